/*
 * Runs programs in child JVMs built by TestGui.java and reads what they print. The first test
 * starts HardLoop and the background logger together in a new temp directory, lets HardLoop finish
 * and stops the logger. It then parses the log, whose blocks are split by blank lines, each a
 * timestamp line followed by tab-separated promille and name lines. The second test checks
 * NanoTime's output.
 */
package jc.systemoverwatch;

import static jc.systemoverwatch.TestGui.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import jc.systemoverwatch.processmonitor.test.HardLoop;
import jc.systemoverwatch.processmonitor.test.NanoTime;

/** The background logger, beside HardLoop as its busy process; and NanoTime. */
class JcSystemOverwatch_BGTest {
	/** The program's output: its first line, the number of lines and its last line. */
	private static List<String> run(Process pProcess) throws Exception {
		final ArrayList<String> ret = new ArrayList<>();
		try (BufferedReader r = new BufferedReader(new InputStreamReader(pProcess.getInputStream()))) {
			long n = 0;
			String last = null;
			// n counts every line read, so it ends as the total; last stays null when nothing was
			// printed.
			for (String line; (line = r.readLine()) != null; n++) {
				if (n == 0) ret.add(line);
				last = line;
			}
			ret.add(String.valueOf(n));
			ret.add(last);
		}
		// Output is drained before waitFor, so a child that prints much cannot stall on a full
		// pipe.
		assertEquals(0, pProcess.waitFor());
		return ret;
	}

	@Test
	void logsABlockEverySecondNamingTheBusyHardLoop() throws Exception {
		// A fresh directory under the working directory holds the log, so no log from an earlier
		// run is read.
		final File dir = Files.createTempDirectory(new File("").getAbsoluteFile().toPath(), "bg").toFile();
		final File log = new File(dir, "JcSystemOverwatch_procs-log.txt");
		final long start = System.currentTimeMillis();
		final Process hardLoop = java(HardLoop.class, dir).start();
		final Process bg = java(JcSystemOverwatch_BG.class, dir).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		try {
			final List<String> out = run(hardLoop);
			// HardLoop must have run for ten seconds or more, which leaves time for several logged
			// blocks.
			assertTrue(System.currentTimeMillis() - start >= 10000);
			assertEquals("Starting...", out.get(0));
			assertTrue(Long.parseLong(out.get(1)) > 1000);
			assertEquals("Done!", out.get(2));
		} finally {
			bg.destroy();
			// The logger must end within five seconds before its log is read.
			assertTrue(bg.waitFor(5, TimeUnit.SECONDS));
		}
		final String[] blocks = Files.readString(log.toPath()).split("\n\n");
		assertTrue(blocks.length >= 5, "a block a second: " + blocks.length);
		boolean javaBusy = false;
		for (final String b : blocks) {
			final String[] lines = b.strip().split("\n");
			assertTrue(Long.parseLong(lines[0]) >= start);
			// Each block must list its rows in ascending promille starting from 5; for example, 5,
			// 40, 730 passes and 40, 7 fails.
			int last = 5;
			for (int i = 1; i < lines.length; i++) {
				final String[] f = lines[i].split("\t");
				final int promille = Integer.parseInt(f[0]);
				assertTrue(promille >= last, "ascending from 5 promille: " + b);
				last = promille;
				// Any java row at 500 promille or more counts as HardLoop seen busy.
				javaBusy |= f[1].equals("java") && promille >= 500;
			}
		}
		assertTrue(javaBusy, "HardLoop's java at 50% or more");
	}

	@Test
	void nanoTimePrintsItsSpeed() throws Exception {
		final List<String> out = run(java(NanoTime.class, new File(".")).start());
		assertEquals("Starting...", out.get(0));
		assertEquals(109, Integer.parseInt(out.get(1)));
		assertTrue(out.get(2).startsWith("Speed: nsec/step: "));
	}
}
