/*
 * Checks two action panels built outside any window: ShutdownPanel's parsing of its wait field,
 * and FlashWindowPanel's runCheck with settings put into its Preferences node beforehand.
 */
package jc.systemoverwatch.screenmonitor.gui.panels;

import static jc.systemoverwatch.TestGui.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.prefs.Preferences;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import jc.systemoverwatch.screenmonitor.util.WarningWindow;

/** The action panels' rules: a wait that is not a number, and a warning window left open. */
class PanelsTest {
	@Test
	void waitThatIsNotANumberTurnsRedAndMeansNoWait() {
		final ShutdownPanel p = new ShutdownPanel();
		final JTextField wait = findAll(p, JTextField.class).get(0);
		wait.setText("drei");
		// Non-numeric text gives 0 and red text; a number gives its value and black text again.
		assertEquals(0, p.getWaitSeconds());
		assertEquals(Color.RED, wait.getForeground());
		wait.setText("3");
		assertEquals(3, p.getWaitSeconds());
		assertEquals(Color.BLACK, wait.getForeground());
	}

	@Test
	void warningLeftOpenAfterFlashingClosesOnAClick() throws Exception {
		final Preferences prefs = Preferences.userNodeForPackage(FlashWindowPanel.class);
		prefs.put("flashes", "2");
		prefs.putBoolean("leaveopen", true);
		prefs.putBoolean("doFlash", true);
		final long start = System.currentTimeMillis();
		// runCheck blocks while it flashes, so its duration measures the flashes.
		new FlashWindowPanel().runCheck(null);
		assertTrue(System.currentTimeMillis() - start >= 1600, "two flashes of 800 ms");
		final WarningWindow w = window(WarningWindow.class, x -> true);
		// A synthetic left click dispatched on the EDT must close the window left open.
		SwingUtilities.invokeLater(() -> w.dispatchEvent(new MouseEvent(w, MouseEvent.MOUSE_CLICKED, 0, 0, 100, 100, 1, false, MouseEvent.BUTTON1)));
		await("closed by a click", 5, () -> !w.isDisplayable());
	}
}
