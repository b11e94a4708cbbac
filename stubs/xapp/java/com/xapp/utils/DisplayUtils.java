// Stand-in for the base library com.xapp: DisplayUtils converts dp to pixels.
package com.xapp.utils;

import com.xapp.XApp;

public class DisplayUtils {

    public static int dp2px(int dp) {
        return (int) (dp * XApp.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
