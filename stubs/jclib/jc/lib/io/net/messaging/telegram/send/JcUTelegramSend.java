// Stands in for the maker's jc.lib (not available): only what this project calls.
package jc.lib.io.net.messaging.telegram.send;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import jc.lib.io.net.messaging.telegram.entities.JcETelegramBot;
import jc.lib.io.net.messaging.telegram.entities.JcETelegramUser;

/** The Bot API's sendMessage; its address is the system property telegram.api. */
public class JcUTelegramSend {
	public static void sendMessage(JcETelegramBot pBot, JcETelegramUser pUser, String pText, boolean pDisableNotification) throws IOException, InterruptedException {
		final String api = System.getProperty("telegram.api", "https://api.telegram.org");
		final String form = "chat_id=" + URLEncoder.encode(String.valueOf(pUser.getChatId()), StandardCharsets.UTF_8) + "&text=" + URLEncoder.encode(pText, StandardCharsets.UTF_8) + "&disable_notification=" + pDisableNotification;
		final HttpRequest req = HttpRequest.newBuilder(URI.create(api + "/bot" + pBot.getToken() + "/sendMessage")).header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(form)).build();
		final String reply = HttpClient.newHttpClient().send(req, HttpResponse.BodyHandlers.ofString()).body();
		if (!reply.replace(" ", "").contains("\"ok\":true")) throw new IOException("Telegram: " + reply);
	}
}
