/*
 * Starts the process monitor in a normal window or an overlay window. Each start shows the window
 * and then builds a ProcessManager on a JcSigar that wraps every process in a ProcessWrapper. The
 * manager's update events pass process lists to the window. sProcessManager is a static field that
 * each start replaces, so getProcessManager returns the most recently started manager.
 */
package jc.systemoverwatch.processmonitor;

import jc.lib.gui.JcUGui;
import jc.lib.interop.sigar.JcSigar;
import jc.lib.lang.app.JcEAppReleaseState;
import jc.lib.lang.app.JcUApp;
import jc.systemoverwatch.processmonitor.gui.NormalWindow;
import jc.systemoverwatch.processmonitor.gui.OverlayWindow;
import jc.systemoverwatch.processmonitor.util.ProcessManager;
import jc.systemoverwatch.processmonitor.util.ProcessWrapper;

public class ProcessMonitor {
	public static double CPU_LIMIT = .33;

	public static int GRAPH_SAMPLES = 20;

	static {
		JcUGui.setSystemLookAndFeel();
		JcUApp.init2("JC Process Monitor", 1, 1, 0, JcEAppReleaseState.ALPHA, 2018, 10, 27);
	}

	private static ProcessManager sProcessManager;

	/**
	 * Returns null until runNormalGUI or runOverlayGUI has run.
	 */
	public static ProcessManager getProcessManager() {
		return sProcessManager;
	}

	public static void main(String[] args) throws Exception {
		runOverlayGUI();
	}

	public static void runNormalGUI() throws Exception {
		final NormalWindow w = new NormalWindow();
		w.setVisible(true);
		final JcSigar<ProcessWrapper> sigar = new JcSigar<>((s, i) -> new ProcessWrapper(s, i));
		sProcessManager = new ProcessManager(sigar);
		// Only the normal window sets a 1000 ms timeout; the overlay keeps the manager's default.
		sProcessManager.setTimeoutMS(1000);
		sProcessManager.EVENT_UPDATE.addListener(pProcList -> w.setDisplayData(pProcList));
	}

	public static void runOverlayGUI() throws Exception {
		final OverlayWindow w = new OverlayWindow();
		w.setVisible(true);
		final JcSigar<ProcessWrapper> sigar = new JcSigar<>((s, i) -> new ProcessWrapper(s, i));
		sProcessManager = new ProcessManager(sigar);
		sProcessManager.EVENT_UPDATE.addListener(pProcList -> w.setDisplayData(pProcList));
	}
}
