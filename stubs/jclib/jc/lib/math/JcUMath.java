// Stands in for the maker's jc.lib (not available): only what this project calls.
package jc.lib.math;

public class JcUMath {
	public static long maxLong(long[] pValues) {
		long ret = Long.MIN_VALUE;
		for (final long v : pValues)
			ret = Math.max(ret, v);
		return ret;
	}
}
