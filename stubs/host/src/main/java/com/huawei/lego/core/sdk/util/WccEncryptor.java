// Stands in for the host server's class of this name: the host's password cipher.
package com.huawei.lego.core.sdk.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.huawei.lego.core.sdk.exception.LegoCheckedException;

/**
 * AES-GCM cipher for passwords. The key is the SHA-256 of the setting "wcc.encrypt.key"; without
 * that setting a random key is made per process. Text form: Base64 of IV + cipher text.
 */
public final class WccEncryptor {
    private static final SecureRandom RANDOM = new SecureRandom();

    private static final SecretKeySpec KEY = makeKey();

    private static final int IV_LENGTH = 12;

    private WccEncryptor() {
    }

    private static SecretKeySpec makeKey() {
        String setting = LegoConfig.getInstance().getKeyValue("wcc.encrypt.key");
        byte[] key = new byte[32];
        if (setting == null || setting.isEmpty()) {
            RANDOM.nextBytes(key);
        } else {
            try {
                key = MessageDigest.getInstance("SHA-256").digest(setting.getBytes(StandardCharsets.UTF_8));
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        return new SecretKeySpec(key, "AES");
    }

    /** Encrypts the text (null stays null). */
    public static String encrypt(String plain) {
        if (plain == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, KEY, new GCMParameterSpec(128, iv));
            byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = Arrays.copyOf(iv, IV_LENGTH + body.length);
            System.arraycopy(body, 0, out, IV_LENGTH, body.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (GeneralSecurityException e) {
            throw new LegoCheckedException("Encryption failed", e);
        }
    }

    /** Decrypts a text made by {@link #encrypt(String)} (null stays null). */
    public static String decrypt(String encrypted) {
        if (encrypted == null) {
            return null;
        }
        try {
            byte[] in = Base64.getDecoder().decode(encrypted);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, KEY, new GCMParameterSpec(128, in, 0, IV_LENGTH));
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new LegoCheckedException("Decryption failed", e);
        }
    }
}
