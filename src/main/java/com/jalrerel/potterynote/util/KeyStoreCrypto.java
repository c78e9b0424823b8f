/*
 * Encrypts and decrypts short strings with an RSA key pair held in the Android Keystore, and uses
 * that to keep a PIN in default shared preferences as Base64 ciphertext. createKey makes the pair
 * under an alias if it is missing. encrypt uses the public key and decrypt the private key, and
 * savePin and loadPin tie these to the ENCRYPTED_PIN_CODE preference. Below API 23 the older key
 * spec and PKCS#1 padding are used; from API 23 on, OAEP with SHA-256 is used. Errors are logged
 * and show up as null results.
 */
package com.jalrerel.potterynote.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.security.auth.x500.X500Principal;

public class KeyStoreCrypto {
    /**
     * Stays null if the keystore can't be loaded. The methods that use it then return null or
     * false, or do nothing, because the failure happens inside their try blocks.
     */
    private  KeyStore keyStore  = null;

    public KeyStoreCrypto() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The Android keystore must be loaded before it can be queried; it takes no password
            // stream, hence null.
            keyStore.load(null);
        } catch (Exception e) {
            Logger.info(e.toString());
        }
    }

    // Retrieve PIN code from default shared preferences
    public String loadPin(Context context) {
        SharedPreferences mPrefs = PreferenceManager
                .getDefaultSharedPreferences(context);

        String encryptedPin = mPrefs.getString("ENCRYPTED_PIN_CODE", "");

        // A missing or empty preference yields null without touching the keystore.
        if(!TextUtils.isEmpty(encryptedPin)) {
            // Always decrypts with the alias "PinCodeKey", so the PIN round-trips only if savePin
            // was given that same alias.
            return decrypt("PinCodeKey", encryptedPin);
        } else {
            return null;
        }
    }


    public String encrypt(String alias, String input){
        String encryptedBase64 = null;
        try {

            assert keyStore != null;

            Cipher input2;
            // Below API 23 the public key comes from the certificate of the private-key entry, and
            // the cipher is pinned to the AndroidOpenSSL provider, matching keys made by the
            // pre-23 branch of createKey.
            if (Build.VERSION.SDK_INT < 23) {
                KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(alias,
                        null);
                RSAPublicKey publicKey = (RSAPublicKey) privateKeyEntry.getCertificate().getPublicKey();

                input2 = Cipher.getInstance("RSA/ECB/PKCS1Padding", "AndroidOpenSSL");
                input2.init(Cipher.ENCRYPT_MODE, publicKey);
            } else {
                // OAEP with SHA-256 matches the padding and one of the digests that createKey
                // declares for API 23 keys.
                input2 = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
                input2.init(Cipher.ENCRYPT_MODE, keyStore.getCertificate(alias).getPublicKey());
            }

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            CipherOutputStream cipherOutputStream = new CipherOutputStream(
                    outputStream, input2);
            cipherOutputStream.write(input.getBytes("UTF-8"));
            // Closing runs the cipher's final step, and RSA emits its block only then, so the
            // buffer is read after close. The input must fit in a single RSA block.
            cipherOutputStream.close();


            byte [] encryptedBytes = outputStream.toByteArray();
            // Base64.DEFAULT inserts line breaks, which the Base64.DEFAULT decode in decrypt
            // accepts.
            encryptedBase64 = Base64.encodeToString(encryptedBytes, Base64.DEFAULT);


        } catch (Exception e) {
            // On any failure the stack trace is logged and null is returned.
            Logger.error(Log.getStackTraceString(e));
        }
        return encryptedBase64;
    }

    /**
     * Creates an RSA pair under the alias only when the keystore loaded and the alias is absent,
     * so repeat calls keep the existing key.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void createKey(Context context, String alias) {

        try {

            // Check to see if the Android Keystore Provider already has a key under the alias
            if (keyStore != null && !keyStore.containsAlias(alias)) {
                // Generate keys if there aren't any
                if (Build.VERSION.SDK_INT < 23) {
                    // Generate a key pair for encryption
                    Calendar start = Calendar.getInstance();
                    Calendar end = Calendar.getInstance();
                    // The pre-23 spec needs a validity window for the key's self-signed
                    // certificate; this one runs ten years from now.
                    end.add(Calendar.YEAR, 10);
                    KeyPairGeneratorSpec spec
                            = new KeyPairGeneratorSpec.Builder(context)
                            .setAlias(alias)
                            .setSubject(new X500Principal("CN=Sample Name, O=Android Authority"))
                            .setSerialNumber(BigInteger.ONE)
                            .setStartDate(start.getTime())
                            .setEndDate(end.getTime())
                            .build();
                    KeyPairGenerator generator;
                    generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
                    generator.initialize(spec);
                    generator.generateKeyPair();

                } else {

                    KeyPairGenerator kpg = KeyPairGenerator
                            .getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");

                    // The API 23 key is limited to decryption with OAEP padding and SHA-256 or
                    // SHA-512 digests; encrypt takes only the public key from its certificate.
                    kpg.initialize(new KeyGenParameterSpec.Builder(alias,
                            KeyProperties.PURPOSE_DECRYPT)
                            .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                            .build());

                    kpg.generateKeyPair();
                }
            }
        } catch (Exception e) {
            Logger.error("" + Log.getStackTraceString(e));
        }
    }

    /**
     * Encrypts the secret and stores it only when the alias has no key yet. If the key exists,
     * nothing is written, so the stored PIN is kept and the new secret is dropped.
     */
    public void savePin(Context context, String alias, String secret) {
        boolean hasKey = false;
        try {
            // A failure while listing aliases is swallowed and leaves hasKey false, so the
            // create-and-store path runs.
            Enumeration<String> aliases = keyStore.aliases();
            while (aliases.hasMoreElements()) {
                String alias_element = aliases.nextElement();
                if(TextUtils.equals(alias_element, alias)) {
                    hasKey = true;
                }
            }
        } catch (Exception e) {

        }
         if(!hasKey) {
             createKey(context, alias);
             String encrypted = encrypt(alias, secret);
             SharedPreferences mPrefs = PreferenceManager
                     .getDefaultSharedPreferences(context);
             SharedPreferences.Editor editor = mPrefs.edit();
             editor.putString("ENCRYPTED_PIN_CODE", encrypted);
             // apply writes in the background. A null from encrypt removes the entry, since
             // putString with null acts as remove.
             editor.apply();
        }
    }

    /**
     * Scans every alias for an exact match, the same check savePin makes, and returns false if
     * listing fails.
     */
    public boolean hasKey(String alias) {
        boolean hasKey = false;
        try {
            Enumeration<String> aliases = keyStore.aliases();
            while (aliases.hasMoreElements()) {
                String alias_element = aliases.nextElement();
                if(TextUtils.equals(alias_element, alias)) {
                    hasKey = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hasKey;
    }




    /**
     * Reverses encrypt: it Base64-decodes the text and runs it through the alias's private key
     * with the padding for the running API level. Any failure, such as a missing alias or
     * ciphertext made with the other padding, gives null.
     */
    public String decrypt(String alias, String encryptedBase64) {
        String decrypted = null;
        try {

            Cipher output;
            if(android.os.Build.VERSION.SDK_INT < 23) {
                KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry)keyStore.getEntry(alias, null);
                RSAPrivateKey privateKey = (RSAPrivateKey)privateKeyEntry.getPrivateKey();

                output = Cipher.getInstance("RSA/ECB/PKCS1Padding", "AndroidOpenSSL");
                output.init(Cipher.DECRYPT_MODE, privateKey);
            } else {
                PrivateKey key = (PrivateKey) keyStore.getKey(alias, null);
                output = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
                output.init(Cipher.DECRYPT_MODE, key);
            }

            CipherInputStream cipherInputStream = new CipherInputStream(
                    new ByteArrayInputStream(Base64.decode(encryptedBase64, Base64.DEFAULT)), output);
            ArrayList<Byte> values = new ArrayList<>();
            int nextByte;
            // Reads one byte at a time into a boxed list, then copies the bytes into an array of
            // exactly the decrypted length.
            while ((nextByte = cipherInputStream.read()) != -1) {
                values.add((byte)nextByte);
            }

            byte[] bytes = new byte[values.size()];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = values.get(i);
            }

            // Bytes are read as UTF-8, the encoding encrypt used.
            decrypted = new String(bytes, 0, bytes.length, "UTF-8");

        } catch (Exception e) {
            Logger.error(Log.getStackTraceString(e));
        }
        return decrypted;
    }

}
