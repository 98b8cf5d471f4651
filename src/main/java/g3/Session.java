/*
 * Holds the signed-in player's session and, in static fields, the reward and the ad and message
 * settings from the login reply. fromLogin builds a session from that reply, makes it current and
 * overwrites those fields, so they keep the last successful login's values until the next one.
 */
package g3;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The session: the signed-in player and what the server sent at login.
 */
public class Session {
	/**
	 * Null until the first fromLogin succeeds.
	 */
	private static Session session;
	private static int reward;

	public static String waitText = "You have to wait ";
	//ranuras de imagenes "imagen##destino", "" = vacia
	public static String adSlot1 = "", adSlot2 = "", adSlot3 = "", adSlot4 = "", adSlot5 = "";
	//mensajes y envios firebase separados por #
	public static String messages = "", firebaseSends = "";
	//ajustes de anuncios
	public static String interstitialOn = "", maxAdsOn = "", interstitialFirst = "", H0 = "", rotateProviders = "";

	private int id;
	private String uid = "";
	private int points;
	private String level = "";
	private String other = "";
	private int waitMinutes;
	private int interstitial;
	private int video;

	public static Session current() {
		return session;
	}

	public static int levelReward() {
		return reward;
	}

	/**
	 * Empty when no FirebaseAuth user is signed in.
	 */
	public static String signedInUid() {
		FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
		return user == null ? "" : user.getUid();
	}

	//crea la sesion con la respuesta del login
	public static Session fromLogin(JSONObject json) throws JSONException {
		// Every required key (id, uid, points, level, reward) is read before any static field
		// changes, so a reply missing one throws and leaves the earlier session and settings in
		// place.
		Session s = new Session();
		s.id = json.getInt("id");
		s.uid = json.getString("uid");
		s.points = json.getInt("points");
		s.level = json.getString("level");
		// Optional keys read as an empty string when absent.
		s.other = json.optString("other");
		reward = json.getInt("reward");
		adSlot1 = json.optString("slot1"); adSlot2 = json.optString("slot2"); adSlot3 = json.optString("slot3");
		adSlot4 = json.optString("slot4"); adSlot5 = json.optString("slot5");
		messages = json.optString("messages"); firebaseSends = json.optString("firebase");
		interstitialOn = json.optString("g0"); maxAdsOn = json.optString("F0"); interstitialFirst = json.optString("G0");
		H0 = json.optString("H0"); rotateProviders = json.optString("I0");
		// The wait minutes and the watched interstitial and video counts are not in the reply and
		// start at zero in each new session.
		session = s;
		return s;
	}

	public int getId() { return id; }
	public String getUid() { return uid; }
	public int getPoints() { return points; }
	public void setPoints(int points) { this.points = points; }
	public String getLevel() { return level; }
	public void setLevel(String level) { this.level = level; }
	public String getOther() { return other; }
	public int getWaitMinutes() { return waitMinutes; }
	public void setWaitMinutes(int minutes) { waitMinutes = minutes; }
	public int getInterstitial() { return interstitial; }
	public void setInterstitial(int watched) { interstitial = watched; }
	public int getVideo() { return video; }
	public void setVideo(int watched) { video = watched; }
}
