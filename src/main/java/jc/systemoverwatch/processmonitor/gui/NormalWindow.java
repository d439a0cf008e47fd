/*
 * Paints a persistent frame listing the given processes as right-aligned text rows and turns mouse
 * clicks on those rows into actions. Button 1 opens a ProcessDetailsWindow, and button 3 confirms
 * and then sends SIGTERM through the process manager's Sigar instance. The mouse listener only
 * records mClickPoint and repaints; paint both draws the rows and resolves the click against the
 * same row geometry, so a click takes effect during the next paint. setDisplayData replaces the
 * list and repaints.
 */
package jc.systemoverwatch.processmonitor.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import jc.lib.gui.graphics.JcGraphics;
import jc.lib.gui.window.dialog.JcEDialogResult;
import jc.lib.gui.window.dialog.JcUDialog;
import jc.lib.gui.window.frame.JcSavingFrame;
import jc.lib.interop.sigar.util.JcSigarKillSignal;
import jc.systemoverwatch.processmonitor.ProcessMonitor;
import jc.systemoverwatch.processmonitor.util.Point;
import jc.systemoverwatch.processmonitor.util.ProcessWrapper;

import org.hyperic.sigar.SigarException;

public class NormalWindow extends JcSavingFrame {
	private static final long serialVersionUID = 5736390290241843682L;
	private ArrayList<ProcessWrapper> mDisplayProcesses;

	public NormalWindow() {
		this.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent pE) {
				// The click is recorded here and matched to a row in the paint pass that the
				// repaint starts.
				mClickPoint = new Point(pE.getX(), pE.getY(), pE.getButton());
				repaint();
			}
		});
	}

	public void setDisplayData(final ArrayList<ProcessWrapper> pProcs) {
		System.out.println("FUCK");
		this.mDisplayProcesses = pProcs;
		repaint();
	}

	@Override
	public void paint(Graphics pG) {
		super.paint(pG);
		final JcGraphics g = new JcGraphics(pG);

		final Font font = g.getFont();
		final FontRenderContext frc = new FontRenderContext(null, false, false);
		final Rectangle2D bounds = font.getStringBounds("|", frc);
		final int lineHeight = (int) bounds.getHeight();
		int y = 21;
		// Returning here skips the clearing of mClickPoint at the end, so a click made before any
		// data arrives stays pending until rows are painted.
		if (mDisplayProcesses == null)
			return;
		for (final ProcessWrapper proc : mDisplayProcesses) {
			// Skipped rows do not advance y, so they take no space and cannot be clicked.
			if (proc.isHideable() && !proc.isHighCpu())
				continue;
			final int cpuPercTotal = (int) (proc.getTotalCpu() * 100);
			final String line = proc.getDisplayName(false) + " " + cpuPercTotal + "%";
			final int stringWidth = (int) font.getStringBounds(line, frc).getWidth() + 1 + ProcessMonitor.GRAPH_SAMPLES;
			final int x = this.getWidth() - stringWidth;
			final int wsat = 0;
			final int bsat = 255;
			final int alpha = 100;
			Color colBG = new Color(wsat, wsat, wsat, alpha);
			Color colFont = Color.GREEN;
			// High CPU is checked last and overrides the disallowed colour, so a disallowed
			// process over the limit shows red on a white box.
			if (!proc.isAllowed()) {
				colFont = Color.MAGENTA;
			}
			if (proc.isHighCpu()) {
				colBG = new Color(bsat, bsat, bsat, alpha);
				colFont = Color.RED;
			}
			g.setColor(colBG);
			g.fillRect(x - 2, y - 1 - lineHeight * 3 / 4, stringWidth, lineHeight);
			g.setColor(Color.BLACK);
			g.drawRect(x - 2, y - 1 - lineHeight * 3 / 4, stringWidth, lineHeight);
			g.setColor(colFont);
			g.drawString(line, x, y);

			if (mClickPoint != null) {
				// A click hits a row when its Y lies in the box drawn for the row. A click that
				// hits no row is dropped after the loop.
				if (y - 1 - lineHeight * 3 / 4 <= mClickPoint.Y && mClickPoint.Y < y - 1 - lineHeight * 3 / 4 + lineHeight) {
					// Clearing the point before acting means at most one row handles a click, even
					// though the loop goes on testing later rows.
					final Point cp = mClickPoint;
					mClickPoint = null;
					if (cp.Button == 1) { // info window
						new ProcessDetailsWindow(proc).setVisible(true);
					} else if (cp.Button == 3) { // kill process
						final JcEDialogResult ans = JcUDialog.showConfirm(this, "Kill app '" + proc + "'?");
						if (ans.isConfirm()) {
							try {
								ProcessMonitor.getProcessManager().getSigar().kill(proc, JcSigarKillSignal.SIGTERM);
							} catch (final SigarException e) {
								JcUDialog.showError(e);
							}
						}
					}
				}
			}

			y += lineHeight;
		}
		// Dropping the point here keeps an unmatched click from firing on some later repaint.
		mClickPoint = null;
	}

	protected Point mClickPoint;

}
