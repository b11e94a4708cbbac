package com.telrafen.android.xapp.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Status bar helpers of the app.
 */
public class StatusBarUtil {

    /**
     * Dark status bar icons and text, for screens with a light top (Android 6 and later).
     */
    public static void statusBarLightMode(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
