/*
 * Wraps one private SharedPreferences file so callers read text and flags with fixed defaults and
 * write either kind through a single put method. Every write, including clear, uses commit, which
 * saves synchronously before returning.
 */
package com.quavitra.skin.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    private final SharedPreferences prefs;

    public PrefsHelper(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The stored text, or "" when unset. */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    /** Stores a Boolean as a boolean and any other value as its text. */
    public void put(String key, Object value) {
        // Checking Boolean first keeps flags readable by getBoolean; any other object, null
        // included, goes through String.valueOf, so null is stored as the text "null".
        if (value instanceof Boolean) {
            prefs.edit().putBoolean(key, (Boolean) value).commit();
        } else {
            prefs.edit().putString(key, String.valueOf(value)).commit();
        }
    }

    public void clear() {
        prefs.edit().clear().commit();
    }
}
