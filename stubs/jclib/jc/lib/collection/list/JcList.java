// Stands in for the maker's jc.lib (not available): only what this project calls.
package jc.lib.collection.list;

import java.util.ArrayList;
import java.util.Arrays;

public class JcList<T> extends ArrayList<T> {
	private static final long serialVersionUID = 1L;

	public JcList() {}

	public JcList(T[] pItems) {
		super(Arrays.asList(pItems));
	}
}
