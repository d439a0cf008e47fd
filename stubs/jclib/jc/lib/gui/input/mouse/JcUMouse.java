// Stands in for the maker's jc.lib (not available): only what this project calls.
package jc.lib.gui.input.mouse;

import java.awt.Component;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

public class JcUMouse {
	public static void setInvisibleCursor(Component pComponent) {
		final BufferedImage blank = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
		pComponent.setCursor(Toolkit.getDefaultToolkit().createCustomCursor(blank, new Point(0, 0), "invisible"));
	}
}
