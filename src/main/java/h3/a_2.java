package h3;

/**
 * Texts of the connection and VPN dialogs.
 */
public class a_2 {
	public static String d = "No connection";
	public static String e = "Retry";
	public static String f = "Check your internet connection and try again";
	public static String g = "Exit";
	public static String h = "Please turn off your VPN to play";
}
