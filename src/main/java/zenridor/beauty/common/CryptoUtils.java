/*
 * Hashes text with SHA-256 and writes the 32-byte digest as 64 lower-case hex characters. Null
 * input is hashed as the empty string, and an unavailable algorithm gives "".
 */
package zenridor.beauty.common;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 암호화 공통
 **/
public class CryptoUtils {

    /** SHA-256 of the UTF-8 bytes, as lower-case hex. */
    public static String encodeSha256(String value) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] digest = md.digest(CmStr.toStr(value).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff widens the signed byte to the range 0..255, so the byte -1 prints as
                // "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
