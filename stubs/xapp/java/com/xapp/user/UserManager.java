// Stand-in for the base library com.xapp: UserManager keeps the token, user and store in SharedPreferences (Gson).
package com.xapp.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.xapp.XApp;
import com.xapp.utils.json.GsonUtils;

/**
 * The session of the logged-in account, kept across restarts.
 */
public class UserManager {
    private static final String PREFERENCE_NAME = "xapp_user";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER = "user";
    private static final String KEY_STORE = "store";

    private static SharedPreferences preferences() {
        return XApp.getContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /** Keeps the access token of the bean. */
    public static void saveToken(TokenBean token) {
        preferences().edit().putString(KEY_TOKEN, token == null ? null : token.access_token).apply();
    }

    /** The saved access token, "" if none. */
    public static String getToken() {
        return preferences().getString(KEY_TOKEN, "");
    }

    public static void saveUser(User user) {
        preferences().edit().putString(KEY_USER, GsonUtils.toString(user)).apply();
    }

    /** The saved user, null if none. */
    public static User getUser() {
        return GsonUtils.toObject(preferences().getString(KEY_USER, ""), User.class);
    }

    public static void saveStore(Store store) {
        preferences().edit().putString(KEY_STORE, GsonUtils.toString(store)).apply();
    }

    /** The saved store; an empty Store (id 0) if none, never null. */
    public static Store getStore() {
        Store store = GsonUtils.toObject(preferences().getString(KEY_STORE, ""), Store.class);
        return store == null ? new Store() : store;
    }

    /** Forgets token, user and store. */
    public static void logout() {
        preferences().edit().clear().apply();
    }
}
