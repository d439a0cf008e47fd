// Stands in for the maker's jc.lib (not available): only what this project calls.
package jc.lib.lang.variable;

public class JcLazyInit {
	public enum ERefresh {
		/** Query again, but keep the old value when the query fails. */
		REFRESH_BUT_NOT_ON_EXCEPTION
	}
}
