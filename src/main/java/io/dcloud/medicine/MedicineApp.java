package io.dcloud.medicine;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.xapp.XApp;
import com.xapp.net.base.XConfig;

import io.dcloud.medicine.util.UserInfoPreferences;
import io.dcloud.medicine.util.UserSettingPreferences;

/**
 * The start: sets up what every screen needs before the first one opens.
 */
public class MedicineApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        XApp.init(this);
        XConfig.setBaseURL(getString(R.string.base_url));
        UserInfoPreferences.init(this);
        UserSettingPreferences.init(this);
        ARouter.init(this);
    }
}
