// Stands in for the maker's jc.lib (not available): only what this project calls.
package jc.lib.lang.thread.event;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class JcEvent<T> {
	private final CopyOnWriteArrayList<Consumer<T>> mListeners = new CopyOnWriteArrayList<>();

	public void addListener(Consumer<T> pListener) {
		this.mListeners.add(pListener);
	}

	public void trigger(T pValue) {
		for (final Consumer<T> l : this.mListeners)
			l.accept(pValue);
	}
}
