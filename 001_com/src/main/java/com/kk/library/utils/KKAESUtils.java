/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, carrying the ciphertext
 * as Base64 text without line breaks. Both directions build a 16-byte key through getAESKey and
 * use the same IV constant, so decrypt reverses encrypt only when given the same key string.
 * Caught failures are reported as a null result instead of an exception.
 */
package com.kk.library.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class KKAESUtils {
    // 秘密向量
    public static final String IV_STRING = "p15oWAjIDb513jon";
    /**
     * Key size in bytes, which selects AES-128.
     */
    public static final int SECURE_KEY_LENGTH = 16;

    /*
     * 加密，key密钥，src原文 成密文
     */
    public static String encrypt(String src, String key) {
        if (src == null) return null;
        try {
            byte[] key_b = getAESKey(key);
            SecretKeySpec skeySpec = new SecretKeySpec(key_b, "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");// 采用填充模式
            // AES in CBC needs a 16-byte IV, otherwise cipher.init throws
            // InvalidAlgorithmParameterException and the method returns null.
            byte[] iv_b = IV_STRING.getBytes();

            cipher.init(Cipher.ENCRYPT_MODE, skeySpec,
                    new IvParameterSpec(iv_b));

            byte[] encrypted = cipher.doFinal(src.getBytes());
            String encsrc = Base64.encodeToString(encrypted, Base64.NO_WRAP);
            return encsrc;
        } catch (UnsupportedEncodingException e) {
        } catch (NoSuchAlgorithmException e) {
        } catch (NoSuchPaddingException e) {
        } catch (InvalidAlgorithmParameterException e) {
        } catch (InvalidKeyException e) {
        } catch (IllegalBlockSizeException e) {
        } catch (BadPaddingException e) {
        }
        // Reached only after one of the exceptions above was caught.
        return null;

    }

    /*
     * 解密，key密钥，src密文 成原文
     */
    public static String decrypt(String src, String key) {
        if (src == null) return null;

        byte[] encsrc;
        try {
            // Malformed Base64 throws IllegalArgumentException, which is caught below, so bad
            // input yields null.
            encsrc = Base64.decode(src, Base64.NO_WRAP);

            byte[] key_b = getAESKey(key);
            SecretKeySpec skeySpec = new SecretKeySpec(key_b, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");// 采用填充模式
            byte[] iv_b = IV_STRING.getBytes();
            cipher.init(Cipher.DECRYPT_MODE, skeySpec,
                    new IvParameterSpec(iv_b));
            // A wrong key or damaged ciphertext usually fails here with BadPaddingException, or
            // IllegalBlockSizeException when the decoded length is not a multiple of 16.
            byte[] decrypted = cipher.doFinal(encsrc);
            return new String(decrypted, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        } catch (NoSuchAlgorithmException e) {
        } catch (NoSuchPaddingException e) {
        } catch (InvalidKeyException e) {
        } catch (InvalidAlgorithmParameterException e) {
        } catch (IllegalBlockSizeException e) {
        } catch (BadPaddingException e) {
        } catch (IllegalArgumentException e) {
        }
        return null;
    }

    public static byte[] getAESKey(String secureKey) throws UnsupportedEncodingException {
        // A null key throws NullPointerException here, which neither encrypt nor decrypt catches.
        byte[] key_b = secureKey.getBytes("UTF-8");
        byte[] key_end = new byte[SECURE_KEY_LENGTH];// 如果密钥不足16位，那么就补0
        // Length is counted in UTF-8 bytes, not characters. For example, "abc" gives 3 bytes
        // followed by 13 zero bytes. A 20-byte key keeps only its first 16 bytes, so keys sharing
        // those bytes act the same.
        System.arraycopy(key_b, 0, key_end, 0,
                Math.min(key_b.length, SECURE_KEY_LENGTH));
        return key_end;
    }
}
