// Stands in for the maker's jc.lib (not available): only what this project calls.
package jc.lib.collection.array;

import java.util.Arrays;

/** An array indexed directly, that grows on set. */
public class JcAutoArray<T> {
	private Object[] mItems;

	public JcAutoArray(int pInitialSize) {
		this.mItems = new Object[Math.max(pInitialSize, 1)];
	}

	@SuppressWarnings("unchecked")
	public T get(int pIndex) {
		return pIndex < this.mItems.length ? (T) this.mItems[pIndex] : null;
	}

	public void set(int pIndex, T pItem) {
		if (pIndex >= this.mItems.length) this.mItems = Arrays.copyOf(this.mItems, Math.max(pIndex + 1, this.mItems.length * 2));
		this.mItems[pIndex] = pItem;
	}
}
