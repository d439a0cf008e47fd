package jc.systemoverwatch.screenmonitor.util;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;

import jc.lib.lang.app.JcUApp;

public class WarningWindow extends JFrame {
	private static final long	serialVersionUID	= 5313162363410629360L;
	
	
	public WarningWindow() {
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		this.setTitle(JcUApp.getDefaultDialogTitle());
		this.setBackground(Color.RED);
		// Swing may repaint the content pane alone, so it is red as well.
		this.getContentPane().setBackground(Color.RED);
		this.setExtendedState(JFrame.MAXIMIZED_BOTH);
		// a click anywhere closes the warning
		this.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent pE) { WarningWindow.this.dispose(); }
		});
	}
	
	
	@Override
	public void paint(Graphics pG) {
		// Painting the background over everything afterwards hides any child content behind a
		// solid colour.
		super.paint(pG);
		pG.setColor(getBackground());
		pG.fillRect(0, 0, getWidth(), getHeight());
	}
	
}
