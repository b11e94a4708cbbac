// Stand-in for the base library com.xapp: XApp keeps the application context (toasts, prefs, dp2px).
package com.xapp;

import android.app.Application;
import android.content.Context;

/**
 * The base library's context, set once by the app's Application.
 */
public class XApp {
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static Context getContext() {
        return sApplication;
    }
}
