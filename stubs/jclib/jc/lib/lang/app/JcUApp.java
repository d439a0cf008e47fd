// Stands in for the maker's jc.lib (not available): only what this project calls.
package jc.lib.lang.app;

public class JcUApp {
	private static String sTitle = "";

	public static void init2(String pName, int pMajor, int pMinor, int pPatch, JcEAppReleaseState pState, int pYear, int pMonth, int pDay) {
		sTitle = String.format("%s %d.%d.%d %s (%04d-%02d-%02d)", pName, Integer.valueOf(pMajor), Integer.valueOf(pMinor), Integer.valueOf(pPatch), pState, Integer.valueOf(pYear), Integer.valueOf(pMonth), Integer.valueOf(pDay));
	}

	public static String getDefaultDialogTitle() {
		return sTitle;
	}
}
