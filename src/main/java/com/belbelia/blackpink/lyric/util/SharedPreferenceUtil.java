/*
 * Process-wide access to the app's stored integers, such as "version_code" and "version_fetch",
 * kept in one SharedPreferences file across launches.
 */
package com.belbelia.blackpink.lyric.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtil {
    private static final String PREF_NAME = "lyric_pref";
    private static SharedPreferenceUtil instance;
    private SharedPreferences mPref;

    private SharedPreferenceUtil(Context context) {
        // The application context outlives the activity that asked first.
        mPref = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferenceUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferenceUtil(context);
        }
        return instance;
    }

    /**
     * Returns 0 for a key that was never stored.
     */
    public int getInt(String key) {
        return mPref.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        mPref.edit().putInt(key, value).apply();
    }
}
