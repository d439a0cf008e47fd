/*
 * Shows a settings panel that, when its check runs, blinks a full-screen red warning window a
 * chosen number of times. The three settings are loaded from the package's user preferences in the
 * constructor and written back only in dispose, so edits persist only if dispose is called.
 * runCheck blocks the calling thread for about 800 ms per blink. At the end it either leaves the
 * window showing or disposes it, depending on the second check box.
 */
package jc.systemoverwatch.screenmonitor.gui.panels;

import java.awt.Color;
import java.util.prefs.Preferences;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

import jc.lib.gui.layout.table.JcTableLayout4;
import jc.systemoverwatch.screenmonitor.gui.MainWindow;
import jc.systemoverwatch.screenmonitor.util.WarningWindow;

public class FlashWindowPanel extends ACheckPanel {
	private static final long		serialVersionUID				= -7528326486235397663L;
	private final JCheckBox			gChkFlashWindow					= new JCheckBox("Flash Window");
	private final JTextField		gTxtFlashTimes					= new JTextField();
	private final JCheckBox			gChkOnLeaveWarnWindowOpen		= new JCheckBox("Warn-Fenster offen lassen");
	private final Preferences		mPrefs							= Preferences.userNodeForPackage(FlashWindowPanel.class);
	
	public FlashWindowPanel() {
		setLayout(new JcTableLayout4(new float[] { -100, 1 }, new float[] { -24, -24, -24 }, 0));
		setName("FlashWindowPanel");
		setBorder(new LineBorder(Color.BLACK));
		add(new JLabel(" "));
		add(this.gChkFlashWindow);
		{
			add(new JLabel("Blink times:"));
			this.add(this.gTxtFlashTimes);
		}
		add(new JLabel(" "));
		add(this.gChkOnLeaveWarnWindowOpen);
		this.gChkFlashWindow.setSelected(this.mPrefs.getBoolean("doFlash", true));
		this.gTxtFlashTimes.setText(this.mPrefs.get("flashes", "3"));
		this.gChkOnLeaveWarnWindowOpen.setSelected(this.mPrefs.getBoolean("leaveopen", true));
	}
	
	@Override
	public String getTitle() { return "Flash Window:"; }
	
	@Override
	public void runCheck(MainWindow pParent) {
		if (!this.gChkFlashWindow.isSelected()) return;
		// A non-numeric or empty field makes parseInt throw NumberFormatException before any
		// window is created. A count of zero or less skips the loop and goes straight to the
		// finally block.
		int flashes = Integer.parseInt(this.gTxtFlashTimes.getText());
		final WarningWindow ww = new WarningWindow();
		try {
			for (int i = 0; i < flashes; i++) {
				try {
					ww.setVisible(true);
					ww.setExtendedState(JFrame.MAXIMIZED_BOTH);
					ww.setAlwaysOnTop(true);
					Thread.sleep(500);
					ww.setVisible(false);
					Thread.sleep(300);
					// A click disposes the warning and makes it non-displayable, which ends the
					// blinking early; the finally block still runs.
					if (!ww.isDisplayable()) return;
				} catch (final Exception e) {
					e.printStackTrace();
				}
			}
		} finally {
			if (this.gChkOnLeaveWarnWindowOpen.isSelected()) ww.setVisible(true);
			else ww.dispose();
		}
	}
	
	@Override
	public void dispose() {
		this.mPrefs.putBoolean("doFlash", this.gChkFlashWindow.isSelected());
		this.mPrefs.put("flashes", this.gTxtFlashTimes.getText());
		this.mPrefs.putBoolean("leaveopen", this.gChkOnLeaveWarnWindowOpen.isSelected());
	}
	
}
