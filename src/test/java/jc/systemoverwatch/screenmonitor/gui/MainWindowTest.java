/*
 * Drives the Screen Monitor's MainWindow with a still green window as the area to watch. Before
 * each test both preference nodes are cleared and the area is saved under locatorwindow, so each
 * opened window scans it. The tests cover the layout and settings that survive closing, picking a
 * new area through the bounds dialog, and the check loop. When the area stays unchanged, that loop
 * runs the flash, Telegram and shutdown actions and then stops. Telegram calls go to a local
 * HttpServer, and shutdown to a script placed first on the PATH.
 */
package jc.systemoverwatch.screenmonitor.gui;

import static jc.systemoverwatch.TestGui.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import jc.lib.gui.panel.JcCImagePanel;
import jc.lib.gui.window.dialog.JcGWindowBoundsDialog;
import jc.systemoverwatch.screenmonitor.ScreenMonitor;
import jc.systemoverwatch.screenmonitor.gui.panels.FlashWindowPanel;
import jc.systemoverwatch.screenmonitor.util.Utils;
import jc.systemoverwatch.screenmonitor.util.WarningWindow;

/** The Screen Monitor's window, scan area, check loop and its three actions. */
class MainWindowTest {
	/**
	 * The still window's screen rectangle, used both for that window and as the saved scan area.
	 */
	private static final Rectangle	AREA		= new Rectangle(700, 300, 200, 150);
	/**
	 * The nodes MainWindow and FlashWindowPanel keep their settings in; clearing them gives every
	 * test the defaults.
	 */
	private final Preferences		mPrefs		= Preferences.userNodeForPackage(MainWindow.class);
	private final Preferences		mPanelPrefs	= Preferences.userNodeForPackage(FlashWindowPanel.class);

	@BeforeEach
	void showStillArea() throws Exception {
		this.mPrefs.clear();
		this.mPanelPrefs.clear();
		// A green window that never changes is the area to watch.
		final JFrame still = new JFrame();
		still.setUndecorated(true);
		still.getContentPane().setBackground(Color.GREEN);
		still.setBounds(AREA);
		still.setVisible(true);
		Utils.saveRectangle(this.mPrefs, "locatorwindow", AREA);
	}

	@AfterEach
	void close() {
		disposeAll();
	}

	/**
	 * Opening through ScreenMonitor.main also runs its static setup.
	 */
	private static MainWindow open() throws Exception {
		ScreenMonitor.main(null);
		return window(MainWindow.class, w -> true);
	}

	/**
	 * Index 0 is the seconds field and index 3 the status line, as the tests below read them.
	 */
	private static JTextField field(MainWindow pWin, int pIndex) {
		return findAll(pWin, JTextField.class).get(pIndex);
	}

	@Test
	void mainWindowLaysOutRowsAndKeepsSettingsAfterEscape() throws Exception {
		final MainWindow w = open();
		final JcCImagePanel image = findAll(w, JcCImagePanel.class).get(0);
		// The image row takes what the fixed rows (4 x 24, 75, 100, 55 px) leave.
		assertEquals(w.getContentPane().getHeight() - 326, image.getHeight(), 1);
		// 10 is the seconds value with cleared preferences.
		assertEquals("10", field(w, 0).getText());
		onEdt(() -> {
			field(w, 0).setText("7");
			button(w, "Fenster immer im Vordergrund").setSelected(true);
		});
		final Robot robot = new Robot();
		// toFront is retried until the window holds focus, so the Robot's Escape reaches it.
		await("focus", 5, () -> {
			w.toFront();
			return w.isFocused();
		});
		robot.keyPress(KeyEvent.VK_ESCAPE);
		robot.keyRelease(KeyEvent.VK_ESCAPE);
		await("window closed by Escape", 5, () -> !w.isDisplayable());

		final MainWindow w2 = open();
		// Values set before Escape must come back in a new window.
		assertEquals("7", field(w2, 0).getText());
		assertTrue(w2.isAlwaysOnTop());
	}

	@Test
	void doubleClickPicksTheScanAreaAndCancelKeepsIt() throws Exception {
		final MainWindow w = open();
		final JcCImagePanel image = findAll(w, JcCImagePanel.class).get(0);
		final Rectangle picked = new Rectangle(AREA.x + 20, AREA.y + 20, 120, 90);
		final Rectangle[] taken = new Rectangle[1];
		// The first pass confirms with OK; the second moves the dialog elsewhere and cancels,
		// which must leave the area unchanged.
		for (final boolean ok : new boolean[] { true, false }) {
			// Click count 2 makes this a double click on the image panel.
			SwingUtilities.invokeLater(() -> image.dispatchEvent(new MouseEvent(image, MouseEvent.MOUSE_CLICKED, 0, 0, 10, 10, 2, false, MouseEvent.BUTTON1)));
			final JcGWindowBoundsDialog d = window(JcGWindowBoundsDialog.class, x -> true);
			onEdt(() -> d.setBounds(ok ? picked : new Rectangle(10, 10, 300, 200)));
			sleep(300);
			// The bounds are read just before OK, since the saved area must equal them.
			if (ok) onEdt(() -> taken[0] = d.getBounds());
			click(button(d, ok ? "OK" : "Cancel"));
			await("dialog closed", 5, () -> !d.isShowing());
			// Lets the window take a new capture before the next step.
			sleep(1000);
		}
		// A fresh capture of the picked area shows the green window.
		final BufferedImage shown = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
		// picked spans x 720 to 840 and y 320 to 410, inside the green window at 700 to 900 and
		// 300 to 450, so the centre of a fresh capture is green.
		onEdt(() -> image.paint(shown.getGraphics()));
		assertEquals(Color.GREEN.getRGB(), shown.getRGB(shown.getWidth() / 2, shown.getHeight() / 2));
		onEdt(w::dispose);
		// Read back after the window is closed; the cancelled pass must have left the OK pass's
		// bounds.
		assertEquals(taken[0], Utils.loadRectangle(this.mPrefs, "locatorwindow"));
	}

