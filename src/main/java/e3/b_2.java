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
 * One request to the game server: the form fields set, then a POST (G) or a GET (L, I).
 */
public class b_2 {
	private final Map<String, String> fields = new LinkedHashMap<>();

	public void b0(String v) { fields.put("id", v); }
	public void W(String v) { fields.put("uid", v); }
	public void d0(String v) { fields.put("points", v); }
	public void S(String v) { fields.put("won", v); }
	public void T(String v) { fields.put("win1", v); }
	public void a0(String v) { fields.put("count", v); }
	public void P(String v) { fields.put("interstitial", v); }
	public void c0(String v) { fields.put("video", v); }
	public void Q(String v) { fields.put("advertiser", v); }
	public void Y(String v) { fields.put("mac", v); }
	public void V(String v) { fields.put("nonce", v); }

	public JSONObject G(String url, Context context) throws Exception {
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> field : fields.entrySet()) {
			if (form.length() > 0) form.append('&');
			form.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(field.getValue(), "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(form.toString().getBytes("UTF-8"));
		}
		return new JSONObject(read(connection.getInputStream()));
	}

	public String L(String url, Context context) throws Exception {
		return read(I(url, context));
	}

	public InputStream I(String url, Context context) throws Exception {
		return new URL(url).openConnection().getInputStream();
	}

	private static String read(InputStream in) throws Exception {
		try (InputStream stream = in) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = stream.read(buffer)) != -1; ) body.write(buffer, 0, n);
			return body.toString("UTF-8");
		}
	}
}
