/*
 * Extends a Sigar process with the monitor's per-process state: a ring buffer of CPU samples for
 * the graph, the CPU share across all processors, a high-CPU flag with the time of the last high
 * reading, and allowed and hideable flags. ProcessManager's watcher thread fills these fields on
 * each pass. The id string serves as the key in the saved name lists, and it is computed once and
 * then cached.
 */
package jc.systemoverwatch.processmonitor.util;

import jc.lib.collection.ring.JcRingBuffer_double;
import jc.lib.interop.sigar.logic.JcSigarProcess;
import jc.systemoverwatch.processmonitor.ProcessMonitor;

import org.hyperic.sigar.Sigar;

public class ProcessWrapper extends JcSigarProcess {
	private final JcRingBuffer_double mGraphSamples = new JcRingBuffer_double(ProcessMonitor.GRAPH_SAMPLES);
	private double mTotalCpu = 0.0;
	private long mLastActiveMs = 0;
	private boolean mHideable=false,mAllowed=false, mHighCpu=false;

	/** Cached id: display name plus first argument, if any */
	private String mIdString;

	public ProcessWrapper(Sigar pSigar, long pProcessId) {
		super(pSigar,pProcessId);
	}

	public long getLastActiveMs() {
		return this.mLastActiveMs;
	}

	public JcRingBuffer_double getGraphSamples() {
		return this.mGraphSamples;
	}

	public double getTotalCpu() {
		return this.mTotalCpu;
	}

	public void setTotalCpu(double pTotalCpu) {
		this.mTotalCpu = pTotalCpu;
	}

	public void setLastActiveMs(long pLastActiveMs) {
		this.mLastActiveMs = pLastActiveMs;
	}

	public boolean isAllowed() {
		return this.mAllowed;
	}

	public void setAllowed(boolean pAllowed) {
		this.mAllowed = pAllowed;
	}

	public boolean isHighCpu() {
		return this.mHighCpu;
	}

	public void setHighCpu(boolean pHighCpu) {
		this.mHighCpu = pHighCpu;
	}

	public boolean isHideable() {
		return this.mHideable;
	}

	public void setHideable(boolean pHideable) {
		this.mHideable = pHideable;
	}


	@Override
	public String getIdString(boolean pThrowEx) {
		// Computed only on the first call; later calls return the cached value whatever pThrowEx
		// is.
		if (mIdString==null) mIdString=getIdString_(pThrowEx);
		return mIdString;
	}

	private String getIdString_(boolean pThrowEx) {
		final String[] args = getArgs(pThrowEx);
		if (args==null || args.length<1) return getDisplayName(pThrowEx);
		// The name and first argument are joined with no separator, e.g. display name "java" and
		// argument "-Xmx1g" give "java-Xmx1g".
		return getDisplayName(pThrowEx)+args[0];
	}

}
