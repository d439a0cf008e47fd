// Stands in for the maker's jc.lib (not available): only what this project calls.
package jc.lib.io.resources;

import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

public class JcUResourceManager {
	/** The image beside the class, or null when it can't be read. */
	public static BufferedImage getImage_noEx(Class<?> pClass, String pName) {
		try {
			return ImageIO.read(pClass.getResource(pName));
		} catch (final Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
