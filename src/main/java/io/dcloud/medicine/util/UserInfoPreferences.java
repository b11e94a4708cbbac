/*
 * Keeps user data in one private SharedPreferences file: a nurse object stored as JSON, a token,
 * two local-storage flags, a patient-list choice, and any string under a key the caller gives.
 * init must run first, because every other method uses the static preferences field and would
 * throw NullPointerException while it is null. The nurse and the token are also cached in static
 * fields, so repeat reads skip the file. The save methods update the cache and the file together,
 * and clearUserInfo wipes both. Writes use apply, so they show in memory at once and reach disk in
 * the background.
 */
package io.dcloud.medicine.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.xapp.utils.json.GsonUtils;

import java.lang.reflect.Type;

import io.dcloud.medicine.bean.Nurse;

/**
 * user - preferences
 */
public class UserInfoPreferences {


    private static SharedPreferences preferences;
    private static final String PREFERENCE_NAME = "yhj_user_info";

    //护士个人信息
    private static final String USER_NURSE_INFO = "user_nurse_info";
    //存储是认证
    private static final String USER_TOKEN = "user_token";
    private static final String CONVERSATION_LIST = "user_nurse_conversation_list";

    public static final String USER_EVAL_LOCAL_STORAGE = "USER_EVAL_LOCAL_STORAGE";
    public static final String USER_LOCAL_STORAGE = "user_local_storage";

    /**
     * The keys from here down to USER_NURSE_IDENTIFIER are for callers to pass to saveUserInfo and
     * getUserInfo; no method in this class reads them itself.
     */
    public static final String USER_NURSE_SIGNATURE = "user_nurse_signature";

    public static final String CID = "yhj_cid";

    public static final String HAS_UPLOAD_CID = "has_upload_cid";

    public static final String UPLOAD_CID = "upload_cid";
    public static final String HE_FEi_IDENTIFY = "he_fei_identify";

    /**
     * 当前 > 用户唯一标示
     */
    public static final String USER_NURSE_IDENTIFIER = "user_nurse_identifier";

    /**
     * In-memory copies of the stored nurse and token; null means not yet loaded, or cleared.
     */
    private static Nurse nurse;
    private static String token;
    /**
     * These flags mirror the stored values, but each getter reads the file again, so the fields
     * only hold the last value read or saved.
     */
    private static boolean isLocalStorageInit =  false;

    private static boolean isEvalLocalStorageInit = false;

    public static boolean getIsLocalStorageInit () {
        return (isLocalStorageInit = preferences.getBoolean(USER_LOCAL_STORAGE, false));
    }

    public static void saveIsLocalStorageInit (boolean isLocalStorageInitTemp) {
        isLocalStorageInit = isLocalStorageInitTemp;
        preferences.edit().putBoolean(USER_LOCAL_STORAGE, isLocalStorageInit).apply();
    }

    public static boolean getIsEvalLocalStorageInit () {
        return (isEvalLocalStorageInit = preferences.getBoolean(USER_EVAL_LOCAL_STORAGE, false));
    }

    public static void saveIsEvalLocalStorageInit (boolean isEvalLocalStorageInitTemp) {
        isEvalLocalStorageInit = isEvalLocalStorageInitTemp;
        preferences.edit().putBoolean(USER_EVAL_LOCAL_STORAGE, isEvalLocalStorageInit).apply();
    }

    private static final String USER_PATIENT_WHICH = "USER_PATIENT_WHICH";

    public static int getWhichPatientList () {
        // Returns 1 when no choice has been saved yet.
        return preferences.getInt(USER_PATIENT_WHICH, 1);
    }

    public static void saveWhichPatientList (int which) {
        preferences.edit().putInt(USER_PATIENT_WHICH, which).apply();
    }

    public static void init(Context context) {
        // MODE_PRIVATE keeps the file to this app; calling init again replaces the handle with a
        // new one for the same file.
        preferences = context.getSharedPreferences(PREFERENCE_NAME, Activity.MODE_PRIVATE);
    }

    /**
     * 直接保存存储
     *
     * @param key key-value key
     * @param value 保存值
     */
    public static void saveUserInfo(String key, String value) {
        // A null or empty key is ignored and nothing is written.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        preferences.edit().putString(key, value).apply();
    }

    /**
     * 直接获取用户信息
     *
     * @param key key-value key
     * @param value default key-value defaultValue
     *
     * @return return value
     */
    public static String getUserInfo(String key, String value) {
        return preferences.getString(key, value);
    }

    /**
     * 护士对象
     *
     * @return 护士对象或null
     */
    public static Nurse getNurse() {
        // Returns the cached nurse without touching the file; only saveNurse replaces this cache
        // and only clearUserInfo resets it.
        if (nurse != null) {
            return nurse;
        }
        // The anonymous TypeToken subclass captures the Nurse type for Gson. If parsing gives
        // null, null is what gets cached, so the next call parses again.
        Type type = new TypeToken<Nurse>() {}.getType();
        return (nurse = GsonUtils.toObject(getUserInfo(USER_NURSE_INFO, ""), type));
    }


    public static String getToken() {
        // An empty token is cached too, so after the first read the file is not read again until
        // clearUserInfo resets the field.
        if (token == null) {
            token = getUserInfo(USER_TOKEN, "");
        }
        return token;
    }

    /**
     * save 护士对象
     *
     * @param nurse 护士对象
     *
     */
    public static void saveNurse(Nurse nurse) {
        // A null nurse is ignored, so this cannot erase the stored one; clearUserInfo does that.
        if (nurse == null)
            return;
        UserInfoPreferences.nurse = nurse;
        Type type = new TypeToken<Nurse>() {}.getType();
        saveUserInfo(USER_NURSE_INFO, GsonUtils.fromObjectToJson(nurse, type));
    }

    /**
     * 保存token
     *
     * @param token 唯一认证
     *
     */
    public static void saveToken(String token) {
        // An empty or null token is skipped and the previous one stays in place.
        if (TextUtils.isEmpty(token))
            return;
        UserInfoPreferences.token = token;
        saveUserInfo(USER_TOKEN, token);
    }

    public static void clearUserInfo() {
        // Removes every key in this file, including the local-storage flags and the patient-list
        // choice, then drops both caches so the next getters read the now-empty file.
        preferences.edit().clear().apply();
        nurse = null;
        token = null;
    }
}
