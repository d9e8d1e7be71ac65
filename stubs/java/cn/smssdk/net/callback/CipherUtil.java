/*
 * Stand-in for the MobTech SMS SDK (served only from MobTech's own repository, not reachable here).
 * Codes are issued by the stand-in backend (stubs/server), which logs each one as the SMS would
 * deliver it.
 */
package cn.smssdk.net.callback;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class CipherUtil {
    /**
     * AES (ECB, PKCS5 padding) with the MD5 of the key as the 128-bit AES key.
     */
    static byte[] decrypt(byte[] data, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key), "AES"));
        return cipher.doFinal(data);
    }
}
