/*
 * Encrypts strings to hex text, and back, by applying RC4 to their Base64 form. encryptWithKey
 * goes String, Base64, RC4 keystream XOR, hex; decryptWithKey runs hex, RC4, Base64 decode,
 * String. The keystream depends only on the key, so running rc4Process twice with the same key
 * restores the input. encrypt and decrypt use a key computed once from keyBytes when the class
 * loads.
 */
package ad.sdk.data;

import android.text.TextUtils;

public class RC4Cipher
{
    /**
     * Each argument is one ASCII hex digit. Byte.decode parses it, then the high nibble is shifted
     * left 4 and XORed with the low one, which equals OR since they never overlap. Example:
     * 'a','7' gives 0xa0 ^ 0x07 = 0xa7. An invalid digit is printed and gives 0.
     */
    private static byte hexPairToByte(byte byteHigh, byte byteLow)
    {
        byte byteB = 0;
        try
        {
            String sHigh = new String(new byte[] { byteHigh });
            String sLow = new String(new byte[] { byteLow });
            byte bHigh = Byte.decode("0x" + sHigh);
            byte bLow = Byte.decode("0x" + sLow);
            char a = (char) (bHigh << 4);
            char b = (char) (bLow);
            byteB = (byte) ((char) (a ^ b));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return byteB;
    }

    /**
     * Output length is len/2, so an odd trailing digit is dropped: "a7f" yields the single byte
     * 0xa7.
     */
    private static byte[] hexToBytes(String hexStr)
    {
        int len = hexStr.length();
        byte[] dest = new byte[(len / 2)];
        byte[] src = hexStr.getBytes();
        try
        {
            for (int i = 0; i < (len / 2); i++)
            {
                byte byteHigh = src[i * 2];
                byte byteLow = src[i * 2 + 1];
                dest[i] = hexPairToByte(byteHigh, byteLow);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return dest;
    }

    /**
     * Each char is masked to its low 8 bits and written as two lowercase hex digits, with
     * one-digit values padded: char 0x0f becomes "0f".
     */
    private static String bytesToHex(String sc)
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < sc.length(); i++)
        {
            char aChar = sc.charAt(i);
            String hex = Integer.toHexString(aChar & 0xFF);

            if (hex.length() == 1)
                hex = "0" + hex;

            sb.append(hex);
        }

        return sb.toString();
    }

    // RC4 key scheduling; null for an empty password
    private static byte[] createKeyBox(String psw)
    {
        byte[] pwdBytes = psw.getBytes();
        if (pwdBytes == null || pwdBytes.length == 0)
            return null;

        // RC4 key scheduling: start from the identity permutation of 0..255, then swap entries
        // driven by the repeating key bytes. The & 0xFF masks keep values unsigned, since Java
        // bytes are signed.
        byte[] box = new byte[256];
        for (int i = 0; i < 256; i++)
        {
            box[i] = (byte) i;
        }

        int j = 0;
        for (int i = 0, pwdLen = pwdBytes.length; i < 256; i++)
        {
            j = ((j + (pwdBytes[(i % pwdLen)] & 0xFF) + (box[i] & 0xFF))) & 0xFF;
            byte temp = box[i];
            box[i] = box[j];
            box[j] = temp;
        }

        return box;
    }

    // RC4 keystream XOR over the source bytes
    private static byte[] rc4Process(byte[] srcBytes, String psw)
    {
        // Each call builds a fresh key box, which matters because the loop below permutes it in
        // place.
        byte[] keyBox = createKeyBox(psw);
        byte[] dest = new byte[srcBytes.length];

        int i = 0;
        int j = 0;

        try
        {
            for (int k = 0, srcLen = srcBytes.length; k < srcLen; k++)
            {
                i = ((i + 1)) & 0xFF;
                j = (((j + (keyBox[i] & 0xFF)))) & 0xFF;

                byte temp = keyBox[i];
                keyBox[i] = keyBox[j];
                keyBox[j] = temp;

                int idx = (((keyBox[i] & 0xFF) + (keyBox[j] & 0xFF))) & 0xFF;

                dest[k] = (byte) ((srcBytes[k]) ^ (keyBox[idx]));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return dest;
    }

    private static String bytesToString(byte[] codes)
    {
        StringBuffer sb = new StringBuffer(codes.length);
        for (int j = 0; j < codes.length; j++)
        {
            sb.append((char) (codes[j]));
        }

        return sb.toString();
    }

    private static final byte[] keyBytes = {
            (byte) 0x4b,
            (byte) 0x45,
            (byte) 0x59,
            (byte) 0x5f,
            (byte) 0x50,
            (byte) 0x4c,
            (byte) 0x41,
            (byte) 0x43,
            (byte) 0x45,
            (byte) 0x48,
            (byte) 0x4f,
            (byte) 0x4c,
            (byte) 0x44,
            (byte) 0x45,
            (byte) 0x52 };
    public static final String key = ObfuscatedStrings.decode(keyBytes);

    public static String encrypt(String str)
    {
        return encryptWithKey(str, key);
    }

    public static String decrypt(String enc)
    {
        return decryptWithKey(enc, key);
    }

    public static byte[] encryptToBytes(String str, String key)
    {
        if (str != null && key != null)
        {
            return rc4Process(str.getBytes(), key);
        }
        else
            return null;
    }

    public static String encryptWithKey(String str, String key)
    {
        if (str != null && key != null)
        {

            String encrypted = null;
            try
            {
                // An empty input leaves encrypted null, so "" encrypts to null, not to "".
                if (!TextUtils.isEmpty(str))
                {
                    byte[] strBytes = str.getBytes();
                    String base64Str = Base64Codec.encode(strBytes);
                    byte[] dest = encryptToBytes(base64Str, key);
                    String cipherChars = bytesToString(dest);
                    encrypted = bytesToHex(cipherChars);
                }
            }
            catch (Exception e)
            {
                Logger.logError("encry_RC4_string error:"
                        + e.getMessage());
            }
            return encrypted;
        }
        else
            return null;
    }

    public static String decryptWithKey(String enc, String key)
    {
        String str = null;
        try
        {
            if (enc != null && key != null)
            {
                byte[] encBytes = hexToBytes(enc);

                byte[] dest = rc4Process(encBytes, key);

                // Uses the default charset. With the right key these bytes are Base64 text, which
                // is ASCII.
                byte[] base64Bytes = new String(dest).getBytes();
                byte[] decoded = Base64Codec.decode(new String(base64Bytes));
                str = new String(decoded);
            }
        }
        catch (Exception e)
        {
            Logger.logError("decry_RC4_string error:"
                    + e.getMessage());
        }
        return str;
    }

}
