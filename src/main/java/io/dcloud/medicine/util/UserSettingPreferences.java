/*
 * Stores user settings as strings in a private SharedPreferences file kept apart from the one
 * UserInfoPreferences uses. init must be called before any other static method touches
 * preferences. Unlike UserInfoPreferences, writes here use commit, which blocks until the file is
 * written.
 */
package io.dcloud.medicine.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class UserSettingPreferences {

    private static SharedPreferences preferences;
    private static final String PREFERENCE_NAME = "yhj_user_setting";

    public static final String WELCOME_USER = "welcome_user";

    public static final String USER_PHONE_NUM = "user_phone_num";

    public static final String USER_VERSION = "user_version";

    /**
     * 头像上传的图片
     */
    public static final String pic = "user_pic";
    public static boolean isToShowMessageFragment = false;

    // last constructed instance
    public static UserSettingPreferences instance;

    /**
     * Each construction overwrites instance; the static methods here never read it.
     */
    public UserSettingPreferences() {
        instance = this;
    }


    public static void init(Context context) {
        preferences = context.getSharedPreferences(PREFERENCE_NAME, Activity.MODE_PRIVATE);
    }


    public static void saveUserSetting(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        preferences.edit().putString(key, value).commit();
    }

/**
 * Saves under the literal key "picurl", which is not the pic constant's value, so the two keys
 * hold separate entries.
 */
public static void setPicUrl(String url){
        preferences.edit().putString("picurl", url).commit();
}

public static String getPicUrl(){
    // Returns "" when no URL has been saved.
    return preferences.getString("picurl", "");
}


    public static String getUserSetting(String key, String value) {
        return preferences.getString(key, value);
    }

    public static void clearUserSetting() {
        preferences.edit().clear().commit();
    }
}
