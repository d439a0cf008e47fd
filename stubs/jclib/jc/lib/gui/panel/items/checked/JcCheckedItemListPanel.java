// Stands in for the maker's jc.lib (not available): only what this project calls.
package jc.lib.gui.panel.items.checked;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import jc.lib.collection.list.JcList;

/** A check box for each item. */
public class JcCheckedItemListPanel<T> extends JPanel {
	private static final long		serialVersionUID	= 1L;
	private final ArrayList<T>			mItems				= new ArrayList<>();
	private final ArrayList<JCheckBox>	mBoxes				= new ArrayList<>();

	public JcCheckedItemListPanel() {
		setLayout(new GridLayout(0, 1));
	}

	public void setListData(List<T> pItems) {
		removeAll();
		this.mItems.clear();
		this.mBoxes.clear();
		for (final T item : pItems) {
			final JCheckBox box = new JCheckBox(String.valueOf(item));
			this.mItems.add(item);
			this.mBoxes.add(box);
			add(box);
		}
		revalidate();
	}

	public JcList<T> getSelectedItems() {
		final JcList<T> ret = new JcList<>();
		for (int i = 0; i < this.mItems.size(); i++)
			if (this.mBoxes.get(i).isSelected()) ret.add(this.mItems.get(i));
		return ret;
	}
}
