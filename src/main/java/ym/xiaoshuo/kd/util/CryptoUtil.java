/*
 * encrypt and decrypt each build a new AES/CBC/PKCS5Padding cipher with the fixed key and IV, so
 * equal plaintexts always give equal ciphertexts. They convert text through UTF-8 and Base64 with
 * no padding and no line breaks.
 */
package ym.xiaoshuo.kd.util;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The protocol's cipher: every request value and every reply body is AES encrypted with the key
 * below and written as URL-safe Base64, so it can stand raw in a query string.
 */
public class CryptoUtil {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Both arrays are 16 bytes, which gives AES-128 and the 16-byte IV that CBC requires.
     */
    private static final byte[] KEY = "xs-kd-reader-key".getBytes(UTF_8);
    private static final byte[] IV = "xs-kd-reader-iv0".getBytes(UTF_8);
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    public static String encrypt(String text) throws Exception {
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(UTF_8)), FLAGS);
    }

    public static String decrypt(String text) throws Exception {
        // The input is trimmed so a trailing newline in a reply body does not break Base64
        // decoding. A wrong key or corrupted text makes doFinal throw.
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text.trim(), FLAGS)), UTF_8);
    }

    private static Cipher cipher(int mode) throws Exception {
        // A new Cipher is made per call because Cipher instances are not thread-safe and these
        // methods run on any thread.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }
}
