/*
 * Paints an overlay frame listing processes as right-aligned text rows and resizes the frame's
 * height to fit the rows shown. The background's opacity and the text colour flag each row's
 * state. Clicks are recorded and then resolved: the mouse listener stores mClickPoint and
 * repaints, and paint matches it against each row's box. A match opens a ProcessDetailsWindow on
 * button 1 or confirms a SIGTERM kill on button 3. setDisplayData replaces the list and repaints.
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

import jc.lib.gui.JcUComponent;
import jc.lib.gui.graphics.JcGraphics;
import jc.lib.gui.window.dialog.JcEDialogResult;
import jc.lib.gui.window.dialog.JcUDialog;
import jc.lib.gui.window.frame.JcGOverlayFrame;
import jc.lib.interop.sigar.util.JcSigarKillSignal;
import jc.systemoverwatch.processmonitor.ProcessMonitor;
import jc.systemoverwatch.processmonitor.util.Point;
import jc.systemoverwatch.processmonitor.util.ProcessWrapper;

import org.hyperic.sigar.SigarException;

public class OverlayWindow extends JcGOverlayFrame {
	private static final long serialVersionUID = -5447186939924287809L;

	private ArrayList<ProcessWrapper> mDisplayProcesses;

	public OverlayWindow() {
		setSize(300, 120);
		this.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent pE) {
				mClickPoint = new Point(pE.getX(), pE.getY(), pE.getButton());
				repaint();
			}
		});
	}

	public void setDisplayData(final ArrayList<ProcessWrapper> pProcs) {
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
		if (mDisplayProcesses == null)
			return;
		for (final ProcessWrapper proc : mDisplayProcesses) {
			if (proc.isHideable() && !proc.isHighCpu())
				continue;
			final int cpuPercTotal = (int) (proc.getTotalCpu() * 100);
			final String line = proc.getDisplayName(false) + " " + cpuPercTotal + "%";
			// The box is only the text width plus one pixel, leaving no room for a graph.
			final int stringWidth = (int) font.getStringBounds(line, frc).getWidth() + 1;
			final int x = this.getWidth() - stringWidth;
			final int wsat = 0;
			// The black box's opacity rises with urgency: alpha 50 for normal rows, 200 for
			// disallowed ones and fully opaque 255 for high CPU, which wins when both apply.
			Color colBG = new Color(wsat, wsat, wsat, 50);
			Color colFont = Color.GREEN;
			if (!proc.isAllowed()) {
				colBG = new Color(wsat, wsat, wsat, 200);
				colFont = Color.MAGENTA;
			}
			if (proc.isHighCpu()) {
				colBG = new Color(wsat, wsat, wsat, 255);
				colFont = Color.RED;
			}
			g.setColor(colBG);
			g.fillRect(x - 2, y - 1 - lineHeight * 3 / 4, stringWidth, lineHeight);
			g.setColor(Color.BLACK);
			g.drawRect(x - 2, y - 1 - lineHeight * 3 / 4, stringWidth, lineHeight);
			g.setColor(colFont);
			g.drawString(line, x, y);

			if (mClickPoint != null) {
				// Same row box as the paint loop draws. An unmatched click is dropped after the
				// loop.
				if (y - 1 - lineHeight * 3 / 4 <= mClickPoint.Y && mClickPoint.Y < y - 1 - lineHeight * 3 / 4 + lineHeight) {
					final Point cp = mClickPoint;
					// Nulling first lets only this row act on the click.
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
		mClickPoint = null;
		// After the loop y is the baseline one row below the last drawn row. The height is reset
		// to it only when it differs by more than a line: three rows at lineHeight 16 give y 69,
		// so a 120-pixel frame shrinks to 69.
		if (Math.abs(getHeight() - y) > lineHeight) {
			JcUComponent.setHeight(this, y);
		}
	}

	protected Point mClickPoint;

}
