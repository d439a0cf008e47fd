// Stands in for the maker's jc.lib (not available): only what this project calls.
package jc.lib.gui.window.frame;

import java.awt.Color;

import javax.swing.JFrame;

/** Undecorated, always on top, with a see-through background. */
public class JcGOverlayFrame extends JFrame {
	private static final long serialVersionUID = 1L;

	public JcGOverlayFrame() {
		setUndecorated(true);
		setAlwaysOnTop(true);
		setBackground(new Color(0, 0, 0, 0));
	}
}
