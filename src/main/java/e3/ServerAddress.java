package e3;

/**
 * Addresses of the game server. base holds its base address; a run or a test points it at its own server.
 */
public class ServerAddress {
	public static String base = "http://localhost:8080/";

	//login
	public static String login() { return base + "login"; }
	//nonce
	public static String nonce() { return base + "nonce"; }
	//encuesta
	public static String survey() { return base + "survey"; }
	//guardar resultado
	public static String save() { return base + "save"; }
}
