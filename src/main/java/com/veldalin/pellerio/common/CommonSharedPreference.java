/*
 * Stores the app's login profile, one-time guide flags, notice flags and timestamps in one private
 * SharedPreferences file named "sf". Every getter and setter goes through getShare_pf, which opens
 * the file on first use through BaseApplication's instance and reuses it afterwards, so
 * BaseApplication must exist before any call. Each setter writes one key with commit, which saves
 * synchronously on the calling thread. Getters return a fixed default when their key is absent.
 */
package com.veldalin.pellerio.common;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.veldalin.pellerio.model.AccountObject;

public class CommonSharedPreference {

    /**
     * Name of the preferences file; changing it starts from an empty store, because earlier values
     * stay in the file under the old name.
     */
    public static final String SHAREDPREFERENCES = "sf";
    /**
     * Cached handle filled lazily by getShare_pf; reading this field directly before that first
     * call gives null.
     */
    public static SharedPreferences share_pf;

    /**
     * These strings are the stored identifiers, so editing one makes its getter fall back to the
     * default, because existing data stays under the old string.
     */
    private static final String LAST_LOGIN_UID = "last_login_uid";
    private static final String LAST_LOGIN_SEX = "last_login_sex";
    private static final String LAST_LOGIN_AVATAR = "last_login_avatar";
    private static final String LAST_LOGIN_DIAMOND = "last_login_diamond";
    private static final String LAST_LOGIN_FLOWERS = "last_login_flowers";
    private static final String LAST_THROUGH_TIME = "last_through_time";
    private static final String LAST_LOGIN_LEVEL = "last_login_level";
    private static final String LAST_LOGIN_CITY = "last_login_city";
    private static final String LAST_LOGIN_ACCOUNT = "LAST_LOGIN_ACCOUNT";
    private static final String LAST_LOGIN_NAME = "LAST_LOGIN_NAME";
    private static final String LAST_LOGIN_IDENTIFY = "LAST_LOGIN_IDENTIFY";
    private static final String LAST_LOGIN_TIME = "LAST_LOGIN_TIME";
    private static final String FIRST_OPEN_APP = "first_open_app";

    /**
     * These keys are not final, so assigning a new string to one redirects its getter and setter
     * to another stored entry for the rest of the process.
     */
    private static String APP_TOKEN = "APP_TOKEN";
    public static String GUIDE_RECOMMEND = "guide_recommend";
    public static String GUIDE_CROWDFUNDING = "guide_crowdfunding";
    public static String GUIDE_CROWDFUNDING_MALE = "guide_crowdfunding_male";
    public static String GUIDE_CROWDFUNDING_DETAIL = "guide_crowdfunding_detail";
    public static String GUIDE_GARDEN = "guide_garden";
    public static String GUIDE_PERSONAL_PAGE = "guide_personal_page";
    public static String GUIDE_FEMALE_HOME = "guide_female_home";
    public static String SYS_MSG = "sys_msg";
    public static String NEW_FOLLOW = "new_follow";
    public static String APP_VERSION = "app_version";

    /**
     * Opens the file on the first call and returns the same instance afterwards; the context comes
     * from BaseApplication.getInstance(), so that must already be set.
     */
    public static SharedPreferences getShare_pf(){
        if(share_pf == null){
            share_pf = BaseApplication.getInstance().getSharedPreferences(SHAREDPREFERENCES, Activity.MODE_PRIVATE);
        }
        return share_pf;
    }
    /**
     * Returns Constants.DEFAULT until setAppToken has stored a value.
     */
    public static String getAppToken(){
        return getShare_pf().getString(APP_TOKEN, Constants.DEFAULT);
    }
    public static void setAppToken(String appToken){
        getShare_pf().edit().putString(APP_TOKEN, appToken).commit();
    }

    /**
     * Guide flags default to true, so each reads true until its setter stores another value.
     */
    public static Boolean getGuideRecommend() {
        return getShare_pf().getBoolean(GUIDE_RECOMMEND, true);
    }

