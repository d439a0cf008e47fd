/*
 * Swing window that watches a screen rectangle and runs a set of action panels once the area has
 * stayed unchanged long enough. The user picks the rectangle by double-clicking the preview,
 * enters the allowed number of unchanged passes under Seconds, and starts or stops a background
 * check loop with the button. The loop captures the area about once a second, marks the
 * differences in the preview and counts unchanged passes; stop() ends the loop by clearing the
 * shared thread field. Window bounds, scan area, seconds and the on-top setting are kept in user
 * preferences, read in the constructor and written in dispose().
 */
package jc.systemoverwatch.screenmonitor.gui;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.prefs.Preferences;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

import jc.lib.collection.tuples.JcPair;
import jc.lib.gui.JcUWindow;
import jc.lib.gui.controls.button.JcCButton;
import jc.lib.gui.layout.table.JcTableLayout4;
import jc.lib.gui.panel.JcCImagePanel;
import jc.lib.gui.window.dialog.JcGWindowBoundsDialog;
import jc.lib.gui.window.dialog.JcUDialog;
import jc.lib.io.resources.JcUResourceManager;
import jc.lib.lang.app.JcUApp;
import jc.lib.lang.thread.JcUThread;
import jc.systemoverwatch.screenmonitor.ScreenMonitor;
import jc.systemoverwatch.screenmonitor.gui.panels.ACheckPanel;
import jc.systemoverwatch.screenmonitor.gui.panels.FlashWindowPanel;
import jc.systemoverwatch.screenmonitor.gui.panels.SendTelegramPanel;
import jc.systemoverwatch.screenmonitor.gui.panels.ShutdownPanel;
import jc.systemoverwatch.screenmonitor.res.Res;
import jc.systemoverwatch.screenmonitor.util.Utils;

public class MainWindow extends JFrame {
	private static final long serialVersionUID = -5565096572837279864L;
	private final JcCImagePanel gPanImage = new JcCImagePanel();
	private final JTextField gTxtSeconds = new JTextField();
	private final JCheckBox gChkOnTop = new JCheckBox("Fenster immer im Vordergrund");
	final FlashWindowPanel gPanFlashWindow = new FlashWindowPanel();
	final SendTelegramPanel gPanSendMessages = new SendTelegramPanel();
	final ShutdownPanel gPanShutdown = new ShutdownPanel();

	private final JTextField gTxtStatus = new JTextField();
	private final JcCButton gBtnStart = new JcCButton("Go", p->gBtnStart_Click());

	private final Preferences mPrefs = Preferences.userNodeForPackage(MainWindow.class);
	/**
	 * Each panel gets its own row; runCheck is called on each in list order once the area has
	 * stayed unchanged too long.
	 */
	private final ArrayList<ACheckPanel>mPanels = new ArrayList<>(Arrays.asList(
			new FlashWindowPanel(),
			new SendTelegramPanel(),
			new ShutdownPanel()));

	/**
	 * Token for the check loop: a loop runs only while this field holds its own thread, so setting
	 * it to null stops the loop, and a newer loop makes older ones exit.
	 */
	private volatile Thread mRunningThread;
	/**
	 * Screen rectangle used for the preview and the checks; it is set through the bounds dialog
	 * and saved as locatorwindow.
	 */
	private Rectangle mMonitorLocation;


