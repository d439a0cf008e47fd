/*
 * Opens a black full-screen AnyScreen window.
 */
package jc.systemoverwatch.blackscreen;

import java.awt.Color;

public class BlackScreen {

	public static void main(String[] args) {
		new AnyScreen(Color.BLACK);
	}
}
