/*
 * Encrypts a string with Triple DES in CBC mode using the key and IV from Config, and returns the
 * ciphertext as one-line Base64.
 */
package com.example.feng.ioa7000.support.utils;

import android.util.Base64;

import com.example.feng.ioa7000.model.config.Config;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 3DES（DESede/CBC/PKCS5Padding）加密后Base64，密钥和向量取自 Config
 */
public class DES3 {
    private static final String ENCODING = "utf-8";

    public static String encode(String plainText) throws Exception {
        if (Config.des3SecretKey == null || Config.des3SecretKey.isEmpty()
                || Config.des3Iv == null || Config.des3Iv.isEmpty()) {
            throw new IllegalStateException("3DES key or iv is not configured");
        }
        // The key needs at least 24 bytes after UTF-8 encoding, and the IV must encode to 8 bytes.
        DESedeKeySpec spec = new DESedeKeySpec(Config.des3SecretKey.getBytes(ENCODING));
        Key deskey = SecretKeyFactory.getInstance("desede").generateSecret(spec);
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        IvParameterSpec ips = new IvParameterSpec(Config.des3Iv.getBytes(ENCODING));
        cipher.init(Cipher.ENCRYPT_MODE, deskey, ips);
        // PKCS5 padding rounds up to the next 8-byte block: 5 input bytes give 8 cipher bytes, and
        // 8 input bytes give 16.
        byte[] encryptData = cipher.doFinal(plainText.getBytes(ENCODING));
        // NO_WRAP leaves out line breaks.
        return Base64.encodeToString(encryptData, Base64.NO_WRAP);
    }
}
