// Stands in for the maker's jc.lib (not available): only what this project calls.
package jc.lib.gui;

import javax.swing.UIManager;

public class JcUGui {
	public static void setSystemLookAndFeel() {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