	@Test
	void unchangedAreaRunsFlashTelegramAndShutdownThenStops() throws Exception {
		final List<String> messages = new CopyOnWriteArrayList<>();
		// Port 0 takes a free loopback port. The handler records each request's path and body and
		// answers with an ok JSON.
		final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", ex -> {
			messages.add(ex.getRequestURI().getPath() + "?" + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			final byte[] ok = "{\"ok\":true,\"result\":{}}".getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, ok.length);
			ex.getResponseBody().write(ok);
			ex.close();
		});
		server.start();
		// Points the Telegram code at the local server and sets the bot token and two user ids,
		// keyed by the checkbox names PAJ and ADMIN.
		System.setProperty("telegram.api", "http://localhost:" + server.getAddress().getPort());
		System.setProperty("telegram.bot.PAJ", "T0K");
		System.setProperty("telegram.user.PAJ", "11");
		System.setProperty("telegram.user.ADMIN", "22");
		// The tests' own shutdown command, first on the PATH, notes that it ran.
		final File called = new File(System.getenv("PATH").split(File.pathSeparator)[0], "shutdown.called");
		called.getParentFile().mkdirs();
		// Deleted first, so a file left by an earlier run cannot pass the check.
		called.delete();
		final File cmd = new File(called.getParentFile(), "shutdown");
		// $0.called is the script's own path plus .called, the file checked below.
		Files.writeString(cmd.toPath(), "#!/bin/sh\necho \"$@\" > \"$0.called\"\n");
		cmd.setExecutable(true);

		// Two unchanged seconds trigger the actions, with one flash, the warning not left open and
		// one second before shutdown.
		this.mPrefs.put("seconds", "2");
		this.mPanelPrefs.put("flashes", "1");
		this.mPanelPrefs.putBoolean("leaveopen", false);
		this.mPanelPrefs.put("waitUntilShutdown", "1");
		try {
			final MainWindow w = open();
			onEdt(() -> {
				button(w, "PAJ").setSelected(true);
				button(w, "ADMIN").setSelected(true);
				button(w, "Shutdown").setSelected(true);
			});
			final AbstractButton start = button(w, "Start");
			click(start);
			await("counting", 5, () -> field(w, 3).getText().matches("Check #\\d+: 1 von 2 Sekunden ohne Änderung"));
			window(WarningWindow.class, x -> true);
			// One message goes to each selected user: PAJ's chat id 11 first, with text ending in
			// +Timeout, and ADMIN's 22 second.
			await("two messages", 10, () -> messages.size() == 2);
			final long sent = System.currentTimeMillis();
			assertTrue(messages.get(0).matches("/botT0K/sendMessage\\?chat_id=11&text=.*\\+Timeout&disable_notification=false"), messages.get(0));
			assertTrue(messages.get(1).startsWith("/botT0K/sendMessage?chat_id=22&"), messages.get(1));
			await("shutdown", 5, called::exists);
			// 800 ms rather than 1000 allows for timing slack around the one-second wait.
			assertTrue(System.currentTimeMillis() - sent >= 800, "waits a second before the shutdown");
			// The script received -h now as its arguments.
			assertEquals("-h now", Files.readString(called.toPath()).trim());
			await("stopped", 5, () -> "Start".equals(start.getText()));
			assertEquals("Warte auf Start", field(w, 3).getText());

			// Seconds that are not a number: the message once, and the loop ends.
			onEdt(() -> field(w, 0).setText("zwei"));
			click(start);
			// zwei is not a number, so Start brings up the invalid-input message.
			assertTrue(String.valueOf(optionPane().getMessage()).startsWith("Ungültige Eingabe!"));
			pressOption(0);
			await("stopped", 5, () -> "Start".equals(start.getText()));

			// Stop and Start within a second: the old loop, waking, leaves the new one running.
			onEdt(() -> field(w, 0).setText("10"));
			click(start);
			await("counting", 5, () -> field(w, 3).getText().startsWith("Check #2:"));
			click(start);
			click(start);
			// 1.5 s outlasts the old loop's one-second sleep, so its waking would show in the
			// button or status.
			sleep(1500);
			assertEquals("Stop", start.getText());
			assertTrue(field(w, 3).getText().startsWith("Check #"), field(w, 3).getText());
		} finally {
			server.stop(0);
		}
	}
}
