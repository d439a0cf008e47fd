/*
 * Checks the image helpers the check loop uses. getImageDifferences returns null for equal images
 * or a null input, and otherwise two corner points. markImageDifferences returns its input for
 * null points and otherwise a copy with a red box.
 */
package jc.systemoverwatch.screenmonitor.util;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Point;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import jc.lib.collection.tuples.JcPair;

/** The rules of the check loop: what changed between two captures, and its red mark. */
class UtilsTest {
	private static BufferedImage image(int pW, int pH) {
		return new BufferedImage(pW, pH, BufferedImage.TYPE_INT_RGB);
	}

	@Test
	void differencesAreTheFirstAndLastChangedPixels() {
		final BufferedImage a = image(10, 10), b = image(10, 10);
		// New images are all black, so nothing differs.
		assertNull(Utils.getImageDifferences(a, b));
		assertNull(Utils.getImageDifferences(null, b));
		b.setRGB(3, 2, 0xffffff);
		b.setRGB(7, 6, 0xffffff);
		b.setRGB(1, 4, 0xffffff);
		final JcPair<Point, Point> d = Utils.getImageDifferences(a, b);
		assertEquals(new Point(3, 2), d.First);
		// The scan runs row by row: (3,2) comes first and (7,6) last, and (1,4) is neither.
		assertEquals(new Point(7, 6), d.Second);
		// Another size: the second point is where the smaller image ends.
		final BufferedImage c = image(10, 5);
		c.setRGB(0, 1, 0xffffff);
		final JcPair<Point, Point> e = Utils.getImageDifferences(c, b);
		// (0,1) differs because only c has it white; b's (3,2) and (1,4) differ as well, yet the
		// second point is (0,5).
		assertEquals(new Point(0, 1), e.First);
		assertEquals(new Point(0, 5), e.Second);
	}

	@Test
	void markDrawsARedBoxOnACopy() {
		final BufferedImage img = image(40, 40);
		assertSame(img, Utils.markImageDifferences(null, img));
		// The corners are given as (30,25) and (10,5), in that order. The box's edges pass through
		// (10,15) and (20,25), while (20,15) inside it and the original image stay black.
		final BufferedImage marked = Utils.markImageDifferences(new JcPair<>(new Point(30, 25), new Point(10, 5)), img);
		assertNotSame(img, marked);
		assertEquals(Color.RED.getRGB(), marked.getRGB(10, 15));
		assertEquals(Color.RED.getRGB(), marked.getRGB(20, 25));
		assertEquals(Color.BLACK.getRGB(), marked.getRGB(20, 15));
		assertEquals(Color.BLACK.getRGB(), img.getRGB(10, 15));
	}
}
