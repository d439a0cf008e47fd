// Stands in for the maker's jc.lib (not available): only what this project calls.
package jc.lib.gui.panel.list;

import java.util.Vector;

import javax.swing.JList;

import jc.lib.collection.list.JcList;

public class JcCList<T> extends JList<T> {
	private static final long serialVersionUID = 1L;

	public void setListData(JcList<T> pItems) {
		setListData(new Vector<>(pItems));
	}
}
