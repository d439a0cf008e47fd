// Stands in for the maker's jc.lib (not available): only what this project calls.
package jc.lib.gui.controls.button;

import java.awt.event.ActionListener;

import javax.swing.JButton;

public class JcCButton extends JButton {
	private static final long serialVersionUID = 1L;

	public JcCButton(String pText, ActionListener pCallback) {
		super(pText);
		addActionListener(pCallback);
	}
}
