// Stand-in for the base library com.xapp: ToastUtils shows short Android toasts.
package com.xapp.utils;

import android.content.Context;
import android.widget.Toast;

import com.xapp.XApp;

public class ToastUtils {

    /** A short toast on the base library's context. */
    public static void show(String message) {
        Toast.makeText(XApp.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
