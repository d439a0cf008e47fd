// Stands in for the maker's jc.lib (not available): only what this project calls.
package jc.lib.io.net.messaging.telegram.entities;

/** The bot's token comes from the system property telegram.bot.<NAME>. */
public enum JcETelegramBot {
	PAJ;

	public String getToken() {
		return System.getProperty("telegram.bot." + name());
	}
}
