/*
 * Shows an undecorated overlay frame that mixes semi-transparent Swing controls in a BorderLayout
 * with a custom-painted list of process CPU readings drawn over them. setDisplayData swaps in the
 * three collections that paint reads, keyed by process name, and requests a repaint. paint then
 * draws one right-aligned row per listed name with its percentage and a small history graph. The
 * constructor never supplies data, so until setDisplayData is called paint draws only the
 * controls.
 */
package jc.systemoverwatch.processmonitor.demo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;

import jc.lib.collection.list.JcList;
import jc.lib.collection.ring.JcRingBuffer_double;
import jc.lib.gui.graphics.JcGraphics;
import jc.lib.gui.panel.list.JcCList;
import jc.lib.gui.window.frame.JcGOverlayFrame;
import jc.systemoverwatch.processmonitor.ProcessMonitor;

public class TestTransparentControls extends JcGOverlayFrame {
	private static final long serialVersionUID = -5447186939924287809L;

	public static void main(String[] args) {
		final TestTransparentControls w = new TestTransparentControls();
		w.setVisible(true);
	}

	private ArrayList<String> mDisplayProcessNames = new ArrayList<>();
	private HashMap<String, Double> mName2cpu = new HashMap<>();
	private HashMap<String, JcRingBuffer_double> mName2percents = new HashMap<>();

	private final JcCList<String> gLst;

	public TestTransparentControls() {
		setUndecorated(true);
		setSize(400, 400);
		setLayout(new BorderLayout());
		add(new JButton("Bier!"), BorderLayout.WEST);

		final JList<String> l1 = new JList<>();
		// All four size setters pin the list at 50 by 50. BorderLayout takes the WEST width from
		// the preferred size, and p1 reports that 50-pixel preferred height to the frame's SOUTH
		// region.
		l1.setMinimumSize(new Dimension(50, 50));
		l1.setPreferredSize(new Dimension(50, 50));
		l1.setMaximumSize(new Dimension(50, 50));
		l1.setSize(new Dimension(50, 50));
		l1.setBackground(new Color(0, 255, 0, 100));
		final JPanel p1 = new JPanel();
		p1.setMinimumSize(new Dimension(100, 100));
		p1.setBackground(new Color(0, 0, 255, 100));
		add(p1, BorderLayout.SOUTH);
		p1.setLayout(new BorderLayout());
		p1.add(l1, BorderLayout.WEST);
		add(new JButton("Grog"), BorderLayout.NORTH);
		gLst = new JcCList<>();
		add(gLst, BorderLayout.CENTER);
		gLst.setBackground(new Color(255, 0, 0, 100));
		gLst.setListData(new JcList<>(new String[] { "Hey", "Ho", "sdfsadsda", "fdfdfsdfsdf" }));

	}

	/**
	 * The three collections are kept by reference, not copied. paint looks up every name in the
	 * list in both maps, so each name needs an entry in each.
	 */
	public void setDisplayData(final ArrayList<String> pDisplayProcessNames, final HashMap<String, Double> pName2cpu, final HashMap<String, JcRingBuffer_double> pName2percents) {
		mDisplayProcessNames = pDisplayProcessNames;
		mName2cpu = pName2cpu;
		mName2percents = pName2percents;
		repaint();
	}

	@Override
	public void paint(final Graphics pG) {
		super.paint(pG);
		final JcGraphics g = new JcGraphics(pG);
		final Font font = g.getFont();
		final FontRenderContext frc = new FontRenderContext(null, false, false);
		final Rectangle2D bounds = font.getStringBounds("|", frc);
		final int lineHeight = (int) bounds.getHeight();
		int y = 21;
		for (final String procName : mDisplayProcessNames) {
			final double cpuPerc = mName2cpu.get(procName);
			final int cpuPercTotal = (int) (cpuPerc * 100);
			final String line = procName + " " + cpuPercTotal + "%";
			// The box width is the text width plus one pixel plus GRAPH_SAMPLES columns, so the
			// box ends two pixels from the right edge with room for the graph after the text.
			final int stringWidth = (int) font.getStringBounds(line, frc).getWidth() + 1 + ProcessMonitor.GRAPH_SAMPLES;
			final int x = getWidth() - stringWidth;
			final int wsat = 0;
			final int bsat = 255;
			final int alpha = 175;
			final Color colBG = cpuPerc < ProcessMonitor.CPU_LIMIT ? new Color(wsat, wsat, wsat, alpha) : new Color(bsat, bsat, bsat, alpha);
			g.setColor(colBG);
			// The box starts three quarters of a line above the baseline. With lineHeight 16 and y
			// 21 it spans rows 8 to 23, so the first row clears the top edge and the box's bottom
			// row is y + 2.
			g.fillRect(x - 2, y - 1 - lineHeight * 3 / 4, stringWidth, lineHeight);
			g.setColor(Color.BLACK);
			g.drawRect(x - 2, y - 1 - lineHeight * 3 / 4, stringWidth, lineHeight);
			final Color colFont = cpuPerc < ProcessMonitor.CPU_LIMIT ? Color.GREEN : Color.RED;
			g.setColor(colFont);
			g.drawString(line, x, y);

			// cpu timeline:
			final JcRingBuffer_double rb = mName2percents.get(procName);
			// Each sample gets one pixel column, starting GRAPH_SAMPLES + 2 pixels from the right
			// edge. Each line rises from y + 2 by lineHeight times the sample, so a value of 0.5
			// with lineHeight 16 reaches 8 pixels higher.
			final int xGraph = getWidth() - 2 - ProcessMonitor.GRAPH_SAMPLES;
			for (int xd = 0; xd < rb.getSize(); xd++) {
				final int x2 = xGraph + xd;
				final double value = rb.getSample(xd + 1);
				g.drawLine(x2, y + 2, x2, y + 2 - lineHeight * value);

			}

			y += lineHeight;
		}
	}

}
