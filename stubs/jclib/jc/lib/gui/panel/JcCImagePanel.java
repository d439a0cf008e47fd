// Stands in for the maker's jc.lib (not available): only what this project calls.
package jc.lib.gui.panel;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/** Shows an image. */
public class JcCImagePanel extends JPanel {
	private static final long serialVersionUID = 1L;

	public enum FitImageMode {
		/** Scaled to fit the panel, aspect kept, centred. */
		ZOOM
	}

	private BufferedImage	mImage;
	private boolean			mMaxQuality;

	public void setImage(BufferedImage pImage) {
		this.mImage = pImage;
		repaint();
	}

	public void setMaxQuality(boolean pMaxQuality) {
		this.mMaxQuality = pMaxQuality;
	}

	public void setFitImageMode(FitImageMode pMode) {
		// ZOOM is the only mode.
	}

	@Override
	protected void paintComponent(Graphics pG) {
		super.paintComponent(pG);
		if (this.mImage == null) return;
		if (this.mMaxQuality) ((Graphics2D) pG).setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		final double scale = Math.min((double) getWidth() / this.mImage.getWidth(), (double) getHeight() / this.mImage.getHeight());
		final int w = (int) (this.mImage.getWidth() * scale), h = (int) (this.mImage.getHeight() * scale);
		pG.drawImage(this.mImage, (getWidth() - w) / 2, (getHeight() - h) / 2, w, h, null);
	}
}
