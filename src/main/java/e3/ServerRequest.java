/*
 * Sends one request to the game server: the setters collect form fields, post sends them
 * URL-encoded in a POST and parses the JSON reply, and getText or getStream fetch a URL by GET.
 * Only post uses the fields.
 */
package e3;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request to the game server: the form fields set, then a POST (post) or a GET (getText, getStream).
 */
public class ServerRequest {
	/**
	 * Keeps fields in the order they were first set; setting one again replaces its value in
	 * place.
	 */
	private final Map<String, String> fields = new LinkedHashMap<>();

	public void setId(String v) { fields.put("id", v); }
	public void setUid(String v) { fields.put("uid", v); }
	public void setPoints(String v) { fields.put("points", v); }
	public void setWon(String v) { fields.put("won", v); }
	public void setWin1(String v) { fields.put("win1", v); }
	public void setCount(String v) { fields.put("count", v); }
	public void setInterstitial(String v) { fields.put("interstitial", v); }
	public void setVideo(String v) { fields.put("video", v); }
	public void setAdvertiser(String v) { fields.put("advertiser", v); }
	public void setMac(String v) { fields.put("mac", v); }
	public void setNonce(String v) { fields.put("nonce", v); }

	public JSONObject post(String url, Context context) throws Exception {
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> field : fields.entrySet()) {
			if (form.length() > 0) form.append('&');
			// Joins encoded pairs with '&', e.g. uid "a b" then nonce "x" gives uid=a+b&nonce=x;
			// with no fields the body is empty.
			form.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(field.getValue(), "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(form.toString().getBytes("UTF-8"));
		}
		// An error status makes getInputStream throw, and a body that is not JSON makes the
		// JSONObject constructor throw.
		return new JSONObject(read(connection.getInputStream()));
	}

	public String getText(String url, Context context) throws Exception {
		return read(getStream(url, context));
	}

	/**
	 * A plain GET; the caller must close the returned stream.
	 */
	public InputStream getStream(String url, Context context) throws Exception {
		return new URL(url).openConnection().getInputStream();
	}

	private static String read(InputStream in) throws Exception {
		try (InputStream stream = in) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = stream.read(buffer)) != -1; ) body.write(buffer, 0, n);
			// Decodes once after all chunks are in, so a multi-byte character split between two
			// 4096-byte reads still comes out whole.
			return body.toString("UTF-8");
		}
	}
}
