// Stands in for the maker's jc.lib (not available): only what this project calls.
package jc.lib.gui.tray;

import java.awt.TrayIcon;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class JcUTrayIcon {
	public static TrayIcon createTrayIcon(InputStream pImage) throws IOException {
		final TrayIcon ret = new TrayIcon(ImageIO.read(pImage));
		ret.setImageAutoSize(true);
		return ret;
	}
}
