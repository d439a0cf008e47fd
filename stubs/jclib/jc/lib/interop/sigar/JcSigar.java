// Stands in for the maker's jc.lib (not available): only what this project calls.
package jc.lib.interop.sigar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.BiFunction;

import jc.lib.interop.sigar.logic.JcSigarProcess;
import jc.lib.interop.sigar.util.JcSigarKillSignal;

import org.hyperic.sigar.Sigar;
import org.hyperic.sigar.SigarException;

/** One Sigar, and one process object per live process id. */
public class JcSigar<T extends JcSigarProcess> {
	private final Sigar						mSigar	= new Sigar();
	private final BiFunction<Sigar, Long, T>	mFactory;
	private HashMap<Long, T>				mProcesses	= new HashMap<>();

	public static JcSigar<JcSigarProcess> createDefault() {
		return new JcSigar<>((s, i) -> new JcSigarProcess(s, i.longValue()));
	}

	public JcSigar(BiFunction<Sigar, Long, T> pFactory) {
		this.mFactory = pFactory;
	}

	/** The running processes; a process id seen before keeps its object. */
	public ArrayList<T> getUpdatedProcessList() throws SigarException {
		final HashMap<Long, T> processes = new HashMap<>();
		for (final long pid : this.mSigar.getProcList()) {
			final Long id = Long.valueOf(pid);
			final T p = this.mProcesses.get(id);
			processes.put(id, p != null ? p : this.mFactory.apply(this.mSigar, id));
		}
		this.mProcesses = processes;
		return new ArrayList<>(processes.values());
	}

	public void kill(JcSigarProcess pProcess, JcSigarKillSignal pSignal) throws SigarException {
		this.mSigar.kill(pProcess.getID(), pSignal.name());
	}
}
