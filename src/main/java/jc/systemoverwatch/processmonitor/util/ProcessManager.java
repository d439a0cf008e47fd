/*
 * Polls Sigar for the process list on a daemon thread, annotates each process and publishes the
 * sorted list to EVENT_UPDATE listeners. Each pass looks up every process's id string in two name
 * sets to mark it allowed or hideable. It adds the process's CPU reading to the graph buffer,
 * stores its share of all processors, and flags it if the reading is at or above the CPU limit,
 * clearing the flag five seconds after its last high reading. The name sets are loaded from two
 * settings files before the thread starts, and both files are rewritten whenever setAllowed or
 * setHideable changes a set. A failed pass is reported to EVENT_ERROR, and the loop continues
 * after the timeout.
 */
package jc.systemoverwatch.processmonitor.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import jc.lib.gui.window.dialog.JcUDialog;
import jc.lib.interop.sigar.JcSigar;
import jc.lib.interop.sigar.logic.JcSigarProcess;
import jc.lib.java.environment.JcEnvironmentJRE;
import jc.lib.lang.JcUFile;
import jc.lib.lang.string.JcStringBuilder;
import jc.lib.lang.string.JcUString;
import jc.lib.lang.thread.JcUThread;
import jc.lib.lang.thread.event.JcEvent;
import jc.systemoverwatch.processmonitor.ProcessMonitor;

import org.hyperic.sigar.ProcCpu;

public class ProcessManager {
	private static final String FILENAME_HIDEABLE = "ProcessManager.hideable.settings";

	private static final String FILENAME_ALLOWED  = "ProcessManager.allowed.settings";
	
	public final JcEvent<ArrayList<ProcessWrapper>> EVENT_UPDATE = new JcEvent<>();
	public final JcEvent<Exception> EVENT_ERROR = new JcEvent<>();
	

	/**
	 * Synchronized because the watcher thread reads these sets while setAllowed and setHideable
	 * change them.
	 */
	private final Set<String> mAllowedNames = Collections.synchronizedSet(new HashSet<>());
	private final Set<String> mHideableNames = Collections.synchronizedSet(new HashSet<>());
	private final JcSigar<ProcessWrapper> mSigar;
	private final int mProcessors;


	private int mTimeoutMS = 1000;

	private final Thread mThread;

	public JcSigar<ProcessWrapper> getSigar() {
		return this.mSigar;
	}

	public ProcessManager (JcSigar<ProcessWrapper> pSigar) throws IOException {
		mSigar = pSigar;
		mProcessors = JcEnvironmentJRE.getAvailableProcessors();
		load();
		mThread = new Thread(()->runProcessWatch(),"ProcessManager");
		mThread.setDaemon(true);
		mThread.start();
	}


	/***
	 *
	 * @return mTimeoutMS : ms
	 */
	public int getTimeoutMS() {
		return this.mTimeoutMS;
	}


	/***
	 *
	 * @param pTimeoutMS : ms
	 */
	public void setTimeoutMS(int pTimeoutMS) {
		this.mTimeoutMS = pTimeoutMS;
	}


	private void load() throws IOException {
		if (new File(FILENAME_ALLOWED).exists()) {
			String[] names = JcUFile.loadStringArray(FILENAME_ALLOWED);
			for (String name:names) {
				mAllowedNames.add(name);
			}
		}

		if (new File(FILENAME_HIDEABLE).exists()) {
			String[] names = JcUFile.loadStringArray(FILENAME_HIDEABLE);
			for (String name:names) {
				mHideableNames.add(name);
			}
		}
	}


	/**
	 * Writes each set one name per line with CRLF separators; if the first write fails, the second
	 * file is not written.
	 */
	public void save() throws Exception {
		Exception ex =JcUFile.runSecureSave(new File(FILENAME_ALLOWED),JcStringBuilder.buildFromIterable("\r\n", mAllowedNames));
		if (ex!=null) throw ex;

		Exception ex2 =JcUFile.runSecureSave(new File(FILENAME_HIDEABLE),JcStringBuilder.buildFromIterable("\r\n", mHideableNames));
		if (ex2!=null) throw ex2;
	}


	private void runProcessWatch() {
		for (;;) {
			try {
				final ArrayList<ProcessWrapper> procs = this.mSigar.getUpdatedProcessList();

				// Update allowed info and CPU Usage
				final long now = System.currentTimeMillis();
				for (final ProcessWrapper p:procs) {
					final String ids = p.getIdString(false);
					p.setAllowed(this.mAllowedNames.contains(ids));
					p.setHideable(this.mHideableNames.contains(ids));

					final ProcCpu cpu = p.getCpu(false);
					if (cpu==null) continue;

					final double cpuOnCore = cpu.getPercent();
					// Spreads per-core use over all processors: a reading of 1.5 on 4 processors
					// gives 0.375.
					final double cpuOnTotalProcessor = cpuOnCore / this.mProcessors;
					p.setTotalCpu(cpuOnTotalProcessor);

					p.getGraphSamples().addSample(cpuOnCore);
					// Every reading goes into the graph, but only readings at or above CPU_LIMIT
					// set the flag and refresh the last-active time.
					if (cpuOnCore < ProcessMonitor.CPU_LIMIT) continue;
					p.setHighCpu(true);
					p.setLastActiveMs(now);
				}

				for (ProcessWrapper proc : procs) {
					final long lastActive = proc.getLastActiveMs();
					final long diff = now - lastActive;
					// Clears the flag once the last high reading is more than 5000 ms old, e.g.
					// last active at 10000 and now 16000.
					final boolean old = diff > 5000;
					if (old) proc.setHighCpu(false);
				}


				// Sort by name
				Collections.sort(procs, (p1,p2) -> JcUString.compareTo(p1.getDisplayName(false), p2.getDisplayName(false),false));

				this.EVENT_UPDATE.trigger(procs);
			} catch (final Exception e) {
				e.printStackTrace();
				this.EVENT_ERROR.trigger(e);
			}
			JcUThread.sleep(getTimeoutMS());
		}
	}


	/**
	 * Both files are saved at once, but the wrapper's allowed flag changes only on the watcher's
	 * next pass.
	 */
	public void setAllowed(JcSigarProcess pProcess, boolean pAllowed) {
		if (pAllowed) {
			this.mAllowedNames.add(pProcess.getIdString(false));
		}else {
			this.mAllowedNames.remove(pProcess.getIdString(false));
		}
		try {
			save();
		} catch (Exception e) {
			JcUDialog.showError(e);
		}
	}

	public void setHideable(JcSigarProcess pProcess, boolean pHideable) {
		if (pHideable) {
			this.mHideableNames.add(pProcess.getIdString(false));
		}else {
			this.mHideableNames.remove(pProcess.getIdString(false));
		}
		try {
			save();
		} catch (Exception e) {
			JcUDialog.showError(e);
		}
	}
}
