/*
 * Stores loose values in the "share_data" file. On put, the runtime type of the value picks the
 * typed SharedPreferences call; on get, the type of the default picks it. Lists are written as
 * Gson JSON and always read back as a list of IPbean, and put with null deletes the key. get
 * returns Object, so callers cast the result to the type of the default they passed.
 */
package com.example.feng.ioa7000.support.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.feng.ioa7000.ui.activity.loginhistory.IPbean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单的键值保存，按默认值的类型存取（String、Integer、Boolean、Float、Long，以及 "IPLIST" 的 List&lt;IPbean&gt;）
 */
public class SPUtils {
    public static final String FILE_NAME = "share_data";

    /**
     * Checked in order: the five boxed types are stored natively, any List as JSON, null deletes
     * the key, and anything else is stored as its toString() text; apply() saves asynchronously.
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof List) {
            // Any list is serialised here, but get restores list values only as IPbean elements.
            editor.putString(key, new Gson().toJson(object));
        } else if (object == null) {
            editor.remove(key);
        } else {
            editor.putString(key, object.toString());
        }
        editor.apply();
    }

    /**
     * The class of the default decides the getter, so a key stored with another type than the
     * default makes SharedPreferences throw ClassCastException; for example, get(ctx, "port", 0)
     * on a String value fails.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof List) {
            // For a List default, a missing key returns that same default object; stored JSON is
            // parsed as ArrayList<IPbean> whatever element type the default has.
            String json = sp.getString(key, null);
            if (json == null) {
                return defaultObject;
            }
            List<IPbean> list = new Gson().fromJson(json, new TypeToken<ArrayList<IPbean>>() {
            }.getType());
            return list == null ? new ArrayList<IPbean>() : list;
        }
        // A null default or any other type reads the key as a string, giving null when it is
        // absent.
        return sp.getString(key, null);
    }
}
