package e3;

/**
 * Addresses of the game server. a holds its base address; a run or a test points it at its own server.
 */
public class c_2 {
	public static String a = "http://localhost:8080/";

	//login
	public static String b() { return a + "login"; }
	//nonce
	public static String c() { return a + "nonce"; }
	//encuesta
	public static String f() { return a + "survey"; }
	//guardar resultado
	public static String h() { return a + "save"; }
}
