/*
 * Tests the process monitor against live child processes read through JcSigar. Each test listens
 * on a ProcessManager's EVENT_UPDATE, so mLast holds the latest polled list. Rows and pixels are
 * found by recomputing the windows' layout: rows start at baseline 21 and step by the font's line
 * height, skipping hideable rows that are not high CPU. Clicks wait in mOnUpdate and fire right
 * after a poll, so the position matches the list the window just got. Settings files are deleted
 * before each test; children are killed and windows disposed after it.
 */
package jc.systemoverwatch.processmonitor;

import static jc.systemoverwatch.TestGui.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import jc.lib.interop.sigar.JcSigar;
import jc.systemoverwatch.processmonitor.gui.NormalWindow;
import jc.systemoverwatch.processmonitor.gui.OverlayWindow;
import jc.systemoverwatch.processmonitor.gui.ProcessDetailsWindow;
import jc.systemoverwatch.processmonitor.util.ProcessManager;
import jc.systemoverwatch.processmonitor.util.ProcessWrapper;

/** The overlay, the normal window, details and kill, through the real Sigar. */
class ProcessMonitorTest {
	/**
	 * Settings files in the working directory that the details window writes and a ProcessManager
	 * reads, one key per line, such as sleep600.
	 */
	private static final File			ALLOWED		= new File("ProcessManager.allowed.settings");
	private static final File			HIDEABLE	= new File("ProcessManager.hideable.settings");
	private final List<Process>			mChildren	= new ArrayList<>();
	/**
	 * Written by the update listener and read by the test thread, hence volatile.
	 */
	private volatile ArrayList<ProcessWrapper>	mLast;
	private volatile Runnable			mOnUpdate;

	@BeforeEach
	void clearSettings() {
		ALLOWED.delete();
		HIDEABLE.delete();
	}

	@AfterEach
	void end() {
		// Killed forcibly so the sleeps and busy loops do not outlive the test.
		this.mChildren.forEach(Process::destroyForcibly);
		disposeAll();
	}

	private Process child(String... pCommand) throws Exception {
		final Process p = start(pCommand);
		this.mChildren.add(p);
		return p;
	}

	private void listen(ProcessManager pManager) {
		pManager.EVENT_UPDATE.addListener(l -> {
			this.mLast = l;
			// Taking and clearing mOnUpdate before running it makes the action fire once, on the
			// first poll after it was set.
			final Runnable r = this.mOnUpdate;
			this.mOnUpdate = null;
			if (r != null) r.run();
		});
	}

	private ProcessWrapper row(Process pProcess) throws Exception {
		return await("row of " + pProcess.pid(), 10, () -> {
			final ArrayList<ProcessWrapper> l = this.mLast;
			// Matches by pid; this gives null until a poll arrives or while the process is absent,
			// which keeps await polling.
			return l == null ? null : l.stream().filter(p -> p.getID() == pProcess.pid()).findFirst().orElse(null);
		});
	}

	/** The baseline of the process's row as the windows draw it, or -1 when it is not shown. */
	private static int rowY(List<ProcessWrapper> pList, long pPid, int pLineHeight) {
		// 21 is the first row's baseline; with line height 15, the third shown row sits at 21 + 2
		// * 15 = 51.
		int y = 21;
		for (final ProcessWrapper p : pList) {
			// Hideable rows take a line only while high CPU.
			if (p.isHideable() && !p.isHighCpu()) continue;
			if (p.getID() == pPid) return y;
			y += pLineHeight;
		}
		return -1;
	}

	private static int lineHeight(JFrame pWindow) {
		// The height of a bar glyph in the window's font is the step between rows.
		return (int) pWindow.getGraphics().getFont().getStringBounds("|", new FontRenderContext(null, false, false)).getHeight();
	}

	private static void clickAt(JFrame pWindow, int pY, int pButton) {
		// Dispatched at x 10 on the EDT through invokeLater, so the test does not block if the
		// click opens a modal dialog.
		SwingUtilities.invokeLater(() -> pWindow.dispatchEvent(new MouseEvent(pWindow, MouseEvent.MOUSE_CLICKED, 0, 0, 10, pY, 1, false, pButton)));
	}

