/*
 * Stores string and boolean values in a private SharedPreferences file, encrypting each value with
 * AES in CBC mode and Base64-encoding the result. The constructor builds three ciphers and
 * initializes them once from a SHA-256 hash of the passphrase. Every read and write then reuses
 * them, since doFinal returns a cipher to its initialized state. Key names can be encrypted too,
 * with the ECB cipher, so one key name always maps to the same stored name and lookups still find
 * it. Crypto and encoding failures are rethrown as the unchecked CipherException.
 */
package com.melvetia.talkingsanta;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@SuppressLint("NewApi")
public class EncryptedPrefs {

    /**
     * Unchecked wrapper, so callers are not forced to catch checked crypto and encoding
     * exceptions.
     */
    public static class CipherException extends RuntimeException {

        public CipherException(Throwable e) {

            super(e);

        }

    }

    private final Cipher encryptor;

    private final Cipher decryptor;

    private final Cipher keyCipher;

    private final SharedPreferences prefs;

    /**
     * When true, key names are encrypted before use; the setting must match the one used when the
     * file was written, or stored entries are not found.
     */
    private final boolean encryptKeys;

    public EncryptedPrefs(Context context, String fileName, String key,
                          boolean encryptKeys) {

        try {

            encryptor = Cipher.getInstance("AES/CBC/PKCS5Padding");

            decryptor = Cipher.getInstance("AES/CBC/PKCS5Padding");

            keyCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");

            initCiphers(key);

            prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);

            this.encryptKeys = encryptKeys;

        } catch (GeneralSecurityException e) {

            throw new CipherException(e);

        } catch (UnsupportedEncodingException e) {

            throw new CipherException(e);

        }

    }

    /**
     * Must run after the three ciphers exist; the encryptor and decryptor share one key and IV, so
     * values written by one can be read by the other.
     */
    protected void initCiphers(String key)
            throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException {

        IvParameterSpec ivSpec = createIvSpec();

        SecretKeySpec keySpec = createKeySpec(key);

        encryptor.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);

        decryptor.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);

        keyCipher.init(Cipher.ENCRYPT_MODE, keySpec);

    }

    protected IvParameterSpec createIvSpec() {

        // AES has a 16-byte block, so the IV is the first 16 bytes of the fixed literal and is the
        // same for every instance.
        byte[] ivData = new byte[encryptor.getBlockSize()];

        byte[] iv = "fldsjfodasjifudslfjdsaofshaufihadsf".getBytes();

        System.arraycopy(iv, 0, ivData, 0, encryptor.getBlockSize());

        return new IvParameterSpec(ivData);

    }

    protected SecretKeySpec createKeySpec(String key)
            throws UnsupportedEncodingException, NoSuchAlgorithmException {

        // SHA-256 always yields 32 bytes, so any passphrase becomes a 256-bit AES key.
        byte[] keyData = sha256(key);

        return new SecretKeySpec(keyData, "AES/CBC/PKCS5Padding");

    }

    protected byte[] sha256(String password)
            throws UnsupportedEncodingException, NoSuchAlgorithmException {

        MessageDigest md = MessageDigest.getInstance("SHA-256");

        md.reset();

        byte[] buffer = password.getBytes("UTF-8");

        return md.digest(buffer);

    }

    public void setValue(String key, String value) {

        if (value == null) {

            // A null value deletes the entry instead of storing an encrypted null; commit writes
            // synchronously.
            prefs.edit().remove(encryptKey(key)).commit();

        } else {

            writeEncrypted(encryptKey(key), value);

        }

    }

    public String getString(String key) {


        // A missing entry yields the string "0"; a stored value that fails to decrypt throws
        // CipherException.
        return prefs.contains(encryptKey(key)) ? decodeString(prefs.getString(encryptKey(key), "0")) : "0" ;    }
    public boolean getBoolean(String key) {


        // A missing entry yields false; any decrypted text other than "true", ignoring case, also
        // parses as false.
        return prefs.contains(encryptKey(key)) ? Boolean.parseBoolean(decodeString(prefs.getString(encryptKey(key), "false"))) : Boolean.parseBoolean("false");
    }
    private String encryptKey(String key) {

        return encryptKeys ? encodeString(key, keyCipher) : key;

    }

    private void writeEncrypted(String key, String value) {

        String newValue = encodeString(value, encryptor);

        prefs.edit().putString(key, newValue).commit();

    }

    protected String encodeString(String str, Cipher cipher) {

        byte[] data;

        try {

            data = str.getBytes("UTF-8");

        } catch (UnsupportedEncodingException e) {

            throw new CipherException(e);

        }

        byte[] encrypted = doCipher(cipher, data);

        return Base64.encodeToString(encrypted, Base64.NO_WRAP);

    }

    protected String decodeString(String str) {

        // Reverses encodeString by turning Base64 text back into bytes and then decrypting;
        // malformed Base64 throws from Base64.decode rather than as CipherException.
        byte[] data = Base64.decode(str, Base64.NO_WRAP);

        byte[] decrypted = doCipher(decryptor, data);

        try {

            return new String(decrypted, "UTF-8");

        } catch (UnsupportedEncodingException e) {

            throw new CipherException(e);

        }

    }

    private static byte[] doCipher(Cipher cipher, byte[] data) {

        try {

            return cipher.doFinal(data);

        } catch (Exception e) {

            throw new CipherException(e);

        }

    }

}
