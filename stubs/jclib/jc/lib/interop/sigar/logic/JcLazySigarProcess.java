// Stands in for the maker's jc.lib (not available): only what this project calls.
package jc.lib.interop.sigar.logic;

import jc.lib.lang.variable.JcLazyInit;

import org.hyperic.sigar.ProcCpu;
import org.hyperic.sigar.Sigar;

/** Keeps the last CPU value it read. */
public class JcLazySigarProcess extends JcSigarProcess {
	private ProcCpu mCpu;

	public JcLazySigarProcess(Sigar pSigar, long pId) {
		super(pSigar, pId);
	}

	/** REFRESH_BUT_NOT_ON_EXCEPTION: queries again and keeps the old value when that fails. */
	public ProcCpu getCpu(JcLazyInit.ERefresh pRefreshMode, boolean pThrowEx) {
		final ProcCpu cpu = getCpu(pThrowEx);
		if (cpu != null) this.mCpu = cpu;
		return this.mCpu;
	}
}
