// Stands in for the maker's jc.lib (not available): only what this project calls.
package jc.lib.gui.graphics;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

public class JcGraphics {
	private final Graphics mGraphics;

	public JcGraphics(Graphics pGraphics) {
		this.mGraphics = pGraphics;
	}

	public Font getFont() {
		return this.mGraphics.getFont();
	}

	public void setColor(Color pColor) {
		this.mGraphics.setColor(pColor);
	}

	public void fillRect(int pX, int pY, int pWidth, int pHeight) {
		this.mGraphics.fillRect(pX, pY, pWidth, pHeight);
	}

	public void drawRect(int pX, int pY, int pWidth, int pHeight) {
		this.mGraphics.drawRect(pX, pY, pWidth, pHeight);
	}

	public void drawString(String pText, int pX, int pY) {
		this.mGraphics.drawString(pText, pX, pY);
	}

	public void drawLine(double pX1, double pY1, double pX2, double pY2) {
		this.mGraphics.drawLine((int) Math.round(pX1), (int) Math.round(pY1), (int) Math.round(pX2), (int) Math.round(pY2));
	}
}