	/** Clicks the bottom line of the box drawn for the process's row, at the next poll, with the list that the window got. */
	private void clickRow(JFrame pWindow, Process pProcess, int pButton) {
		final int lineHeight = lineHeight(pWindow);
		this.mOnUpdate = () -> clickAt(pWindow, rowY(this.mLast, pProcess.pid(), lineHeight) - 2 - lineHeight * 3 / 4 + lineHeight, pButton);
	}

	/** Whether the window shows that colour on screen, in the part given in its own coordinates. */
	private static boolean shows(JFrame pWindow, Color pColor, Rectangle pPart) throws Exception {
		// pPart is moved in place to screen coordinates, so callers pass a fresh Rectangle.
		pPart.translate(pWindow.getX(), pWindow.getY());
		final BufferedImage img = new Robot().createScreenCapture(pPart);
		for (int x = 0; x < img.getWidth(); x++)
			for (int y = 0; y < img.getHeight(); y++)
				if (img.getRGB(x, y) == pColor.getRGB()) return true;
		return false;
	}

	@Test
	void overlayListsProcessesAndHoldsHighCpuForFiveSeconds() throws Exception {
		final long t0 = System.currentTimeMillis();
		// The child spins until bash's SECONDS reaches 2, then sleeps idle.
		final Process busy = child("bash", "-c", "while [ $SECONDS -lt 2 ]; do :; done; sleep 60");
		ProcessMonitor.runOverlayGUI();
		listen(ProcessMonitor.getProcessManager());
		final OverlayWindow w = window(OverlayWindow.class, x -> true);
		final ProcessWrapper p = row(busy);
		await("high CPU", 5, p::isHighCpu);
		await("red row", 3, () -> shows(w, Color.RED, new Rectangle(w.getSize())));
		assertTrue(shows(w, Color.MAGENTA, new Rectangle(w.getSize())), "rows not allowed are magenta");
		final int rows = (int) this.mLast.stream().filter(x -> !x.isHideable() || x.isHighCpu()).count();
		// Height must equal 21 plus one line per shown row, within one line of tolerance.
		assertEquals(21 + rows * lineHeight(w), w.getHeight(), lineHeight(w));
		// One wrapper a process id, from poll to poll.
		final ArrayList<ProcessWrapper> first = this.mLast;
		// A new list reference marks the next poll.
		await("next poll", 3, () -> this.mLast != first);
		assertSame(p, row(busy));

		// Sleeps until four seconds after t0, about two seconds after the load ended, when high
		// CPU must still hold.
		sleep(Math.max(0, t0 + 4000 - System.currentTimeMillis()));
		assertTrue(p.isHighCpu(), "still high 2 s after the load ended");
		await("released", 10, () -> !p.isHighCpu());
		// Release must not come earlier than six seconds after t0.
		assertTrue(System.currentTimeMillis() - t0 >= 6000);
	}

	@Test
	void normalWindowShowsTheList() throws Exception {
		ProcessMonitor.runNormalGUI();
		listen(ProcessMonitor.getProcessManager());
		final NormalWindow w = window(NormalWindow.class, x -> true);
		// Gives the window its first polls before the busy child exists.
		sleep(1500);
		// A process that turns busy after the window is up shows red at a later poll.
		final Process busy = child("bash", "-c", "while [ $SECONDS -lt 3 ]; do :; done; sleep 60");
		// row(busy) is resolved once here, and that wrapper is then polled for high CPU.
		await("high CPU", 5, row(busy)::isHighCpu);
		final int lineHeight = lineHeight(w);
		// Only the busy row's strip is checked: full width, from one line above its baseline plus
		// 2 down to the baseline.
		await("red row", 3, () -> shows(w, Color.RED, new Rectangle(0, rowY(this.mLast, busy.pid(), lineHeight) - lineHeight + 2, w.getWidth(), lineHeight - 2)));
	}

