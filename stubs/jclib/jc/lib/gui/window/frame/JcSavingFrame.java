// Stands in for the maker's jc.lib (not available): only what this project calls.
package jc.lib.gui.window.frame;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.prefs.Preferences;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

/** Opens at the bounds it had last time (100, 100, 400 x 500 at first) and keeps each change. */
public class JcSavingFrame extends JFrame {
	private static final long	serialVersionUID	= 1L;
	private final Preferences	mPrefs				= Preferences.userNodeForPackage(JcSavingFrame.class).node(getClass().getSimpleName());

	public JcSavingFrame() {
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setBounds(this.mPrefs.getInt("x", 100), this.mPrefs.getInt("y", 100), this.mPrefs.getInt("w", 400), this.mPrefs.getInt("h", 500));
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentMoved(ComponentEvent pE) {
				save();
			}

			@Override
			public void componentResized(ComponentEvent pE) {
				save();
			}
		});
	}

	private void save() {
		this.mPrefs.putInt("x", getX());
		this.mPrefs.putInt("y", getY());
		this.mPrefs.putInt("w", getWidth());
		this.mPrefs.putInt("h", getHeight());
	}
}
