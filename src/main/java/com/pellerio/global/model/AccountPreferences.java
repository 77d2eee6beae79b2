/*
 * Persists Account objects as JSON strings in a preferences store named "account", with one key
 * for the current account and one for the last account. Serialization and read failures are logged
 * and swallowed, so the writers never throw and the readers return null.
 */
package com.pellerio.global.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pellerio.log.Log;
import com.pellerio.utils.BasePreferences;

public class AccountPreferences extends BasePreferences {
    private static final String ACCOUNT_NAME = "account";
    private static final String ACCOUNT_INFO = "account_info";
    private static final String LAST_ACCOUNT_INFO = "last_account_info";

    /**
     * The holder class creates the single instance on the first getInstance call. JVM class
     * loading guards that creation, so concurrent first calls get the same instance.
     */
    static class UserPreferencesHolder {
        static AccountPreferences sPreferences = new AccountPreferences(ACCOUNT_NAME);
    }

    public static AccountPreferences getInstance() {
        return UserPreferencesHolder.sPreferences;
    }

    private static ObjectMapper sMapper = new ObjectMapper();

    static {
        // Getters, setters and other accessors are ignored and every field is used, private ones
        // included. As a result, Account.getAvatar's substitution does not run when saving or
        // loading.
        sMapper.setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE);
        sMapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
        // Type ids are written for non-final types, Account included, so the stored JSON is tied
        // to class names. After a class rename, old data fails to read and getAccount returns
        // null.
        sMapper.enableDefaultTyping(ObjectMapper.DefaultTyping.NON_FINAL);
    }

    public AccountPreferences(String preferenceName) {
        super(preferenceName);
    }

    public static void setAccount(Account account) {
        try {
            getInstance().getAccessHelper().putString(ACCOUNT_INFO, sMapper.writeValueAsString(account));
        } catch (Exception e) {
            Log.e(e);
        }
    }

    public static void setLastAccount(Account account) {
        try {
            getInstance().getAccessHelper().putString(LAST_ACCOUNT_INFO, sMapper.writeValueAsString(account));
        } catch (Exception e) {
            Log.e(e);
        }
    }

    /**
     * Null or empty stored text returns null without parsing.
     */
    public static Account getLastAccount() {
        String json = getInstance().getAccessHelper().getString(LAST_ACCOUNT_INFO, null);
        Account account = null;

        if (!TextUtils.isEmpty(json)) {
            try {
                account = sMapper.readValue(json, Account.class);
            } catch (Exception e) {
                Log.e(e);
            }
        }

        return account;
    }

    /**
     * Null or empty stored text returns null without parsing.
     */
    public static Account getAccount() {
        String json = getInstance().getAccessHelper().getString(ACCOUNT_INFO, null);
        Account account = null;

        if (!TextUtils.isEmpty(json)) {
            try {
                account = sMapper.readValue(json, Account.class);
            } catch (Exception e) {
                Log.e(e);
            }
        }

        return account;
    }
}
