package com.fenrilio.helper.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences基类: one private preferences file per name. A value written is seen by the next
 * read at once; a missing key reads as the given default.
 */
public class AppPreferences {
	private SharedPreferences preferences;

	public AppPreferences(Context context, String name) {
		preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public void putString(String key, String value) {
		preferences.edit().putString(key, value).apply();
	}

	public String getString(String key, String def) {
		return preferences.getString(key, def);
	}

	public void putInt(String key, int value) {
		preferences.edit().putInt(key, value).apply();
	}

	public int getInt(String key, int def) {
		return preferences.getInt(key, def);
	}

	public void putFloat(String key, float value) {
		preferences.edit().putFloat(key, value).apply();
	}

	public float getFloat(String key, float def) {
		return preferences.getFloat(key, def);
	}
}
