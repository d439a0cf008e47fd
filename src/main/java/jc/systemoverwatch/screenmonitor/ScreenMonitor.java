/*
 * Registers the app's name, version and release state in a static initializer that runs before
 * main shows MainWindow; handleException reports an exception in an error dialog.
 */
package jc.systemoverwatch.screenmonitor;

import jc.lib.gui.window.dialog.JcUDialog;
import jc.lib.lang.app.JcEAppReleaseState;
import jc.lib.lang.app.JcUApp;
import jc.systemoverwatch.screenmonitor.gui.MainWindow;

public class ScreenMonitor {

	static {
		JcUApp.init2("JC Screen Monitor", 0, 3, 1, JcEAppReleaseState.ALPHA, 2022, 5, 6);
	}

	public static void main(String[] args) {
		new MainWindow().setVisible(true);
	}

	public static void handleException(Exception pException) {
		JcUDialog.showError(pException);
	}
}
