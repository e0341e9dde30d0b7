/*
 * Base64 helpers fixed to NO_WRAP in both directions, so encoded text is a single line, e.g. the
 * bytes of "abc" encode to "YWJj".
 */
package ad.sdk.data;

import android.util.Base64;

/**
 * Base64 without line breaks, as RC4Cipher's wire format needs it.
 */
public class Base64Codec {

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
