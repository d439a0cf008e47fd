/*
 * Defines the abstract Swing panel for one configurable check: a title, an action run against the
 * main window, and a dispose hook.
 */
package jc.systemoverwatch.screenmonitor.gui.panels;

import javax.swing.JPanel;

import jc.systemoverwatch.screenmonitor.gui.MainWindow;

public abstract class ACheckPanel extends JPanel {
	
	private static final long	serialVersionUID	= -3676791623537207773L;
	
	public abstract String getTitle();
	
	public abstract void runCheck(MainWindow pParent);
	
	public abstract void dispose();
	
}
