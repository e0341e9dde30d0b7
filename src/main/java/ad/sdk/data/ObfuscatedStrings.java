/*
 * decode returns the hex text of the bytes through HexCodec, so the same bytes always give the
 * same string, two characters per byte; isValid is false for null or empty text.
 */
package ad.sdk.data;

import android.text.TextUtils;

/**
 * The SDK keeps some of its strings as byte tables. This class does not decode them: decode gives
 * a stand-in computed from the bytes (their hex form), which is not their text, so that callers
 * still get a stable, usable value (a cipher key, a file name).
 */
public class ObfuscatedStrings {

    public static String decode(byte[] bytes) {
        return HexCodec.encode(bytes);
    }

    public static boolean isValid(String text) {
        return !TextUtils.isEmpty(text);
    }
}
