/*
 * Keeps app settings in the private "preferences" file through typed getters and setters, and
 * every setter writes with apply(), so saves happen asynchronously. Lists are stored as Gson JSON
 * strings. The realtime channel list goes either to a SharedPreferences the caller passes in or to
 * the "cache" file chosen by cacheOf. Per-device grid and chart data live in "preferences" under a
 * key prefix followed by the puid. The saved account is read from SPUtils' "share_data" file
 * instead, and the list readers return an empty list when nothing is stored, so callers need no
 * null check.
 */
package com.example.feng.ioa7000.support.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.feng.ioa7000.model.bean.User;
import com.example.feng.ioa7000.ui.activity.environmental.AlarmBean;
import com.garroto.vmssdk.Model.Channel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 应用设置：服务器地址、行政等级、令牌、提示开关、实时播放的通道和环境监测的缓存数据
 */
public class PreferencesUtil {
    /**
     * Private settings file opened once in the constructor; the cache file is instead opened on
     * each call that needs it.
     */
    public static final String PREFERENCES_NAME = "preferences";
    /**
     * 实时播放通道列表所在的文件（BaseActivity/BaseFragment 的 mCache）
     */
    public static final String CACHE_NAME = "cache";

    private static final String KEY_IP = "ip";
    private static final String KEY_PORT = "port";
    private static final String KEY_GRAND_ID = "grandId";
    private static final String KEY_USER_TOKEN = "userToken";
    private static final String KEY_REMEMBER_PASSWORD = "isRememberPassword";
    private static final String KEY_SHOW_TIPS = "isShowTips";
    private static final String KEY_SHOW_TIPS_DELETE = "isShowTipsDelete";
    private static final String KEY_REAL_PLAYING = "realPlaying";
    private static final String KEY_PUID = "puid";
    /**
     * Prefix for per-device keys: the full key is prefix plus puid, so "realData_" with puid "A1"
     * gives "realData_A1" and each device keeps its own entry; a null puid becomes the text "null"
     * through string concatenation.
     */
    private static final String KEY_REAL_DATA = "realData_";
    private static final String KEY_LINKED_LIST = "linkedListData_";

    private final Context context;
    private final SharedPreferences sp;
    /**
     * One Gson instance is shared by every serialising method of this object.
     */
    private final Gson gson = new Gson();

    public PreferencesUtil(Context context) {
        this.context = context;
        this.sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 上次登录成功的账号（登录时保存的 "name"/"pword"），没有时为null
     */
    public User getUser() {
        // The empty default makes SPUtils.get take its String branch, so a missing name or
        // password comes back as an empty string and the method returns null.
        String name = SPUtils.get(context, "name", "").toString();
        String password = SPUtils.get(context, "pword", "").toString();
        if (name.length() == 0 || password.length() == 0) {
            return null;
        }
        return new User(name, password);
    }

    public void saveGrandId(int grandId) {
        sp.edit().putInt(KEY_GRAND_ID, grandId).apply();
    }

    public int getGrandId() {
        // Level 1 is returned until a value has been saved.
        return sp.getInt(KEY_GRAND_ID, 1);
    }

    public String getIp() {
        // An empty string means no address has been saved yet; getPort behaves the same way.
        return sp.getString(KEY_IP, "");
    }

    public void saveIp(String ip) {
        sp.edit().putString(KEY_IP, ip).apply();
    }

    public String getPort() {
        return sp.getString(KEY_PORT, "");
    }

    public void savePort(String port) {
        sp.edit().putString(KEY_PORT, port).apply();
    }

    public void saveUserToken(String token) {
        sp.edit().putString(KEY_USER_TOKEN, token).apply();
    }

    public String getUserToken() {
        return sp.getString(KEY_USER_TOKEN, "");
    }

    public boolean getIsRememberPassword() {
        // Remember-password and both tip switches default to true when never saved.
        return sp.getBoolean(KEY_REMEMBER_PASSWORD, true);
    }

    public boolean getIsShowTips() {
        return sp.getBoolean(KEY_SHOW_TIPS, true);
    }

    public boolean getIsShowTipsDelete() {
        return sp.getBoolean(KEY_SHOW_TIPS_DELETE, true);
    }

    public void saveIsShowTipsDelete(boolean isShow) {
        sp.edit().putBoolean(KEY_SHOW_TIPS_DELETE, isShow).apply();
    }

    /**
     * 正在实时播放的通道，没有时为空列表
     */
    public List<Channel> getRealPlaying(SharedPreferences cache) {
        // A null default separates a missing key from a stored value, so Gson is only called on
        // real text.
        String json = cacheOf(cache).getString(KEY_REAL_PLAYING, null);
        ArrayList<Channel> list = null;
        if (json != null) {
            list = gson.fromJson(json, new TypeToken<ArrayList<Channel>>() {
            }.getType());
        }
        // Gson can also return null, for example for the text "null", so both that case and a
        // missing key fall back to a new empty list.
        return list == null ? new ArrayList<Channel>() : list;
    }

    public void setRealPlaying(ArrayList<Channel> channels, SharedPreferences cache) {
        // A null list removes the key rather than storing JSON, so a later read returns an empty
        // list.
        if (channels == null) {
            clearRealPlaying(cache);
            return;
        }
        cacheOf(cache).edit().putString(KEY_REAL_PLAYING, gson.toJson(channels)).apply();
    }

    public void clearRealPlaying(SharedPreferences cache) {
        cacheOf(cache).edit().remove(KEY_REAL_PLAYING).apply();
    }

    /**
     * Shared fallback for the three realtime-channel methods: a null argument means the app's
     * "cache" file, otherwise the caller's preferences are used as given.
     */
    private SharedPreferences cacheOf(SharedPreferences cache) {
        return cache != null ? cache : context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 最后一次保存环境数据的设备
     */
    public void savePuid(String puid) {
        sp.edit().putString(KEY_PUID, puid).apply();
    }

    public String getIsPuid(String puid) {
        // Returns the puid last written by savePuid, or an empty string if none was written.
        return sp.getString(KEY_PUID, "");
    }

    /**
     * 设备 puid 的九宫格数据，没有时为空列表
     */
    public List<AlarmBean> getRealData(String puid) {
        List<AlarmBean> list = fromJson(sp.getString(KEY_REAL_DATA + puid, null),
                new TypeToken<ArrayList<AlarmBean>>() {
                }.getType());
        return list == null ? new ArrayList<AlarmBean>() : list;
    }

    public void setRealData(List<AlarmBean> list, String puid) {
        // A null list is written as the text "null", which getRealData reads back as an empty
        // list; setLinkedListData behaves the same way.
        sp.edit().putString(KEY_REAL_DATA + puid, gson.toJson(list)).apply();
    }

    /**
     * 设备 puid 的饼图数据，没有时为空列表
     */
    public LinkedList<Float> getLinkedListData(String puid) {
        LinkedList<Float> list = fromJson(sp.getString(KEY_LINKED_LIST + puid, null),
                new TypeToken<LinkedList<Float>>() {
                }.getType());
        return list == null ? new LinkedList<Float>() : list;
    }

    public void setLinkedListData(LinkedList<Float> list, String puid) {
        sp.edit().putString(KEY_LINKED_LIST + puid, gson.toJson(list)).apply();
    }

    /**
     * Generic helper whose return type is inferred from the caller's variable; a missing key (null
     * text) returns null without calling Gson.
     */
    private <T> T fromJson(String json, Type type) {
        if (json == null) {
            return null;
        }
        return gson.fromJson(json, type);
    }
}
