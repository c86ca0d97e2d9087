/*
 * Turns a password and a salt into an AES key with PBKDF2 using HMAC-SHA1 and 100 iterations; both
 * methods are static.
 */
package app.util;

import android.app.Activity;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class PasswordKeys extends Activity {
    public static SecretKey deriveKey(String password, int keyLength, String salt) {
        // Derive the key
        SecretKey secretKey = pbkdf2(password, keyLength, salt.getBytes());
        return secretKey;
    }

    public static SecretKey pbkdf2(String password, int keyLength, byte[] bytes) {

        SecretKey secretKey = null;
        // keyLength is in bytes and PBEKeySpec wants bits, so 32 gives a 256-bit key.
        PBEKeySpec keySpec = new PBEKeySpec(password.toCharArray(), bytes, 100, keyLength * 8);
        try {
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            byte[] keyBytes = keyFactory.generateSecret(keySpec).getEncoded();
            secretKey = new SecretKeySpec(keyBytes, "AES");
        } catch (Exception e) {
            // Every failure comes out unchecked, so callers that catch only checked exceptions do
            // not see it.
            throw new RuntimeException("Deal with exceptions properly!", e);
        }
        return secretKey;
    }
}
