// Stands in for the maker's jc.lib (not available): only what this project calls.
package jc.lib.io.images;

import java.awt.image.BufferedImage;

public class JcUImage {
	public static BufferedImage deepCopy(BufferedImage pImage) {
		return new BufferedImage(pImage.getColorModel(), pImage.copyData(null), pImage.isAlphaPremultiplied(), null);
	}
}
