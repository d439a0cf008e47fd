/*
 * Opens a white full-screen AnyScreen window.
 */
package jc.systemoverwatch.blackscreen;

import java.awt.Color;

public class WhiteScreen {
	public static void main(String[] args) {
		new AnyScreen(Color.WHITE);
	}
}
