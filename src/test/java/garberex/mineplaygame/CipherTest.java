/*
 * Checks that g3.ValueCipher values round-trip only under their own key, and the f3.Helpers
 * padding and hex output.
 */
package garberex.mineplaygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CipherTest {

    @Test
    public void storedValuesDecryptOnlyWithTheirOwnKey() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String counter = g3.ValueCipher.encrypt(context, "42", R.string.rose);
        assertNotEquals("42", counter);
        assertEquals("42", g3.ValueCipher.decrypt(context, counter, R.string.rose));
        // Decrypting with another key resource is expected to throw rather than return wrong text.
        assertThrows(Exception.class, () -> g3.ValueCipher.decrypt(context, counter, R.string.other));
    }

    @Test
    public void noncePaddingFillsWholeCipherBlocks() {
        // padTo16 pads with spaces to a multiple of 16, so 6 characters become 16 while 16 stay as
        // they are.
        assertEquals("abc#28          ", f3.Helpers.padTo16("abc#28"));
        assertEquals("0123456789abcdef", f3.Helpers.padTo16("0123456789abcdef"));
        // Length is counted in bytes: in UTF-8, ñ takes two bytes, so these 16 characters make 17
        // bytes and pad to 32.
        assertEquals(32, f3.Helpers.padTo16("ñ123456789abcdef").getBytes().length);
        // toHex writes two lowercase digits per byte, treating bytes as unsigned, so -1 becomes
        // ff.
        assertEquals("00ff10", f3.Helpers.toHex(new byte[]{0, -1, 16}));
    }
}
