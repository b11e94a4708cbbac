package com.telrafen.android.xapp.util;

import android.app.Activity;

import com.google.zxing.integration.android.IntentIntegrator;

/**
 * Opens zxing's QR code scanner; the result comes back to the activity's onActivityResult
 * (IntentIntegrator.parseActivityResult reads it).
 */
public class QrCodeUtil {

    public static void startQrCode(Activity activity) {
        IntentIntegrator integrator = new IntentIntegrator(activity);
        integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
        integrator.setPrompt("请将二维码放入框内扫描");
        integrator.setBeepEnabled(false);
        integrator.initiateScan();
    }
}
