/*
 * Offers a shutdown check with a wait in seconds: when the box is ticked, runCheck sleeps for that
 * wait and then asks the OS to shut down. Only the wait text is kept in preferences, read in the
 * constructor and written in dispose. The check box starts unticked each time.
 */
package jc.systemoverwatch.screenmonitor.gui.panels;

import java.awt.Color;
import java.io.IOException;
import java.util.prefs.Preferences;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

import jc.lib.gui.layout.table.JcTableLayout4;
import jc.lib.java.environment.JcEnvironmentOS;
import jc.lib.lang.thread.JcUThread;
import jc.systemoverwatch.screenmonitor.gui.MainWindow;

public class ShutdownPanel extends ACheckPanel {
	private static final long	serialVersionUID			= -7528326486235397663L;
	private final JCheckBox		gChkShutdown				= new JCheckBox("Shutdown");
	private final JTextField	gTxtWaitUntilShutdown	= new JTextField();
	private final Preferences	mPrefs							= Preferences.userNodeForPackage(ShutdownPanel.class);
	
	public ShutdownPanel() {
		this.setLayout(new JcTableLayout4(new float[] { -100, 1 }, new float[] { -24, -24 }, 0));
		this.setName("shutdownPanel");
		this.setBorder(new LineBorder(Color.BLACK));
		this.add(new JLabel("Shutdown:"));
		this.add(this.gChkShutdown);
		this.add(new JLabel("Wait before:"));
		this.add(this.gTxtWaitUntilShutdown);
		this.gTxtWaitUntilShutdown.setText(this.mPrefs.get("waitUntilShutdown", "3"));
	}
	
	public boolean getShutdown() { return this.gChkShutdown.isSelected(); }
	
	/**
	 * Parses the wait text, colouring it black when valid and red when not. Unparsable text falls
	 * back to 0, so a typo means no delay before shutdown.
	 */
	public int getWaitSeconds() {
		try {
			final int ret = Integer.parseInt(this.gTxtWaitUntilShutdown.getText());
			this.gTxtWaitUntilShutdown.setForeground(Color.BLACK);
			return ret;
		} catch (final Exception e) {
			this.gTxtWaitUntilShutdown.setForeground(Color.RED);
			return 0;
		}
	}
	
	@Override
	public String getTitle() { return "Shut down PC:"; }
	
	@Override
	public void runCheck(MainWindow pParent) {
		if (this.gChkShutdown.isSelected()) try {
			// Multiplying by 1000L keeps the product in long, so a wait such as 3,000,000 seconds
			// does not overflow int.
			JcUThread.sleep(getWaitSeconds() * 1000L);
			JcEnvironmentOS.shutDown();
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void dispose() {
		this.mPrefs.put("waitUntilShutdown", this.gTxtWaitUntilShutdown.getText());
	}
	
}