	@Test
	void leftClickOpensDetailsWhoseBoxesAreSavedAndApplied() throws Exception {
		final Process sleeper = child("sleep", "600");
		ProcessMonitor.runOverlayGUI();
		listen(ProcessMonitor.getProcessManager());
		final OverlayWindow w = window(OverlayWindow.class, x -> true);
		final ProcessWrapper p = row(sleeper);
		// Settings were cleared before the test, so the fresh sleep starts not allowed.
		assertFalse(p.isAllowed());
		// The click is set to fire at the next poll.
		clickRow(w, sleeper, MouseEvent.BUTTON1);
		final ProcessDetailsWindow d = window(ProcessDetailsWindow.class, x -> x.getTitle().endsWith(": sleep"));
		final JTextArea text = findAll(d, JTextArea.class).get(0);
		await("details", 5, () -> text.getText().contains("ID: " + sleeper.pid()) && text.getText().contains("Args: 600"));

		click(button(d, "Allowed"));
		// Allowed writes the key sleep600, the name joined to the arguments; the wrapper picks it
		// up at a later poll.
		await("allowed saved", 5, () -> ALLOWED.exists() && Files.readAllLines(ALLOWED.toPath()).contains("sleep600"));
		await("allowed at the next poll", 5, p::isAllowed);
		click(button(d, "Hideable"));
		await("hideable saved", 5, () -> HIDEABLE.exists() && Files.readAllLines(HIDEABLE.toPath()).contains("sleep600"));
		// A hideable row that is not high CPU is not drawn, so rowY gives -1 whatever line height
		// is passed.
		await("hidden at the next poll", 5, () -> p.isHideable() && rowY(this.mLast, sleeper.pid(), 10) < 0);

		// The next start reads both files.
		listen(new ProcessManager(new JcSigar<>(ProcessWrapper::new)));
		// A different wrapper shows that the second manager's list has arrived, and its wrappers
		// must carry both flags read from the files.
		await("loaded", 5, () -> row(sleeper) != p && row(sleeper).isAllowed() && row(sleeper).isHideable());

		// Pressing Allowed again turns it off, and the key must leave the file.
		click(button(d, "Allowed"));
		await("allowed removed", 5, () -> !Files.readAllLines(ALLOWED.toPath()).contains("sleep600"));
	}

	@Test
	void clickBelowTheRowsIsDroppedBeforeTheListGrows() throws Exception {
		final Process a = child("sleep", "603"), b = child("sleep", "604");
		// No window is attached to this manager; it only supplies wrappers for the two children.
		listen(new ProcessManager(new JcSigar<>(ProcessWrapper::new)));
		final ArrayList<ProcessWrapper> one = new ArrayList<>(List.of(row(a))), two = new ArrayList<>(List.of(row(a), row(b)));
		final OverlayWindow w = new OverlayWindow();
		onEdt(() -> {
			w.setDisplayData(one);
			w.setVisible(true);
		});
		// Under the only row, where a second row is drawn once the list grows.
		clickAt(w, 19 + lineHeight(w), MouseEvent.BUTTON1);
		// The click at 19 plus a line lies 2 px above where a second row's baseline falls (21 plus
		// a line). After half a second the list grows, and the next 1.5 s give any late handling
		// time to open details, which must not happen.
		sleep(500);
		onEdt(() -> w.setDisplayData(two));
		sleep(1500);
		assertFalse(Arrays.stream(Window.getWindows()).anyMatch(x -> x instanceof ProcessDetailsWindow && x.isShowing()));
	}

	@Test
	void rightClickKillsOnYesOnly() throws Exception {
		// Distinct arguments give the two sleeps distinct rows and keys.
		final Process yes = child("sleep", "601"), no = child("sleep", "602");
		ProcessMonitor.runNormalGUI();
		listen(ProcessMonitor.getProcessManager());
		final NormalWindow w = window(NormalWindow.class, x -> true);
		row(yes);
		row(no);
		clickRow(w, yes, MouseEvent.BUTTON3);
		// The kill prompt names the process and its pid.
		assertEquals("Kill app 'sleep (" + yes.pid() + ")'?", optionPane().getMessage());
		pressOption(0);
		assertTrue(yes.waitFor(5, TimeUnit.SECONDS));
		// Java reports 128 plus the signal number for a process ended by a signal, so 143 means
		// signal 15.
		assertEquals(128 + 15, yes.exitValue(), "ended by SIGTERM");

		clickRow(w, no, MouseEvent.BUTTON3);
		assertEquals("Kill app 'sleep (" + no.pid() + ")'?", optionPane().getMessage());
		pressOption(1);
		// The second button is No, and that sleep must still be running two seconds later.
		assertFalse(no.waitFor(2, TimeUnit.SECONDS));
	}
}
