// Stand-in for the Alipay mobile-common AES helper (com.alipay.android.phone.mobilecommon.rpc.AESEncrypt):
// real AES through javax.crypto, AES/CBC/PKCS5Padding with a random 16-byte IV written before the
// cipher text.
package com.alipay.android.phone.mobilecommon.rpc;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AESEncrypt {
    public static byte[] encrypt(byte[] plain, byte[] key) throws Exception {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(plain);
        byte[] out = new byte[iv.length + body.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        return out;
    }
}
