// Stands in for the maker's jc.lib (not available): only what this project calls.
package jc.lib.lang.string;

import java.util.Arrays;

public class JcStringBuilder {
	public static <T> String buildFromArray(String pSeparator, T[] pItems) {
		return buildFromIterable(pSeparator, Arrays.asList(pItems));
	}

	public static String buildFromIterable(String pSeparator, Iterable<?> pItems) {
		final StringBuilder sb = new StringBuilder();
		for (final Object o : pItems) {
			if (sb.length() > 0) sb.append(pSeparator);
			sb.append(o);
		}
		return sb.toString();
	}
}
