// Stands in for the maker's jc.lib (not available): only what this project calls.
package jc.lib.gui.window.dialog;

public enum JcEDialogResult {
	CONFIRM, DENY;

	public boolean isConfirm() {
		return this == CONFIRM;
	}
}
