/*
 * Shows a tray icon made from a bundled GIF and a mode-selection dialog that starts one of several
 * monitor or full-screen tools. The dialog opens once at startup and again on each tray mouse
 * event. The chosen entry dispatches to the matching tool's start method. Any exception from a
 * tool is shown in an error dialog rather than ending the program.
 */
package jc.systemoverwatch;

import java.awt.TrayIcon;

import jc.lib.gui.tray.JcTray;
import jc.lib.gui.tray.JcUTrayIcon;
import jc.lib.gui.window.dialog.JcUDialog;
import jc.lib.lang.app.JcEAppReleaseState;
import jc.lib.lang.app.JcUApp;
import jc.systemoverwatch.blackscreen.BlackScreen;
import jc.systemoverwatch.blackscreen.WhiteScreen;
import jc.systemoverwatch.processmonitor.ProcessMonitor;
import jc.systemoverwatch.screenmonitor.ScreenMonitor;

public class JcSystemOverwatch {

	static {
		JcUApp.init2("JC System Overwatch", 0, 3, 1, JcEAppReleaseState.ALPHA, 2022, 5, 6);
	}


	public static void main(String[] args) throws Exception {
		final TrayIcon trayIcon = JcUTrayIcon.createTrayIcon(JcSystemOverwatch.class.getResourceAsStream("favicon.gif"));
		final JcTray tray = new JcTray(trayIcon);
		// Every mouse event on the tray icon reopens the selection dialog with the same arguments.
		tray.EVENT_MOUSE.addListener(e -> displayMenu(args, tray));
		displayMenu(args, tray);
	}

	private enum APP {
		/**
		 * Titles come from toString, so the dialog shows these labels in declaration order. CLOSE
		 * has no case in displayMenu, so picking it does nothing beyond closing the dialog.
		 */
		SCREEN_MONITOR("Screen Monitor"), PROCESS_MONITOR("Process Monitor"), PROCESS_MONITOR_OVERLAY("Process Monitor (Overlay)"), BLACK_SCREEN("BlackScreen"), WHITE_SCREEN("WhiteScreen"), CLOSE(" (Close Window) "), EXIT(" - Exit - ");

		private final String	mTitle;

		APP(String pTitle) {
			this.mTitle = pTitle;
		}

		@Override
		public String toString() {
			return this.mTitle;
		}
	}

	private static void displayMenu(String[] args, JcTray pTray) {
		try {
			final APP sel = JcUDialog.getOption(null, "Select Mode", APP.values());
			// A null selection returns before the switch, so no tool starts.
			if (sel == null)
				return;
			switch (sel) {
			case SCREEN_MONITOR:
				ScreenMonitor.main(args);
				break;
			case PROCESS_MONITOR:
				ProcessMonitor.runNormalGUI();
				break;
			case PROCESS_MONITOR_OVERLAY:
				ProcessMonitor.runOverlayGUI();
				break;
			case BLACK_SCREEN:
				BlackScreen.main(args);
				break;
			case WHITE_SCREEN:
				WhiteScreen.main(args);
				break;
			case EXIT:
				// The tray is disposed before System.exit.
				pTray.dispose();
				System.exit(0);
				break;
			default:
				break;
			}
		} catch (final Exception e) {
			JcUDialog.showError(e);
		}
	}
}
