// Stands in for the maker's jc.lib (not available): only what this project calls.
package jc.lib.gui;

import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

public class JcUWindow {
	/** Escape disposes the window. */
	public static void activate_CloseOnEscape(JFrame pWindow) {
		pWindow.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "closeOnEscape");
		pWindow.getRootPane().getActionMap().put("closeOnEscape", new AbstractAction() {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(java.awt.event.ActionEvent pE) {
				pWindow.dispose();
			}
		});
	}
}
