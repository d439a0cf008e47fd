// Stands in for the maker's jc.lib (not available): only what this project calls.
package jc.lib.java.environment;

public class JcEnvironmentJRE {
	public static int getAvailableProcessors() {
		return Runtime.getRuntime().availableProcessors();
	}

	public static String getAllInfos() {
		return "Java " + System.getProperty("java.version") + " (" + System.getProperty("java.vendor") + "), VM " + System.getProperty("java.vm.name") + " " + System.getProperty("java.vm.version") + ", OS " + System.getProperty("os.name") + " " + System.getProperty("os.version") + " " + System.getProperty("os.arch");
	}
}
