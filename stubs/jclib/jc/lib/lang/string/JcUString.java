// Stands in for the maker's jc.lib (not available): only what this project calls.
package jc.lib.lang.string;

import java.util.function.Supplier;

public class JcUString {
	/** The supplier's value as text, or the text of its failure. */
	public static String toStringEx(Supplier<?> pSupplier) {
		try {
			return String.valueOf(pSupplier.get());
		} catch (final Exception e) {
			return e.toString();
		}
	}

	/** A null string sorts first. */
	public static int compareTo(String p1, String p2, boolean pCaseSensitive) {
		if (p1 == null || p2 == null) return p1 == p2 ? 0 : p1 == null ? -1 : 1;
		return pCaseSensitive ? p1.compareTo(p2) : p1.compareToIgnoreCase(p2);
	}
}
