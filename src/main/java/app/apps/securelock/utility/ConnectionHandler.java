package app.apps.securelock.utility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class ConnectionHandler {

	/**
	 * GETs the url and returns the body, trimmed, or null when the server answers with an error
	 * status. A failed connection throws.
	 */
	public static String getAppDataFrmUrl(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			if (connection.getResponseCode() >= 400) {
				return null;
			}
			StringBuilder body = new StringBuilder();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream(), "UTF-8"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					body.append(line).append('\n');
				}
			} finally {
				reader.close();
			}
			return body.toString().trim();
		} finally {
			connection.disconnect();
		}
	}
}
