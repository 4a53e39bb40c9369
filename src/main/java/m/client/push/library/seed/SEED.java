package m.client.push.library.seed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.engines.SEEDEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

/**
 * The KISA SEED cipher of encrypted push messages (CBC, PKCS#5 padding), done by Bouncy Castle. The key text gives
 * the 16-byte key (its first 16 characters) and the 16-byte IV (the next 16).
 */
public final class SEED {

    private SEED() {
    }

    public static byte[] decryptFromBase64(String base64, String key) throws Exception {
        byte[] keyText = key.getBytes(StandardCharsets.UTF_8);
        if (keyText.length < 32) {
            throw new IllegalArgumentException("SEED key needs 32 characters");
        }
        byte[] enc = Base64.decode(base64, Base64.DEFAULT);
        BufferedBlockCipher cipher = new PaddedBufferedBlockCipher(CBCBlockCipher.newInstance(new SEEDEngine()),
                new PKCS7Padding());
        cipher.init(false, new ParametersWithIV(new KeyParameter(Arrays.copyOfRange(keyText, 0, 16)),
                Arrays.copyOfRange(keyText, 16, 32)));
        byte[] out = new byte[cipher.getOutputSize(enc.length)];
        int n = cipher.processBytes(enc, 0, enc.length, out, 0);
        n += cipher.doFinal(out, n);
        return Arrays.copyOf(out, n);
    }
}
