/*
 * Samples the CPU usage of running processes once per second through Sigar and appends per-name
 * totals to a log file. logProcs keeps one MiniProcess per process id in an array indexed by id.
 * It recreates the entry when the id was not seen in the previous cycle. It sums CPU by process
 * name in tenths of a percent and writes a timestamped block sorted in ascending order. The loop
 * runs for up to Integer.MAX_VALUE cycles before main closes the file.
 */
package jc.systemoverwatch;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jc.lib.collection.array.JcAutoArray;
import jc.lib.interop.sigar.JcSigar;
import jc.lib.interop.sigar.logic.JcLazySigarProcess;
import jc.lib.lang.thread.JcUThread;
import jc.lib.lang.variable.JcLazyInit;
import jc.lib.math.JcUMath;

import org.hyperic.sigar.ProcCpu;
import org.hyperic.sigar.Sigar;
import org.hyperic.sigar.SigarException;

public class JcSystemOverwatch_BG {

	/**
	 * Keeps the last ProcCpu fetched through getCpu, so getLastCpuPerc can report it without a new
	 * query.
	 */
	public static class MiniProcess extends JcLazySigarProcess {

		/**
		 * Holds the cycle in which logProcs last saw this id. logProcs compares it with the
		 * previous cycle to decide whether to reuse the entry.
		 */
		public long	UpdateCycle			= 0;

		public long	NextRefreshCpuTimeMs	= 0;
		private ProcCpu mLastCpu;

		public MiniProcess(Sigar pSigar, long pProcId) {
			super(pSigar, pProcId);
		}

		@Override
		public ProcCpu getCpu(JcLazyInit.ERefresh pRefreshMode, boolean pThrowEx) {
			this.mLastCpu = super.getCpu(pRefreshMode, pThrowEx);
			return this.mLastCpu;
		}

		public int getLastCpuPerc() {
			if (this.mLastCpu == null)
				return 0;
			// Scales the value by 100 and truncates it; for example, 0.257 becomes 25. It returns
			// 0 until getCpu has been called.
			return (int) (this.mLastCpu.getPercent() * 100);
		}
	}

	public static void main(String[] args) throws Exception {
		JcSigar.createDefault();

		try (FileOutputStream fos = new FileOutputStream("JcSystemOverwatch_procs-log.txt")) {
			logProcs(fos);
		}
	}

	private static void logProcs(final FileOutputStream pFos) throws SigarException, IOException {
		JcAutoArray<MiniProcess> procList = null;
		final Sigar sigar = new Sigar();
		for (int updateCycle = 0; updateCycle < Integer.MAX_VALUE; updateCycle++) {
			JcUThread.sleep(1000);
			final long[] procIds = sigar.getProcList();
			if (procList == null) {
				// The array is created once, with the largest id from the first sample as its
				// initial size.
				final int max = (int) JcUMath.maxLong(procIds);
				procList = new JcAutoArray<>(max);
			}

			final HashMap<String, Integer> name2cpu = new HashMap<>();

			for (int i = 0; i < procIds.length; i++) {
				final int procId = (int) procIds[i];
				MiniProcess proc = procList.get(procId);
				// An entry is replaced when it is missing or was not seen in the previous cycle.
				// An id that disappeared and came back may belong to a different process, so its
				// cached CPU state is not reused.
				if (proc == null || proc.UpdateCycle != updateCycle - 1) {
					proc = new MiniProcess(sigar, procId);
					procList.set(procId, proc);
				}
				proc.UpdateCycle = updateCycle;
				final ProcCpu val = proc.getCpu(JcLazyInit.ERefresh.REFRESH_BUT_NOT_ON_EXCEPTION, false);
				if (val == null)
					continue;
				// Tenths of a percent. For example, 0.0042 becomes 4 and is skipped, while 0.012
				// becomes 12 and is counted.
				final int promille = (int) (val.getPercent() * 1000);
				if (promille < 5)// min .5%
					continue;
				final String name = proc.getName(false);
				Integer cpu = name2cpu.get(name);
				// Processes with the same name add together; for example, 12 and 30 give 42.
				cpu = promille + (cpu == null ? 0 : cpu);
				name2cpu.put(name, cpu);
			}
			// A cycle in which no process reached the threshold writes nothing.
			if (name2cpu.size() < 1)
				continue;
			final ArrayList<Map.Entry<String, Integer>> watchProcs = new ArrayList<>(name2cpu.entrySet());
			// Sorts in ascending order, so the heaviest names appear last in each block.
			watchProcs.sort((p1, p2) -> p1.getValue() - p2.getValue());
			// Each block starts with a blank line and the current epoch milliseconds.
			pFos.write(("\n" + System.currentTimeMillis() + "\n").getBytes());
			for (final Map.Entry<String, Integer> p : watchProcs)
				pFos.write((p.getValue() + "\t" + p.getKey() + "\n").getBytes());
		}
	}
}
