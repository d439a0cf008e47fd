// Stands in for the maker's jc.lib (not available): only what this project calls.
package jc.lib.interop.sigar.logic;

import java.util.Arrays;
import java.util.List;

import org.hyperic.sigar.ProcCpu;
import org.hyperic.sigar.ProcCred;
import org.hyperic.sigar.ProcCredName;
import org.hyperic.sigar.ProcExe;
import org.hyperic.sigar.ProcFd;
import org.hyperic.sigar.ProcMem;
import org.hyperic.sigar.ProcState;
import org.hyperic.sigar.ProcTime;
import org.hyperic.sigar.Sigar;
import org.hyperic.sigar.SigarException;

/**
 * One process. Each getter asks Sigar anew; with pThrowEx a failure is thrown, else null is
 * returned.
 */
public class JcSigarProcess {
	private interface Query<T> {
		T get() throws SigarException;
	}

	private final Sigar		mSigar;
	private final long		mId;

	public JcSigarProcess(Sigar pSigar, long pId) {
		this.mSigar = pSigar;
		this.mId = pId;
	}

	private static <T> T query(Query<T> pQuery, boolean pThrowEx) {
		try {
			return pQuery.get();
		} catch (final SigarException e) {
			if (pThrowEx) throw new IllegalStateException(e.getMessage(), e);
			return null;
		}
	}

	public long getID() {
		return this.mId;
	}

	public String getName(boolean pThrowEx) {
		final ProcState state = getState(pThrowEx);
		return state == null ? null : state.getName();
	}

	public String getDisplayName(boolean pThrowEx) {
		return getName(pThrowEx);
	}

	public String getIdString(boolean pThrowEx) {
		return getDisplayName(pThrowEx);
	}

	/** The arguments after the program itself. */
	public String[] getArgs(boolean pThrowEx) {
		final String[] args = query(() -> this.mSigar.getProcArgs(this.mId), pThrowEx);
		return args == null || args.length < 1 ? args : Arrays.copyOfRange(args, 1, args.length);
	}

	public ProcCpu getCpu(boolean pThrowEx) {
		return query(() -> this.mSigar.getProcCpu(this.mId), pThrowEx);
	}

	public ProcCred getCred(boolean pThrowEx) {
		return query(() -> this.mSigar.getProcCred(this.mId), pThrowEx);
	}

	public ProcCredName getCredName(boolean pThrowEx) {
		return query(() -> this.mSigar.getProcCredName(this.mId), pThrowEx);
	}

	public ProcExe getExe(boolean pThrowEx) {
		return query(() -> this.mSigar.getProcExe(this.mId), pThrowEx);
	}

	public ProcFd getFd(boolean pThrowEx) {
		return query(() -> this.mSigar.getProcFd(this.mId), pThrowEx);
	}

	public ProcMem getMem(boolean pThrowEx) {
		return query(() -> this.mSigar.getProcMem(this.mId), pThrowEx);
	}

	public List<?> getModules(boolean pThrowEx) {
		return query(() -> this.mSigar.getProcModules(this.mId), pThrowEx);
	}

	public ProcState getState(boolean pThrowEx) {
		return query(() -> this.mSigar.getProcState(this.mId), pThrowEx);
	}

	public ProcTime getTime(boolean pThrowEx) {
		return query(() -> this.mSigar.getProcTime(this.mId), pThrowEx);
	}

	@Override
	public String toString() {
		return getName(false) + " (" + this.mId + ")";
	}
}
