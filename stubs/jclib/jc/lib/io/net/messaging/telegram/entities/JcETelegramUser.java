// Stands in for the maker's jc.lib (not available): only what this project calls.
package jc.lib.io.net.messaging.telegram.entities;

/** The user's chat id comes from the system property telegram.user.<NAME>. */
public enum JcETelegramUser {
	PAJ, ADMIN;

	public String getChatId() {
		return System.getProperty("telegram.user." + name());
	}
}
