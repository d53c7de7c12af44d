/*
 * Reads and writes single values in the app's default SharedPreferences, fetching the preferences
 * on each call rather than holding them. Each setter edits one key and calls apply, which updates
 * the in-memory values at once and writes to disk in the background. Each getter returns its
 * default when the key is absent.
 */
package com.jaldafen.juvenile.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsHelper {

    public static void setFlagValue(Context context, int value) {
        final SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // flag-value and never-flag-value are separate keys, and each reads back as 0 until it is
        // set.
        prefs.putInt("flag-value", value);
        prefs.apply();
    }

    public static int getFlagValue(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("flag-value", 0);
    }

    public static void setNeverFlagValue(Context context, int value) {
        final SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefs.putInt("never-flag-value", value);
        prefs.apply();
    }

    public static int getNeverFlagValue(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("never-flag-value", 0);
    }

    public static void setLongValue(Context context, String key, long value) {
        final SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefs.putLong(key, value);
        prefs.apply();
    }

    /**
     * Reading a key that was stored with another type, such as a boolean, throws
     * ClassCastException.
     */
    public static long getLongValue(Context context, String key, long defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, defaultValue);
    }

    public static void setBooleanValue(Context context, String key, boolean value) {
        final SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefs.putBoolean(key, value);
        prefs.apply();
    }

    public static boolean getBooleanValue(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static void setStringValue(Context context, String key, String value) {
        final SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefs.putString(key, value);
        prefs.apply();
    }

    public static void setDataVersion(Context context, long dataVersion) {
        // DATA_VERSION goes through the long helpers, so getDataVersion returns 0 before the first
        // setDataVersion.
        setLongValue(context, "DATA_VERSION", dataVersion);
    }

    public static long getDataVersion(Context context) {
        return getLongValue(context, "DATA_VERSION", 0);
    }

}
