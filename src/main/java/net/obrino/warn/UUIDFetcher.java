package net.obrino.warn;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.UUID;

/**
 * Looks up a player's UUID by name through the public Mojang profile API, or the address in the
 * system property warn.profileurl.
 */
public class UUIDFetcher {

	/**
	 * Returns null when the response body is not a JSON object; network failures propagate as
	 * IOException and bad JSON as JsonSyntaxException.
	 */
	public static JsonObject getJsonObject(String name) throws IOException, JsonSyntaxException{

		URL url = new URL(System.getProperty("warn.profileurl", "https://api.mojang.com/users/profiles/minecraft/") + name);

		InputStream is = url.openStream();

		BufferedReader br = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));

		StringBuilder sb = new StringBuilder();

		String line = null;

		// Lines are joined without separators, which is fine for JSON since line breaks are only
		// whitespace there. Closing the reader also closes the connection's stream.
		try {
			while ((line = br.readLine()) != null) {

				sb.append(line);

			}
		} finally {
			br.close();
		}

		String jsonString = sb.toString();

		  JsonElement je = new JsonParser().parse(jsonString);

		  if (!je.isJsonObject()) {

			  return null;

		  }

		  return je.getAsJsonObject();

	}

	/**
	 * Returns null when no JSON object came back; callers treat null as "player not found".
	 */
	public static UUID getUUID(String name) throws IOException, JsonSyntaxException{

		JsonObject jo = getJsonObject(name);

		if (jo == null) return null;

		// The Gson element is printed with its quotes, so they are stripped before the dashes are
		// inserted.
		String rawUUID = jo.get("id").toString().replaceAll("\"", "");

		// The API returns the UUID without dashes
		rawUUID = rawUUID.substring(0, 8) + "-" + rawUUID.substring(8, 12) + "-" + rawUUID.substring(12, 16) + "-" + rawUUID.substring(16, 20) + "-" + rawUUID.substring(20, 32);

		return UUID.fromString(rawUUID);

	}

}