    public static void setGuideRecommend(Boolean guide) {
        CommonSharedPreference.getShare_pf().edit().putBoolean(GUIDE_RECOMMEND, guide).commit();
    }

    public static Boolean getGuideCrowdfunding() {
        return getShare_pf().getBoolean(GUIDE_CROWDFUNDING, true);
    }

    public static void setGuideCrowdfunding(Boolean guide) {
        CommonSharedPreference.getShare_pf().edit().putBoolean(GUIDE_CROWDFUNDING, guide).commit();
    }

    public static Boolean getGuideCrowdfundingMale() {
        return getShare_pf().getBoolean(GUIDE_CROWDFUNDING_MALE, true);
    }

    public static void setGuideCrowdfundingMale(Boolean guide) {
        CommonSharedPreference.getShare_pf().edit().putBoolean(GUIDE_CROWDFUNDING_MALE, guide).commit();
    }

    public static Boolean getGuideCrowdfundingDetail() {
        return getShare_pf().getBoolean(GUIDE_CROWDFUNDING_DETAIL, true);
    }

    public static void setGuideCrowdfundingDetail(Boolean guide) {
        CommonSharedPreference.getShare_pf().edit().putBoolean(GUIDE_CROWDFUNDING_DETAIL, guide).commit();
    }

    public static Boolean getGuideGarden() {
        return getShare_pf().getBoolean(GUIDE_GARDEN, true);
    }

    public static void setGuideGarden(Boolean guide) {
        CommonSharedPreference.getShare_pf().edit().putBoolean(GUIDE_GARDEN, guide).commit();
    }

    public static Boolean getGuidePersonalPage() {
        return getShare_pf().getBoolean(GUIDE_PERSONAL_PAGE, true);
    }

    public static void setGuidePersonalPage(Boolean guide) {
        CommonSharedPreference.getShare_pf().edit().putBoolean(GUIDE_PERSONAL_PAGE, guide).commit();
    }

    public static Boolean getGuideFemaleHome() {
        return getShare_pf().getBoolean(GUIDE_FEMALE_HOME, true);
    }

    public static void setGuideFemaleHome(Boolean guide) {
        CommonSharedPreference.getShare_pf().edit().putBoolean(GUIDE_FEMALE_HOME, guide).commit();
    }

    /**
     * Unlike the guide flags, SYS_MSG and NEW_FOLLOW default to false when never set.
     */
    public static Boolean getSysMsg() {
        return getShare_pf().getBoolean(SYS_MSG, false);
    }

    public static void setSysMsg(Boolean has) {
        CommonSharedPreference.getShare_pf().edit().putBoolean(SYS_MSG, has).commit();
    }

    public static Boolean getNewFollow() {
        return getShare_pf().getBoolean(NEW_FOLLOW, false);
    }

    public static void setNewFollow(Boolean has) {
        CommonSharedPreference.getShare_pf().edit().putBoolean(NEW_FOLLOW, has).commit();
    }

    public static String getAvatar(){
        return getShare_pf().getString(LAST_LOGIN_AVATAR, "");
    }

    public static void setAvatar(String avatar){
        getShare_pf().edit().putString(LAST_LOGIN_AVATAR, avatar).commit();
    }

    public static String getCity(){
        return getShare_pf().getString(LAST_LOGIN_CITY, "");
    }

    public static void setCity(String city){
        getShare_pf().edit().putString(LAST_LOGIN_CITY, city).commit();
    }
    /**
     * Level, sex, flowers and diamond are kept as strings defaulting to "0", while avatar, city,
     * id, name and identify default to an empty string.
     */
    public static String getLevel(){
        return getShare_pf().getString(LAST_LOGIN_LEVEL, "0");
    }

    public static void setLevel(String level){
        getShare_pf().edit().putString(LAST_LOGIN_LEVEL, level).commit();
    }
    public static String getId(){
        return getShare_pf().getString(LAST_LOGIN_UID, "");
    }

