// Stands in for the maker's jc.lib (not available): only what this project calls.
package jc.lib.gui.window.dialog;

import java.awt.Component;

import javax.swing.JOptionPane;

import jc.lib.lang.app.JcUApp;

public class JcUDialog {
	/** The option the user picks, or null when the dialog is cancelled or closed. */
	@SuppressWarnings("unchecked")
	public static <T> T getOption(Component pParent, String pMessage, T[] pOptions) {
		return (T) JOptionPane.showInputDialog(pParent, pMessage, JcUApp.getDefaultDialogTitle(), JOptionPane.QUESTION_MESSAGE, null, pOptions, pOptions[0]);
	}

	public static void showError(Exception pException) {
		showError(null, pException);
	}

	public static void showError(Component pParent, Exception pException) {
		pException.printStackTrace();
		JOptionPane.showMessageDialog(pParent, pException.toString(), JcUApp.getDefaultDialogTitle(), JOptionPane.ERROR_MESSAGE);
	}

	public static JcEDialogResult showConfirm(Component pParent, String pMessage) {
		final int ans = JOptionPane.showConfirmDialog(pParent, pMessage, JcUApp.getDefaultDialogTitle(), JOptionPane.YES_NO_OPTION);
		return ans == JOptionPane.YES_OPTION ? JcEDialogResult.CONFIRM : JcEDialogResult.DENY;
	}
}
