package m.client.push.library.utils;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps the message key of PBK-encrypted pushes: the receiver server hands it over AES-encrypted (storage
 * "KEY_PUSH_ENC_KEY"); the AES key is the first 16 bytes of SHA-256 of the app id, the IV zero.
 */
public class PushAESUtil {

    private final Context context;

    private PushAESUtil(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static PushAESUtil getInstance(Context context) {
        return new PushAESUtil(context);
    }

    public String getkey() {
        return PushUtils.getStringFromStorage("KEY_PUSH_ENC_KEY", context, "");
    }

    public String decrypt(String base64) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256")
                .digest(PushUtils.getAppId(context).getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(digest, 16), "AES"),
                new IvParameterSpec(new byte[16]));
        return new String(cipher.doFinal(Base64.decode(base64, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
