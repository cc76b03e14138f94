/*
 * Stores and reads typed values in one private SharedPreferences file, choosing the put or get
 * method from the runtime type of the value or of the default. Only Integer, Long, Float, Boolean
 * and String are handled. Anything else, null included, throws IllegalArgumentException.
 */
package com.zendeno.fygamesdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtil2 {

	private static final String F_NAME = "fy_preference_file";

	public static void savePreference(Context context, String key, Object value) {
		SharedPreferences sp = context.getSharedPreferences(F_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		if (value instanceof Integer) {
			editor.putInt(key, (int) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (long) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (float) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (boolean) value);
		} else if (value instanceof String) {
			editor.putString(key, String.valueOf(value));
		} else {
			throw new IllegalArgumentException("不能存储这种类型");
		}
		// commit writes synchronously, and its success flag is ignored.
		editor.commit();
	}

	public static Object getPreference(Context context, String key, Object defValue) {
		SharedPreferences sp = context.getSharedPreferences(F_NAME, Context.MODE_PRIVATE);
		// The type of the default picks the getter. If the stored value has a different type,
		// SharedPreferences throws ClassCastException.
		if (defValue instanceof Integer) {
			return sp.getInt(key, (int) defValue);
		} else if (defValue instanceof Long) {
			return sp.getLong(key, (long) defValue);
		} else if (defValue instanceof Float) {
			return sp.getFloat(key, (float) defValue);
		} else if (defValue instanceof Boolean) {
			return sp.getBoolean(key, (boolean) defValue);
		} else if (defValue instanceof String) {
			return sp.getString(key, String.valueOf(defValue));
		} else {
			throw new IllegalArgumentException("不能得到这种类型");
		}
	}

	/**
	 * Checks whether the given key exists in the same preferences file.
	 */
	public static boolean contains(Context context, String fName) {
		SharedPreferences sp = context.getSharedPreferences(F_NAME, Context.MODE_PRIVATE);
		return sp.contains(fName);
	}
}
