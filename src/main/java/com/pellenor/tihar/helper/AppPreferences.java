/*
 * Wraps the default SharedPreferences with typed save and get calls; each save writes
 * synchronously through commit and returns whether it succeeded. Constructing an instance seeds
 * defaults once. isInitialized stores a false initialize flag if the key is missing, and
 * initDefaults then writes the first-time, version and notification values and sets the flag to
 * true, so later instances leave stored values alone. Getters fall back to 0, 0L or false for
 * absent keys.
 */
package com.pellenor.tihar.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Wrapper/Helper class for android SharedPreferences
 */
public class AppPreferences {
    public static String notificationKey = "notification";
    public static String notificationSoundKey = "notificationsound";
    public static String firstTimeKey = "firsttime";
    public static String cacheTimeKey = "cachetime";
    public static String initializeKey = "initialize";
    public static String versionKey = "version";

    SharedPreferences preferences;
    Context context;

    public AppPreferences(Context context) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        //initialize only, if not before
        initDefaults();
    }

    /**
     * This is not read-only: on a fresh store the first call writes initialize=false, so
     * contains(initializeKey) is already true before the defaults are seeded.
     */
    public boolean isInitialized() {
        if (!contains(initializeKey)) {
            saveBoolean(initializeKey, false);
        }

        return getBoolean(initializeKey);
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public boolean saveString(String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }

    public boolean saveBoolean(String key, boolean value) {
        return preferences.edit().putBoolean(key, value).commit();
    }

    public boolean saveInt(String key, int value) {
        return preferences.edit().putInt(key, value).commit();
    }
    public boolean saveLong(String key, long value) {
        return preferences.edit().putLong(key, value).commit();
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    /**
     * Runs from the constructor. The initialize flag is written last, so if the run is interrupted
     * the flag stays false and the next construction writes the defaults again.
     */
    public void initDefaults() {
        if (!isInitialized()) {
            saveBoolean(firstTimeKey, true);
            saveString(versionKey, "1.0");
            saveBoolean(notificationKey, true);
            saveBoolean(notificationSoundKey, true);
            saveBoolean(initializeKey, true);
        }
    }

    /**
     * Returns a boxed long, which is never null because absent keys give 0L.
     */
    public Long getLong(String key) {
        return preferences.getLong(key, 0L);
    }

    /**
     * This also removes the initialize flag, so the next AppPreferences construction seeds the
     * defaults again.
     */
    public boolean clearAll() {
        return preferences.edit().clear().commit();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }
}
