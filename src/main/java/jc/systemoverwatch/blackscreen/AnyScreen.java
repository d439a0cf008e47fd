/*
 * Shows an undecorated window that fills the default screen with one color and hides the cursor.
 * Escape or any mouse click closes it. The constructor installs the listeners before the window
 * becomes visible and enters full-screen mode. paint fills the whole window with the background
 * color.
 */
package jc.systemoverwatch.blackscreen;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;

import jc.lib.gui.JcUWindow;
import jc.lib.gui.input.mouse.JcUMouse;

class AnyScreen extends JFrame {
	private static final long serialVersionUID = 119443912391527379L;

	public AnyScreen(Color pColor) {
		setForeground(pColor);
		setBackground(pColor);
		JcUWindow.activate_CloseOnEscape(this);
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent pE) {
				dispose();
			}
		});
		JcUMouse.setInvisibleCursor(this);
		setUndecorated(true);
		setVisible(true);
		final GraphicsDevice gd = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
		gd.setFullScreenWindow(this);
		repaint();
	}

	@Override
	public void paint(Graphics g) {
		g.setColor(getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());
	}
}
