/*
 * Static helpers that save and load account and session values from three stores. Account and
 * profile fields go through CommonSharedPreference. Draft text and the last login account go into
 * an ACache named "GLOBAL_DATA". The push switch is kept in a private SharedPreferences file.
 * ACache readers return an empty string instead of null when nothing is stored.
 */
package com.veldalin.pellerio.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.veldalin.framework.cache.ACache;
import com.veldalin.pellerio.common.CommonSharedPreference;
import com.veldalin.pellerio.model.AccountObject;

public class AccountInfo {
    private static final String ACCOUNT = "ACCOUNT";
    private static final String LAST_LOGIN_NAME = "LAST_LOGIN_NAME";
    private static final String RONG_TOKEN = "rong_token";
    private static final String LAST_SEND_TREND = "last_send_trend";
    /**
     * Used as a prefix: a trend id is appended, so each trend keeps its own draft.
     */
    private static final String LAST_SEND_TREND_DETAIL = "last_send_trend_detail";
    private static final String LAST_SEND_CROWDFUNDING = "last_send_crowdfunding";
    private static final String LAST_LOGIN_ACCOUNT = "last_login_account";
    /**
     * Name of the private SharedPreferences file that holds only the push flag below.
     */
    private static final String FILE_PUSH = "FILE_PUSH";
    private static final String KEY_NEED_PUSH = "KEY_NEED_PUSH";

    /**
     * Never returns null: when nothing is stored, callers get a new empty AccountObject.
     */
    public static AccountObject loadAccount(Context ctx) {
        AccountObject data = CommonSharedPreference.getAccount();
        if (data == null){
            data = new AccountObject();
        }
        return data;
    }

    public static void saveAccount(Context ctx, AccountObject data) {
        CommonSharedPreference.setAccount(data);
    }

    /**
     * Stores null, so the next loadAccount returns a fresh empty object.
     */
    public static void logoutAccount(Context ctx) {
        CommonSharedPreference.setAccount(null);
    }

    public static void saveLastLoginUid(Context context, String uid) {
        CommonSharedPreference.setId(uid);
    }
     public static String loadLastLoginUid(Context context) {
        return CommonSharedPreference.getId();
    }
    public static void saveLastLoginName(Context context, String name) {
        CommonSharedPreference.setName(name);
    }
    public static String loadLastLoginName(Context context) {
            return CommonSharedPreference.getName();
    }

    public static void saveLastTrend(Context context, String name) {
        // Each call looks up the cache by the same name, so every ACache method here reads and
        // writes one shared store.
        ACache mCache = ACache.get(context, "GLOBAL_DATA");
        mCache.put(LAST_SEND_TREND, name);
    }

    public static String loadLastTrend(Context context) {
        ACache mCache = ACache.get(context, "GLOBAL_DATA");
        // Maps a missing entry to an empty string so callers need no null check.
        String value = mCache.getAsString(LAST_SEND_TREND);
        if (value == null)
            value = "";
        return value;
    }

    /**
     * With trendId "42", the key is "last_send_trend_detail42"; a null trendId becomes the text
     * "null" in the key.
     */
    public static void saveLastTrendDetail(Context context, String value, String trendId) {
        ACache mCache = ACache.get(context, "GLOBAL_DATA");
        mCache.put(LAST_SEND_TREND_DETAIL + trendId, value);
    }

    /**
     * Deletes only the draft for this trend; drafts for other trends stay.
     */
    public static void removeLastTrendDetail(Context context, String trendId) {
        ACache mCache = ACache.get(context, "GLOBAL_DATA");
        mCache.remove(LAST_SEND_TREND_DETAIL + trendId);
    }

    public static String loadLastTrendDetail(Context context, String trendId) {
        ACache mCache = ACache.get(context, "GLOBAL_DATA");
        String value = mCache.getAsString(LAST_SEND_TREND_DETAIL + trendId);
        if (value == null)
            value = "";
        return value;
    }

    public static void saveLastCrowdfunding(Context context, String name) {
        ACache mCache = ACache.get(context, "GLOBAL_DATA");
        mCache.put(LAST_SEND_CROWDFUNDING, name);
    }

    public static String loadLastCrowdfunding(Context context) {
        ACache mCache = ACache.get(context, "GLOBAL_DATA");
        String value = mCache.getAsString(LAST_SEND_CROWDFUNDING);
        if (value == null)
            value = "";
        return value;
    }

    public static void saveLastLoginAccount(Context context, String account) {
        ACache mCache = ACache.get(context, "GLOBAL_DATA");
        mCache.put(LAST_LOGIN_ACCOUNT, account);
    }

    public static String loadLastLoginAccount(Context context) {
        ACache mCache = ACache.get(context, "GLOBAL_DATA");
        String value = mCache.getAsString(LAST_LOGIN_ACCOUNT);
        if (value == null)
            value = "";
        return value;
    }


    public static void saveLastLoginLevel(Context context, String level) {
        CommonSharedPreference.setLevel(level);
    }

    public static String loadLastLoginLevel(Context context) {
        return CommonSharedPreference.getLevel();
    }

   public static void saveLastLoginCity(String city) {
        CommonSharedPreference.setCity(city);
    }

    public static String loadLastLoginCity() {
            return CommonSharedPreference.getCity();
    }

    public static void saveLastLoginSex(Context context, String sex) {
        CommonSharedPreference.setSex(sex);
    }

    public static String loadLastLoginSex(Context context) {
            return CommonSharedPreference.getSex();
    }

    public static void saveLastLoginFlowers(Context context, String flowers) {
        CommonSharedPreference.setFlowers(flowers);
    }

    public static String loadLastLoginFlowers(Context context) {
            return CommonSharedPreference.getFlowers();
    }

    public static void saveLastLoginDiamond(Context context, String diamond) {
        CommonSharedPreference.setDiamond(diamond);
    }

    public static String loadLastLoginDiamond(Context context) {
            return CommonSharedPreference.getDiamond();
    }

    public static void saveLastLoginAvatar(Context context, String avatarUrl) {
        CommonSharedPreference.setAvatar(avatarUrl);
    }

    /**
     * Value kept as an int in CommonSharedPreference, paired with saveThroughTime.
     */
    public static int loadThroughTime() {
        return CommonSharedPreference.getThroughTime();
    }

    public static void saveThroughTime(int time) {
        CommonSharedPreference.setThroughTime(time);
    }

    public static String loadLastLoginAvatar(Context context) {
            return CommonSharedPreference.getAvatar();
    }


    /**
     * Defaults to true when the flag has never been written.
     */
    public static boolean getNeedPush(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(FILE_PUSH,
                Context.MODE_PRIVATE);
        return sp.getBoolean(KEY_NEED_PUSH, true);
    }

    public static void setNeedPush(Context ctx, boolean push){
        SharedPreferences sp = ctx.getSharedPreferences(FILE_PUSH,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_NEED_PUSH, push);
        // commit writes to disk before returning.
        editor.commit();
    }
}
