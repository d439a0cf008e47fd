package jc.systemoverwatch.processmonitor.util;

/** Class to store Info about MouseEvent. */
public class Point {
	/**
	 * All fields are final, so each mouse event needs a new Point.
	 */
	public final int X, Y, Button;
	public Point(int x, int y, int button) {
		X=x;
		Y=y;
		Button=button;
	}
}
