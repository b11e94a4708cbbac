// Stand-in for the base library com.xapp: ProgressDialogUtils shows one progress dialog (layout base_progress_hud) at a time.
package com.xapp.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.xapp.library.base.R;

/**
 * A spinner with a text. Showing one closes the one before; closeHUD closes it (no-op when none).
 */
public class ProgressDialogUtils {
    private static Dialog sDialog;

    public static void showHUD(Context context, String message) {
        show(context, message, true, null);
    }

    public static void show(Context context, String message) {
        show(context, message, true, null);
    }

    /** context must be an Activity (the dialog needs its window). */
    public static void show(Context context, String message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        closeHUD();
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.base_progress_hud);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) dialog.findViewById(R.id.base_hud_text)).setText(message);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        sDialog = dialog;
    }

    public static void closeHUD() {
        if (sDialog != null && sDialog.isShowing()) {
            sDialog.dismiss();
        }
        sDialog = null;
    }
}
