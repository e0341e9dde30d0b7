/*
 * Hashes a string, MD5 by default, by encoding it in the given charset, digesting the bytes and
 * returning them as hex text through HexCodec.
 */
package ad.sdk.data;

import java.security.MessageDigest;

/**
 * 获得字符串的hash
 */
public class MessageDigests
{
    public static String digest(String inputStr, CharsetName charset)
    {
        return digestWith(inputStr,charset, HashAlgorithm.MD5);
    }

    /**
     * Null input returns null. An unknown algorithm or unsupported charset is caught and printed,
     * and also yields null.
     */
    public static String digestWith(String inputStr, CharsetName charset, HashAlgorithm hashAlgorithm)
    {
        String hashStr = null;
        if (inputStr != null)
        {
            try
            {
                MessageDigest md = MessageDigest
                        .getInstance(hashAlgorithm.getName());
                md.update(inputStr.getBytes(charset.getName()));

                byte[] hashBs = md.digest();

                hashStr = HexCodec.encode(hashBs);
            } catch (Exception _e)
            {
                _e.printStackTrace();
            }
        }
        return hashStr;
    }
}
