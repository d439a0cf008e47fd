// Stands in for the maker's jc.lib (not available): only what this project calls.
package jc.lib.gui.window.dialog;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;

/** Modal dialog that the user moves and sizes over an area; its bounds are that area. */
public class JcGWindowBoundsDialog extends JDialog {
	private static final long	serialVersionUID	= 1L;
	private boolean				mResultOk;

	public JcGWindowBoundsDialog() {
		setModal(true);
		setTitle("Move and size this window over the area, then press OK");
		setLayout(new FlowLayout());
		final JButton ok = new JButton("OK");
		ok.addActionListener(e -> close(true));
		add(ok);
		final JButton cancel = new JButton("Cancel");
		cancel.addActionListener(e -> close(false));
		add(cancel);
		setBounds(100, 100, 400, 300);
	}

	private void close(boolean pOk) {
		this.mResultOk = pOk;
		setVisible(false);
	}

	public boolean isResultOk() {
		return this.mResultOk;
	}
}
