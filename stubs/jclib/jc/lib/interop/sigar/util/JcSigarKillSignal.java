// Stands in for the maker's jc.lib (not available): only what this project calls.
package jc.lib.interop.sigar.util;

public enum JcSigarKillSignal {
	SIGTERM
}
