// Stands in for the maker's jc.lib (not available): only what this project calls.
package jc.lib.lang.thread;

public class JcUThread {
	public static void sleep(long pMs) {
		try {
			Thread.sleep(pMs);
		} catch (final InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
