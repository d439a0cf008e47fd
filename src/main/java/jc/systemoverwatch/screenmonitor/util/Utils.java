/*
 * Provides static helpers that compare screenshots pixel by pixel, locate and mark the changed
 * region, and store rectangles in preferences. getPixels flattens each image into a row-major ARGB
 * array. getImageDifferences scans these arrays for the first and last differing indices, and
 * getPointByIndex maps those indices back to coordinates. markImageDifferences then draws a red
 * box around the changed region, with lines out to the image corners. saveRectangle and
 * loadRectangle share the key scheme alias plus -x, -y, -w and -h.
 */
package jc.systemoverwatch.screenmonitor.util;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.prefs.Preferences;

import jc.lib.collection.tuples.JcPair;
import jc.lib.io.images.JcUImage;

public class Utils {
	
	
	public static boolean compareImagesSame(BufferedImage pOldImage, BufferedImage pNewImage) {
		if (pOldImage == null || pNewImage == null) return false;
		int[] oldPixels = getPixels(pOldImage);
		int[] newPixels = getPixels(pNewImage);
		// Images with different pixel counts are treated as different without comparing any
		// pixels.
		if (oldPixels.length != newPixels.length) return false;
		// det. differences
		for (int x = 0; x < newPixels.length; x++)
			if (oldPixels[x] != newPixels[x]) return false;
		return true;
	}
	
	
	public static JcPair<Point, Point> getImageDifferences(BufferedImage pOldImage, BufferedImage pNewImage) {
		if (pOldImage == null || pNewImage == null) return null;
		int[] oldPixels = getPixels(pOldImage);
		int[] newPixels = getPixels(pNewImage);
		final int max = Math.min(oldPixels.length, newPixels.length);
		Point first = null;
		// det. differences
		for (int x = 0; x < max; x++)
			if (oldPixels[x] != newPixels[x]) {
				first = getPointByIndex(pNewImage, x);
				break;
			}
		if (first == null) return null;
		Point second = null;
		// With equal lengths, the last differing index is found by scanning backwards. Otherwise
		// the second point is the index just past the shorter array: for 100 and 120 pixels, index
		// 100, mapped with the new image's width.
		if (oldPixels.length == newPixels.length) {
			for (int x = max - 1; x >= 0; x--)
				if (oldPixels[x] != newPixels[x]) {
					second = getPointByIndex(pNewImage, x);
					break;
				}
		} else second = getPointByIndex(pNewImage, max);
		JcPair<Point, Point> ret = new JcPair<>(first, second);
		System.out.println("Utils.getImageDifferences() => " + ret);
		return ret;
	}
	
	
	/**
	 * With a width of 100, index 205 gives x = 5 and y = 2.
	 */
	private static Point getPointByIndex(BufferedImage pImage, int pIndex) {
		int x = pIndex % pImage.getWidth();
		int y = pIndex / pImage.getWidth();
		return new Point(x, y);
	}
	
	
	private static int[] getPixels(BufferedImage pImage) { return pImage.getRGB(0, 0, pImage.getWidth(), pImage.getHeight(), null, 0, pImage.getWidth()); }
	
	
	public static void saveRectangle(Preferences pPrefs, String pAlias, Rectangle pRect) {
		pPrefs.putInt(pAlias + "-x", pRect.x);
		pPrefs.putInt(pAlias + "-y", pRect.y);
		pPrefs.putInt(pAlias + "-w", pRect.width);
		pPrefs.putInt(pAlias + "-h", pRect.height);
	}
	
	
	public static Rectangle loadRectangle(Preferences pPrefs, String pAlias, int pDefX, int pDefY, int pDefW, int pDefH) {
		int x = pPrefs.getInt(pAlias + "-x", pDefX);
		int y = pPrefs.getInt(pAlias + "-y", pDefY);
		int w = pPrefs.getInt(pAlias + "-w", pDefW);
		int h = pPrefs.getInt(pAlias + "-h", pDefH);
		return new Rectangle(x, y, w, h);
	}
	
	
	public static Rectangle loadRectangle(Preferences pPrefs, String pAlias) { return loadRectangle(pPrefs, pAlias, 100, 100, 200, 200); }
	
	
	public static BufferedImage markImageDifferences(JcPair<Point, Point> pDiffPoints, BufferedImage pImage) {
		// If both points are null, the original image is returned uncopied. If only one is null,
		// the other serves as both corners, so the box has zero size.
		if (pDiffPoints == null || pDiffPoints.First == null && pDiffPoints.Second == null) return pImage;
		BufferedImage ret = JcUImage.deepCopy(pImage);
		Point p1 = pDiffPoints.First != null ? pDiffPoints.First : pDiffPoints.Second;
		Point p2 = pDiffPoints.Second != null ? pDiffPoints.Second : pDiffPoints.First;
		System.out.println("Utils.markImageDifferences(" + pDiffPoints + ")");
		Graphics2D g = (Graphics2D) ret.getGraphics();
		g.setColor(Color.RED);
		g.setStroke(new BasicStroke(3.0f));
		int minX = Math.min(p1.x, p2.x);
		int maxX = Math.max(p1.x, p2.x);
		int minY = Math.min(p1.y, p2.y);
		int maxY = Math.max(p1.y, p2.y);
		g.drawRect(minX, minY, maxX - minX, maxY - minY);
		// Each of the four lines joins an image corner to the matching corner of the box.
		g.drawLine(0, 0, minX, minY);
		g.drawLine(ret.getWidth(), 0, maxX, minY);
		g.drawLine(0, ret.getHeight(), minX, maxY);
		g.drawLine(ret.getWidth(), ret.getHeight(), maxX, maxY);
		return ret;
	}
	
	
}
