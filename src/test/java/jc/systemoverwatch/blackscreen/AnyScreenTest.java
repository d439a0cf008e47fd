/*
 * Opens BlackScreen and then WhiteScreen and checks with a Robot that each AnyScreen fills the
 * screen, uses a custom cursor and paints its colour. The black screen must then close on Escape,
 * the white one on a click.
 */
package jc.systemoverwatch.blackscreen;

import static jc.systemoverwatch.TestGui.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;

/** The black and white full screens close on Escape and on a click. */
class AnyScreenTest {
	/**
	 * Waits for the window, then for its size, then for its centre pixel, so later input reaches a
	 * painted, screen-sized window.
	 */
	private static AnyScreen showing(Color pColor, Robot pRobot) throws Exception {
		final AnyScreen s = window(AnyScreen.class, x -> true);
		assertEquals(Cursor.CUSTOM_CURSOR, s.getCursor().getType());
		await("full screen", 5, () -> s.getSize().equals(Toolkit.getDefaultToolkit().getScreenSize()));
		await("painted", 5, () -> pRobot.getPixelColor(s.getWidth() / 2, s.getHeight() / 2).equals(pColor));
		return s;
	}

	@Test
	void escapeClosesBlackScreenAndAClickClosesWhiteScreen() throws Exception {
		final Robot robot = new Robot();
		BlackScreen.main(null);
		final AnyScreen black = showing(Color.BLACK, robot);
		// Escape goes to the focused window, so focus is awaited first.
		await("focus", 5, black::isFocused);
		robot.keyPress(KeyEvent.VK_ESCAPE);
		robot.keyRelease(KeyEvent.VK_ESCAPE);
		await("closed by Escape", 5, () -> !black.isDisplayable());

		WhiteScreen.main(null);
		final AnyScreen white = showing(Color.WHITE, robot);
		// (200, 200) lies on the screen-sized white window.
		robot.mouseMove(200, 200);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		await("closed by a click", 5, () -> !white.isDisplayable());
	}
}
