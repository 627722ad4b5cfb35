/*
 * A lazily created singleton wraps the default SharedPreferences. The typed getters pass their
 * defaults straight through, and every setter opens its own editor and commits synchronously, so
 * each put is a separate disk write.
 */
package ym.xiaoshuo.kd.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ym.xiaoshuo.app.AppApplication;

/**
 * The app's preferences: one SharedPreferences file (the app's default one), written at once.
 */
public class PrefsHelper {

    private static PrefsHelper instance;
    private final SharedPreferences prefs;

    /**
     * The constructor is private, so getInstance is the only way in, and the application context
     * must be available by the first call.
     */
    private PrefsHelper() {
        prefs = PreferenceManager.getDefaultSharedPreferences(AppApplication.getAppContext());
    }

    public static synchronized PrefsHelper getInstance() {
        if (instance == null) {
            instance = new PrefsHelper();
        }
        return instance;
    }

    public int getInt(String key, int defValue) {
        // The getters throw ClassCastException when the key holds another type, for example a
        // string read with getInt.
        return prefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    /**
     * The stored text, or "" when there is none.
     */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putInt(String key, int value) {
        // commit blocks the calling thread until the write finishes, and its boolean result is
        // ignored.
        prefs.edit().putInt(key, value).commit();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).commit();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    /**
     * Stores the value under the type it has: Integer, Long and Boolean as such, anything else
     * as text.
     */
    public void put(String key, Object value) {
        // Integer and Long are stored separately, so an int value must be read back with getInt,
        // not getLong.
        if (value instanceof Integer) {
            putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            putBoolean(key, (Boolean) value);
        } else {
            // String.valueOf turns null into the text "null", and a Float or Double into its
            // decimal text rather than a number.
            putString(key, String.valueOf(value));
        }
    }

    public void remove(String key) {
        // Removing an absent key changes nothing.
        prefs.edit().remove(key).commit();
    }
}
