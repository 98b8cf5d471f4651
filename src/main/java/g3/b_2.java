package g3;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The session: the signed-in player and what the server sent at login.
 */
public class b_2 {
	private static b_2 session;
	private static int reward;

	public static String A0 = "You have to wait ";
	//ranuras de imagenes "imagen##destino", "" = vacia
	public static String b = "", c = "", d = "", e = "", f = "";
	//mensajes y envios firebase separados por #
	public static String n = "", o = "";
	//ajustes de anuncios
	public static String g0 = "", F0 = "", G0 = "", H0 = "", I0 = "";

	private int id;
	private String uid = "";
	private int points;
	private String level = "";
	private String other = "";
	private int waitMinutes;
	private int interstitial;
	private int video;

	public static b_2 e() {
		return session;
	}

	public static int f() {
		return reward;
	}

	public static String p() {
		FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
		return user == null ? "" : user.getUid();
	}

	//crea la sesion con la respuesta del login
	public static b_2 r(JSONObject json) throws JSONException {
		b_2 s = new b_2();
		s.id = json.getInt("id");
		s.uid = json.getString("uid");
		s.points = json.getInt("points");
		s.level = json.getString("level");
		s.other = json.optString("other");
		reward = json.getInt("reward");
		b = json.optString("slot1"); c = json.optString("slot2"); d = json.optString("slot3");
		e = json.optString("slot4"); f = json.optString("slot5");
		n = json.optString("messages"); o = json.optString("firebase");
		g0 = json.optString("g0"); F0 = json.optString("F0"); G0 = json.optString("G0");
		H0 = json.optString("H0"); I0 = json.optString("I0");
		session = s;
		return s;
	}

	public int g() { return id; }
	public String d() { return uid; }
	public int b() { return points; }
	public void l(int points) { this.points = points; }
	public String k() { return level; }
	public void q(String level) { this.level = level; }
	public String m() { return other; }
	public int i() { return waitMinutes; }
	public void y(int minutes) { waitMinutes = minutes; }
	public int a() { return interstitial; }
	public void j(int watched) { interstitial = watched; }
	public int h() { return video; }
	public void x(int watched) { video = watched; }
}
