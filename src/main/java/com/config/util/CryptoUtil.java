/*
 * Keeps a per-install identifier and its encrypted form in ConfigPreferences. getUuidSimple
 * creates and saves a random UUID. getUuid appends the MD5 hex of that UUID and caches the result
 * as "uuid:md5". getEncryptUuid encrypts that string with the stored key, falling back to the
 * native default, and saves the uppercase hex under UNIQUE_UUID_ENCRYPT. initRemoteConfig fetches
 * Firebase Remote Config, saves "auth_key" as the key and any per-package network limit,
 * re-encrypts, and notifies the listener. A key must be available before getEncryptUuid stores
 * anything.
 */
package com.config.util;

import android.content.Context;
import android.text.TextUtils;

import com.config.config.ConfigManager;
import com.config.config.ConfigPreferences;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;


public class CryptoUtil {
    public static final String UNIQUE_UUID = "unique_uuid";
    public static final String UNIQUE_UUID_ENCRYPT = "unique_uuid_encrypt";
    public static final String UNIQUE_KEY = "unique_key";
    public static final String UNIQUE_UUID_MD5 = "unique_uuid_md5";

    /**
     * Throws UnsatisfiedLinkError when the native library is not loaded. getUniqueKey catches it.
     */
    public native static String getDefaultUniqueKey();

    static {
        // Without the native library (e.g. on the JVM) there is no default key and no encrypted
        // uuid; getEncryptUuid then does nothing.
        try {
            System.loadLibrary("native-lib");
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns nothing. The result reaches callers only through preferences, read back by
     * getUuidEncrypt. If the key or uuid is empty, or the cipher throws, nothing is written and
     * any earlier value stays.
     */
    public static void getEncryptUuid(Context context) {
        if (context != null && !TextUtils.isEmpty(getUniqueKey(context)) && !TextUtils.isEmpty(getUuid(context))) {
            try {
                Cipher cipher = Cipher.getInstance("ARC4/ECB/NoPadding");
                // The key bytes use the platform default charset, while the message is encoded as
                // UTF-8.
                SecretKeySpec k = new SecretKeySpec(getUniqueKey(context).getBytes(), "AES");
                cipher.init(Cipher.ENCRYPT_MODE, k);
                byte[] messageBytes = cipher.doFinal(getUuid(context).getBytes("UTF-8"));
                // The stream cipher keeps the length, so a 69-byte message (a 36-char UUID, a
                // colon and 32 hex chars of MD5) gives 69 bytes and then 138 hex characters.
                setUuidEncrypt(context, toHexString(messageBytes));
            } catch (NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException e) {
                e.printStackTrace();
            } catch (BadPaddingException e) {
                e.printStackTrace();
            } catch (IllegalBlockSizeException | UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    private static String getUniqueKey(Context context) {
        String defaultKey;
        try {
            defaultKey = getDefaultUniqueKey();
        } catch (UnsatisfiedLinkError e) {
            defaultKey = null;
        }
        // A stored key takes priority over the native default. With neither, this returns null and
        // getEncryptUuid does nothing.
        return ConfigPreferences.getSharedPreference(context).getString(UNIQUE_KEY, defaultKey);
    }

    private static String getUuid(Context context) {
        // If MD5 gives an empty string, the bare UUID is returned without being cached, so it is
        // rebuilt on the next call.
        String uuid = ConfigPreferences.getSharedPreference(context).getString(UNIQUE_UUID_MD5, null);
        if (TextUtils.isEmpty(uuid) && context != null) {
            uuid = getUuidSimple(context);
            String md5 = md5(uuid);
            if (!TextUtils.isEmpty(md5)) {
                uuid = uuid + ":" + md5;
                ConfigPreferences.getSharedPreference(context).edit().putString(UNIQUE_UUID_MD5, uuid).commit();
            }
        }
        return uuid;
    }

    public static String getUuidEncrypt(Context context) {
        return ConfigPreferences.getSharedPreference(context).getString(UNIQUE_UUID_ENCRYPT, null);
    }

    public static String getUuidSimple(Context context) {
        String uuid = ConfigPreferences.getSharedPreference(context).getString(UNIQUE_UUID, null);
        if (TextUtils.isEmpty(uuid) && context != null) {
            // A random 36-character UUID, saved with commit() so it is on disk before returning,
            // and reused from then on.
            uuid = UUID.randomUUID().toString();
            ConfigPreferences.getSharedPreference(context).edit().putString(UNIQUE_UUID, uuid).commit();
        }
        return uuid;
    }

    public static void initRemoteConfig(final Context context, final onRemoteConfigLoad listener) {
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600L)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    if (context != null && mFirebaseRemoteConfig != null) {
                        String authKey = mFirebaseRemoteConfig.getString("auth_key");
                        // The key is built from the package name with dots replaced, so package
                        // a.b.c reads "a_b_c_network_limit".
                        String networkLimitProperty = mFirebaseRemoteConfig.getString(context.getPackageName().replaceAll("\\.", "_") + "_network_limit");
                        if (!TextUtils.isEmpty(networkLimitProperty)) {
                            ConfigPreferences.setString(context, "network_rate_limit", networkLimitProperty);
                            // get network rate limit change value
                            ConfigManager.getInstance().getNetworkLimitProperty(true);
                        }
                        // The listener is told only when a non-empty auth key arrives. A
                        // successful fetch without one calls neither onRemoteConfigLoad nor
                        // onError.
                        if (!TextUtils.isEmpty(authKey)) {
                            setUniqueKey(context, authKey);
                            getEncryptUuid(context);
                            if (listener != null)
                                listener.onRemoteConfigLoad();
                        }
                    }
                } else {
                    // Only a failed fetch reaches onError, and then no preferences are changed.
                    if (listener != null)
                        listener.onError(new Exception("initRemoteConfig : loading failed"));
                }
            }
        });
    }

    public interface onRemoteConfigLoad {
        void onRemoteConfigLoad();

        /**
         * Implementers can skip onError, and failures still go to RemoteConfigErrorReporter.
         */
        default void onError(Exception ex) {
            RemoteConfigErrorReporter.reportLoadError(this, ex);
        }
    }

    /**
     * Returns 32 uppercase hex characters of the digest, or an empty string if MD5 is unavailable.
     * getUuid treats the empty case as "don't cache".
     */
    private static String md5(String strVal) {
        String md5 = "";
        try {
            MessageDigest mdEnc = MessageDigest.getInstance("MD5");
            mdEnc.update(strVal.getBytes());
            byte[] digest = mdEnc.digest();
            md5 = toHexString(digest);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5;
    }

    private static void setUniqueKey(Context context, String key) {
        if (!TextUtils.isEmpty(key) && context != null)
            ConfigPreferences.getSharedPreference(context).edit().putString(UNIQUE_KEY, key).commit();
    }

    private static void setUuidEncrypt(Context context, String uuid) {
        ConfigPreferences.getSharedPreference(context).edit().putString(UNIQUE_UUID_ENCRYPT, uuid).commit();
    }

    /**
     * Writes two uppercase hex digits per byte, high nibble first: byte 10 gives "0A" and byte -1
     * gives "FF".
     */
    private static String toHexString(byte[] bytes) {
        char[] HEX_ARRAY = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F',};
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masking turns signed bytes into 0 to 255. Without it, -1 would produce a negative
            // index into HEX_ARRAY.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_ARRAY[v / 16];
            hexChars[j * 2 + 1] = HEX_ARRAY[v % 16];
        }
        return new String(hexChars);
    }
}
