/*
 * Keeps strings AES-encrypted (ECB, PKCS5 padding) as single-line Base64, keyed by the UTF-8 bytes
 * of a string resource.
 */
package g3;

import android.content.Context;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Values kept encrypted with AES, the key being the text of a string resource.
 */
public class ValueCipher {
	public static String encrypt(Context context, String plain, int keyResId) throws Exception {
		return Base64.encodeToString(cipher(context, keyResId, Cipher.ENCRYPT_MODE).doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
	}

	public static String decrypt(Context context, String encrypted, int keyResId) throws Exception {
		return new String(cipher(context, keyResId, Cipher.DECRYPT_MODE).doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), "UTF-8");
	}

	private static Cipher cipher(Context context, int keyResId, int mode) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// The resource text must be 16, 24 or 32 bytes long or init throws; a 5-byte value
		// encrypts to one 16-byte block, 24 Base64 characters.
		cipher.init(mode, new SecretKeySpec(context.getString(keyResId).getBytes("UTF-8"), "AES"));
		return cipher;
	}
}
