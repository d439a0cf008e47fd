// Stands in for the maker's jc.lib (not available): only what this project calls.
package jc.lib.gui.layout.table;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Puts the components into the cells row by row, in the order they were added. A negative size is
 * fixed pixels (-100 is 100 px); a positive one is a weight in sharing what is left.
 */
public class JcTableLayout4 implements LayoutManager {
	private final float[]	mColumns;
	private final float[]	mRows;
	private final int		mGap;

	public JcTableLayout4(float[] pColumns, float[] pRows, int pGap) {
		this.mColumns = pColumns;
		this.mRows = pRows;
		this.mGap = pGap;
	}

	/** The start of each cell and, at the end, the end of the last. */
	private int[] positions(float[] pSizes, int pStart, int pSpace) {
		float fixed = this.mGap * (pSizes.length - 1), weights = 0;
		for (final float s : pSizes)
			if (s < 0) fixed -= s;
			else weights += s;
		final float rest = Math.max(0, pSpace - fixed);
		final int[] ret = new int[pSizes.length + 1];
		float pos = pStart;
		for (int i = 0; i < pSizes.length; i++) {
			ret[i] = Math.round(pos);
			pos += (pSizes[i] < 0 ? -pSizes[i] : rest * pSizes[i] / weights) + this.mGap;
		}
		ret[pSizes.length] = Math.round(pos - this.mGap);
		return ret;
	}

	@Override
	public void layoutContainer(Container pParent) {
		final Insets in = pParent.getInsets();
		final int[] xs = positions(this.mColumns, in.left, pParent.getWidth() - in.left - in.right);
		final int[] ys = positions(this.mRows, in.top, pParent.getHeight() - in.top - in.bottom);
		final Component[] cs = pParent.getComponents();
		for (int i = 0; i < cs.length && i / this.mColumns.length < this.mRows.length; i++) {
			final int c = i % this.mColumns.length, r = i / this.mColumns.length;
			cs[i].setBounds(xs[c], ys[r], xs[c + 1] - xs[c] - (c + 1 < this.mColumns.length ? this.mGap : 0), ys[r + 1] - ys[r] - (r + 1 < this.mRows.length ? this.mGap : 0));
		}
	}

	@Override
	public Dimension preferredLayoutSize(Container pParent) {
		final Insets in = pParent.getInsets();
		return new Dimension(positions(this.mColumns, 0, 0)[this.mColumns.length] + in.left + in.right, positions(this.mRows, 0, 0)[this.mRows.length] + in.top + in.bottom);
	}

	@Override
	public Dimension minimumLayoutSize(Container pParent) {
		return preferredLayoutSize(pParent);
	}

	@Override
	public void addLayoutComponent(String pName, Component pComponent) {}

	@Override
	public void removeLayoutComponent(Component pComponent) {}
}
