/*
 * Opens a disposable window for one process with a text area of its details and two checkboxes
 * that write the Allowed and Hideable flags straight to the process manager. The constructor
 * builds the UI, shows the window, then starts a daemon thread. That thread's runLoop rebuilds the
 * full text about every second and stops once the window is no longer visible.
 */
package jc.systemoverwatch.processmonitor.gui;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

import jc.lib.gui.window.frame.JcSavingFrame;
import jc.lib.java.environment.JcEnvironmentJRE;
import jc.lib.lang.app.JcUApp;
import jc.lib.lang.string.JcStringBuilder;
import jc.lib.lang.string.JcUString;
import jc.lib.lang.thread.JcUThread;
import jc.systemoverwatch.processmonitor.ProcessMonitor;
import jc.systemoverwatch.processmonitor.util.ProcessWrapper;

public class ProcessDetailsWindow extends JcSavingFrame {

	private static final long serialVersionUID = -9145231361553378741L;

	private final JTextArea gTxt;
	private final ProcessWrapper mProcess;

	public ProcessDetailsWindow(final ProcessWrapper pProcess) {
		this.mProcess = pProcess;
		// Closing disposes the window, which makes isVisible false and ends runLoop.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		this.setLayout(new BorderLayout());
		this.setTitle(JcUApp.getDefaultDialogTitle() + ": " + pProcess.getDisplayName(false));
		gTxt = new JTextArea();
		this.add(new JScrollPane(gTxt));
		final JPanel lower = new JPanel();
		this.add(lower, BorderLayout.SOUTH);

		final JCheckBox allowed = new JCheckBox("Allowed");
		// Each checkbox starts from the process's current flag and pushes every toggle to the
		// process manager at once; nothing is batched.
		allowed.setSelected(mProcess.isAllowed());
		allowed.addActionListener(e -> {
			ProcessMonitor.getProcessManager().setAllowed(mProcess, allowed.isSelected());
		});
		lower.add(allowed);

		final JCheckBox hideable = new JCheckBox("Hideable");
		hideable.setSelected(mProcess.isHideable());
		hideable.addActionListener(e -> {
			ProcessMonitor.getProcessManager().setHideable(mProcess, hideable.isSelected());
		});
		lower.add(hideable);

		// The window must be visible before the thread starts, since runLoop tests isVisible first
		// and would otherwise exit at once.
		this.setVisible(true);

		// refreshes the details text once per second while the window is shown
		final Thread t = new Thread(() -> runLoop(), "ProcessDetailsWindow");
		// As a daemon, the refresh thread does not keep the JVM alive on its own.
		t.setDaemon(true);
		t.start();
	}

	private void runLoop() {
		while (this.isVisible()) {
			// Each field is produced inside its own lambda handed to JcUString.toStringEx. The
			// lines are joined with newlines, two of them blank to set the Java environment block
			// apart.
			final String out = JcStringBuilder.buildFromArray("\n", new String[] {
					"Display Name: " + JcUString.toStringEx(() -> mProcess.getDisplayName(true)),
					"ID: " + mProcess.getID(),
					"ID String: " + JcUString.toStringEx(() -> mProcess.getIdString(true)),
					"Name: " + JcUString.toStringEx(() -> mProcess.getName(true)),
					"Args: " + JcUString.toStringEx(() -> JcStringBuilder.buildFromArray(", ", mProcess.getArgs(true))),
					"CPU: " + JcUString.toStringEx(() -> mProcess.getCpu(true).toString()),
					"Cred: " + JcUString.toStringEx(() -> mProcess.getCred(true).toString()),
					"Cred Name: " + JcUString.toStringEx(() -> mProcess.getCredName(true).toString()),
					"Exe: " + JcUString.toStringEx(() -> mProcess.getExe(true).toString()),
					"FD: " + JcUString.toStringEx(() -> mProcess.getFd(true).toString()),
					"Mem: " + JcUString.toStringEx(() -> mProcess.getMem(true).toString()),
					"Modules: " + JcUString.toStringEx(() -> mProcess.getModules(true).toString()),
					"State: " + JcUString.toStringEx(() -> mProcess.getState(true).toString()),
					"Time: " + JcUString.toStringEx(() -> mProcess.getTime(true).toString()),
					"",
					"Java: " + JcEnvironmentJRE.getAllInfos(),
					"",
			});
			gTxt.setText(out);
			JcUThread.sleep(1000);
		}
	}

}