	public MainWindow() {
		// x setup
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setTitle(JcUApp.getDefaultDialogTitle());
		JcUWindow.activate_CloseOnEscape(this);
		setIconImage(JcUResourceManager.getImage_noEx(Res.class, "monitor.png"));
		setLayout(new JcTableLayout4(new float[] {-100f,1f}, new float[] {1f,-24f,-24f,-75f,-100f,-55f,-24f,-24f},0));
		setName("Main Frame");

		// x Components
		add(new JLabel("Scan Area:"));
		this.gPanImage.setBackground(Color.BLACK);
		this.gPanImage.setBorder(new LineBorder(Color.GRAY));

		this.gPanImage.addMouseListener(new MouseAdapter() {
			@Override public void mouseClicked(MouseEvent pE) {
				if (pE.getClickCount()>=2) gPanImage_MouseDblClicked();
			}
		});
		this.gPanImage.setMaxQuality(true);
		this.gPanImage.setFitImageMode(JcCImagePanel.FitImageMode.ZOOM);

		add(this.gPanImage);
		add(new JLabel("Seconds:"));
		add(this.gTxtSeconds);
		add(new JLabel("Window:"));
		this.gChkOnTop.addItemListener(e -> {
			setAlwaysOnTop(this.gChkOnTop.isSelected());
		});
		add(this.gChkOnTop);

		for (ACheckPanel cp:this.mPanels) {
			add(new JLabel(cp.getTitle()));
			add(cp);
		}

		add(new JLabel("Status: "));
		add(this.gTxtStatus);
		this.gTxtStatus.setEditable(false);
		add(new JLabel(""));
		add(this.gBtnStart);

		// x Update
		setBounds(Utils.loadRectangle(this.mPrefs, "mainwindow", 100, 100, 450, 650));
		this.mMonitorLocation = Utils.loadRectangle(this.mPrefs, "locatorwindow");
		displayCurrentScreenshot(200);
		this.gTxtSeconds.setText(this.mPrefs.get("seconds", "10"));
		this.gChkOnTop.setSelected(this.mPrefs.getBoolean("ontop", false));
		// Replaces the button's initial "Go" text with "Start" and shows the idle status.
		stop();
	}
	@Override
	public void dispose() {
		Utils.saveRectangle(this.mPrefs, "mainwindow", getBounds());
		Utils.saveRectangle(this.mPrefs, "locatorwindow", this.mMonitorLocation);
		this.mPrefs.put("seconds",this.gTxtSeconds.getText());
		this.mPrefs.putBoolean("ontop", this.gChkOnTop.isSelected());

		for (ACheckPanel cp:this.mPanels) {
			cp.dispose();
		}
		stop();
		super.dispose();
	}
	/**
	 * Cancelling the dialog keeps the old area; otherwise the preview is recaptured from the new
	 * bounds after 200 ms.
	 */
	protected void gPanImage_MouseDblClicked() {
		final JcGWindowBoundsDialog d = new JcGWindowBoundsDialog();
		d.setVisible(true);
		if (!d.isResultOk()) return;
		this.mMonitorLocation = d.getBounds();
		d.dispose();
		displayCurrentScreenshot(200);
	}
	private void displayCurrentScreenshot(long pWaitBeforeMs) {
		try {
			if (pWaitBeforeMs>0) Thread.sleep(pWaitBeforeMs);
			final BufferedImage image = getScreenshot();
			this.gPanImage.setImage(image);
		} catch (final Exception e) {ScreenMonitor.handleException(e);}
	}
	private void gBtnStart_Click() {
		if (this.mRunningThread==null) {
			this.gBtnStart.setText("Stop");
			new Thread(()->runCheckThread(),"Check Loop").start();
		}else {
			stop();
		}
	}
	private void runCheckThread() {
		try {
			this.mRunningThread = Thread.currentThread();

			BufferedImage oldImage = null;
			int sameCount = 0;
			int loopIndex = 1;
			// The test runs once per pass, so after stop() the loop can take about a second to
			// exit.
			while (Thread.currentThread() == this.mRunningThread) {
				try {
					final BufferedImage newImage = new Robot().createScreenCapture(this.mMonitorLocation);
					final JcPair<Point,Point> diffPoints = Utils.getImageDifferences(oldImage, newImage);
					final BufferedImage paintImage = Utils.markImageDifferences(diffPoints, newImage);
					this.gPanImage.setImage(paintImage);

					// A null difference result counts as an unchanged pass, and any difference
					// resets the count to zero.
					if (diffPoints==null) {
						++sameCount;
					}else {
						sameCount=0;
					}

					// Parsed on every pass, so edits apply at once. Invalid text shows a dialog
					// and ends the loop.
					final int maxCount = Integer.parseInt(this.gTxtSeconds.getText());
					// With Seconds set to 10, the checks run on the pass where sameCount reaches
					// 11.
					if (sameCount>maxCount) {
						try {
							// If a panel throws, the error is shown and the loop goes on;
							// sameCount stays above maxCount, so every panel, including those that
							// already ran, is checked again on the next pass.
							for (ACheckPanel cp:this.mPanels) cp.runCheck(this);
							stop();
							return;
						} catch (final Exception e) {JcUDialog.showError(this, e);}
					}
					++loopIndex;

					oldImage = newImage;
					setStatus("Check #"+loopIndex+": "+sameCount+" von "+ maxCount + " Sekunden ohne Änderung");
					// Each pass takes one second plus capture time, so sameCount roughly counts
					// seconds.
					Thread.sleep(1000);
				} catch (final NumberFormatException e) {
					JOptionPane.showMessageDialog(this, "Ungültige Eingabe!\nBitte versuchen Sie es erneut.", "Zyklen", JOptionPane.ERROR_MESSAGE);
					stop();
				} catch (final Exception e) {
					// Other failures, such as a capture error, are printed and the pass is retried
					// after a second.
					e.printStackTrace();
					JcUThread.sleep(1000);
				}
			}
		}finally {
			// Resets the status and button if the loop ends without stop(); after Stop, they may
			// already belong to a loop started since.
			if (Thread.currentThread() == this.mRunningThread) stop();
		}
	}
	private void setStatus(String pString) {
		this.gTxtStatus.setText(pString);
	}
	/**
	 * Only clears the token; a running loop notices at its next loop test.
	 */
	private void stop() {
		try {
			this.mRunningThread=null;
			this.gTxtStatus.setText("Warte auf Start");
			this.gBtnStart.setText("Start");
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
	private BufferedImage getScreenshot() throws AWTException {
		return new Robot().createScreenCapture(this.mMonitorLocation);
	}

}
