// Stands in for the maker's jc.lib (not available): only what this project calls.
package jc.lib.java.environment;

import java.io.IOException;

public class JcEnvironmentOS {
	/** Runs the OS's shutdown command, found on the PATH. */
	public static void shutDown() throws IOException {
		final boolean windows = System.getProperty("os.name").toLowerCase().startsWith("windows");
		new ProcessBuilder(windows ? new String[] { "shutdown", "-s", "-t", "0" } : new String[] { "shutdown", "-h", "now" }).inheritIO().start();
	}
}