    public static void setId(String uid){
        getShare_pf().edit().putString(LAST_LOGIN_UID, uid).commit();
    }
    public static String getSex(){
        return getShare_pf().getString(LAST_LOGIN_SEX, "0");
    }

    public static void setSex(String sex){
        getShare_pf().edit().putString(LAST_LOGIN_SEX, sex).commit();
    }
    public static String getFlowers(){
        return getShare_pf().getString(LAST_LOGIN_FLOWERS, "0");
    }

    public static void setFlowers(String flowers){
        getShare_pf().edit().putString(LAST_LOGIN_FLOWERS, flowers).commit();
    }
    public static String getDiamond(){
        return getShare_pf().getString(LAST_LOGIN_DIAMOND, "0");
    }

    public static void setDiamond(String diamond){
        getShare_pf().edit().putString(LAST_LOGIN_DIAMOND, diamond).commit();
    }
    public static int getThroughTime(){
        return getShare_pf().getInt(LAST_THROUGH_TIME, 0);
    }

    public static void setThroughTime(int time){
        getShare_pf().edit().putInt(LAST_THROUGH_TIME, time).commit();
    }

    public static String getName(){
        return getShare_pf().getString(LAST_LOGIN_NAME, "");
    }

    public static void setName(String name){
        getShare_pf().edit().putString(LAST_LOGIN_NAME, name).commit();
    }

    public static long getTime(){
        return getShare_pf().getLong(LAST_LOGIN_TIME, 0);
    }

    public static void setTime(long time){
        getShare_pf().edit().putLong(LAST_LOGIN_TIME, time).commit();
    }

    /**
     * Rebuilds the AccountObject from the JSON saved by setAccount; with nothing saved the string
     * is empty and Gson returns null for it, so callers must handle a null account.
     */
    public static AccountObject getAccount(){
        Gson gson = new Gson();
        String json=getShare_pf().getString(LAST_LOGIN_ACCOUNT,"");

        AccountObject obj = gson.fromJson(json, AccountObject.class);

        return obj;
    }
    /**
     * The whole object goes into one key as JSON, so every field is replaced at once; Gson skips
     * null fields by default, and those read back as null.
     */
    public static void setAccount(AccountObject userObject){
        Gson gson = new Gson();
        String json = gson.toJson(userObject);
        getShare_pf().edit().putString(LAST_LOGIN_ACCOUNT, json).commit();
    }

    public static String getIdentify(){
        return getShare_pf().getString(LAST_LOGIN_IDENTIFY, "");
    }

    public static void setIdentify(String idenfity){
        getShare_pf().edit().putString(LAST_LOGIN_IDENTIFY, idenfity).commit();
    }

    /**
     * Returns true only when APP_VERSION holds exactly the current BaseApplication.versionName:
     * false before setShowGuide has ever run, and false again after an update changes versionName
     * until setShowGuide stores the new name.
     */
    public static boolean getShowGuide() {
        String oldVersion = getShare_pf().getString(APP_VERSION, "");
        if (TextUtils.isEmpty(oldVersion)) {
            return false;
        } else {
            return BaseApplication.versionName.equals(oldVersion);
        }
    }

    public static void setShowGuide() {
        getShare_pf().edit().putString(APP_VERSION, BaseApplication.versionName).commit();
    }

    /**
     * The caller's type string is used as the key itself, sharing the file with the fixed keys
     * above; if it matches a key holding a non-long value, getLong throws ClassCastException.
     */
    public static long getLastActiveTime(String type){
        return getShare_pf().getLong(type, 0);
    }

    public static void setLastActiveTime(String type, long time){
        getShare_pf().edit().putLong(type, time).commit();
    }

    /**
     * Reads true until setFirst runs; setFirst only writes false, so this class offers no way to
     * turn the flag back on.
     */
    public static Boolean getFirst() {
        return getShare_pf().getBoolean(FIRST_OPEN_APP, true);
    }

    public static void setFirst(){
        getShare_pf().edit().putBoolean(FIRST_OPEN_APP, false).commit();
    }
}
