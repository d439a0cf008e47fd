// Stands in for the maker's jc.lib (not available): only what this project calls.
package jc.lib.gui.tray;

import java.awt.AWTException;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import jc.lib.lang.thread.event.JcEvent;

/** Puts the icon into the system tray; EVENT_MOUSE fires on each click on it. */
public class JcTray {
	public final JcEvent<MouseEvent>	EVENT_MOUSE	= new JcEvent<>();
	private final TrayIcon				mIcon;

	public JcTray(TrayIcon pIcon) throws AWTException {
		this.mIcon = pIcon;
		pIcon.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent pE) {
				JcTray.this.EVENT_MOUSE.trigger(pE);
			}
		});
		SystemTray.getSystemTray().add(pIcon);
	}

	public void dispose() {
		SystemTray.getSystemTray().remove(this.mIcon);
	}
}
