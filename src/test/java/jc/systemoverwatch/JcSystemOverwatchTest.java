/*
 * Tests the tray launcher end to end. main runs on a side thread while the test answers its mode
 * dialog through TestGui, and choosing WhiteScreen must open an AnyScreen frame. Clicks sent to
 * the tray icon's mouse listeners then reopen the dialog, and neither the Close entry nor the
 * second button may change how many frames show.
 */
package jc.systemoverwatch;

import static jc.systemoverwatch.TestGui.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The tray launcher and its mode dialog. */
class JcSystemOverwatchTest {
	@AfterEach
	void close() {
		disposeAll();
	}

	/**
	 * Selects, on the EDT, the combo entry whose text equals pMode, then presses the first button;
	 * with no match the current entry is confirmed.
	 */
	private static void choose(String pMode) throws Exception {
		final JComboBox<?> modes = findAll(optionPane(), JComboBox.class).get(0);
		onEdt(() -> {
			for (int i = 0; i < modes.getItemCount(); i++)
				if (modes.getItemAt(i).toString().equals(pMode)) modes.setSelectedIndex(i);
		});
		pressOption(0);
	}

	private static long framesShowing() {
		return Arrays.stream(Window.getWindows()).filter(w -> w instanceof Frame && w.isShowing()).count();
	}

	@Test
	void trayIconOpensTheModeDialogWhichStartsTheChosenMode() throws Exception {
		new Thread(() -> {
			try {
				JcSystemOverwatch.main(new String[0]);
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}).start();
		assertEquals("Select Mode", await("dialog", 10, () -> optionPane()).getMessage());
		final TrayIcon icon = SystemTray.getSystemTray().getTrayIcons()[0];
		choose("WhiteScreen");
		final Frame screen = window(Frame.class, f -> f.getClass().getSimpleName().equals("AnyScreen"));
		onEdt(screen::dispose);

		// A click on the tray icon opens the dialog again; Close and a dismissed dialog start nothing.
		for (final int option : new int[] { -1, 1 }) {
			final long frames = framesShowing();
			// Sent from a new thread, since a listener that opens a modal dialog may not return
			// until the dialog closes.
			new Thread(() -> {
				for (final MouseListener l : icon.getMouseListeners())
					l.mouseClicked(new MouseEvent(new JLabel(), MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, 1, false, MouseEvent.BUTTON1));
			}).start();
			final JOptionPane pane = optionPane();
			// -1 chooses the Close entry and confirms it; 1 presses the second button.
			if (option < 0) choose(" (Close Window) ");
			else pressOption(option);
			await("dialog closed", 5, () -> !pane.isShowing());
			// The pause gives a wrongly started mode time to show a frame before the count is
			// compared.
			sleep(1000);
			assertEquals(frames, framesShowing());
		}
	}
}
