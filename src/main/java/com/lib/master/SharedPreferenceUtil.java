/*
 * Static helpers that store, read and test keys in the one private preferences file
 * "cs_preference_file". Each helper picks the typed SharedPreferences accessor from the runtime
 * class of the value. A key must be written and read with the same boxed type: a value saved as an
 * Integer is read back through an Integer default. No state is kept between calls.
 */
package com.lib.master;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtil {
    /**
     * 存储键值对到SharedPreferences中
     *
     * @param context 应用上下文对象
     * @param key 键
     * @param obj 整型值、长整型值、单精度浮点型值、布尔值、字符串值
     */
    public static void savePreference(Context context, String key, Object obj) {
        // A null value is ignored: nothing is written and no existing key is removed.
        if (obj == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("cs_preference_file", Context.MODE_PRIVATE).edit();
        if (obj instanceof Integer) {
            editor.putInt(key, (int) obj);
        } else if (obj instanceof Long) {
            editor.putLong(key, (long) obj);
        } else if (obj instanceof Float) {
            editor.putFloat(key, (float) obj);
        } else if (obj instanceof Boolean) {
            editor.putBoolean(key, (boolean) obj);
        } else if (obj instanceof String) {
            editor.putString(key, String.valueOf(obj));
        } else {
            // Only Integer, Long, Float, Boolean and String are accepted; a Double such as 1.5
            // reaches this branch and throws.
            throw new IllegalArgumentException("不能存储这种类型");
        }
        // commit() writes synchronously on the calling thread before it returns.
        editor.commit();
    }

    /**
     * getPreference:从SharedPreferences中根据键得到相应的值
     *
     * @param context 应用上下文对象
     * @param key 键
     * @param defaultObj 整型值、长整型值、单精度浮点型值、布尔值、字符串值
     * @return 存储的值,没有就返回默认值
     */
    public static Object getPreference(Context context, String key, Object defaultObj) {
        SharedPreferences settings = context.getSharedPreferences("cs_preference_file", Context.MODE_PRIVATE);
        // The type of the default selects the getter; a null default matches no branch and throws
        // the IllegalArgumentException below.
        if (defaultObj instanceof Integer) {
            return settings.getInt(key, (int)defaultObj);
        } else if (defaultObj instanceof Long) {
            return settings.getLong(key, (long)defaultObj);
        } else if (defaultObj instanceof Float) {
            return settings.getFloat(key, (float)defaultObj);
        } else if (defaultObj instanceof Boolean) {
            return settings.getBoolean(key, (boolean)defaultObj);
        } else if (defaultObj instanceof String) {
            return settings.getString(key, String.valueOf(defaultObj));
        } else {
            throw new IllegalArgumentException("不能得到这种类型");
        }
    }

    /**
     * 是否包含对应的key
     * @param context 应用上下文对象
     * @param key 键
     * @return true包含, false 不包含
     */
    public static boolean contains(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences("cs_preference_file", Context.MODE_PRIVATE);
        return settings.contains(key);
    }
}
