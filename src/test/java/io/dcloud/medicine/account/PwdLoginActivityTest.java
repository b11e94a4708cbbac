package io.dcloud.medicine.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.xapp.base.activity.AWebActivity;
import com.xapp.net.base.XConfig;
import com.xapp.user.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import io.dcloud.medicine.AppCase;
import io.dcloud.medicine.R;
import io.dcloud.medicine.bean.Nurse;
import io.dcloud.medicine.util.UserInfoPreferences;
import io.dcloud.medicine.util.UserSettingPreferences;

public class PwdLoginActivityTest extends AppCase {

    @Test
    public void passwordLoginSavesTokenUserAndStoreAndOpensMain() throws Exception {
        login("13800000001", "123456");
        assertEquals(false, UserManager.getToken().isEmpty());
        assertEquals("张药师", UserManager.getUser().nickname);
        assertEquals(1, UserManager.getStore().id);
    }

    @Test
    public void refusalsKeepTheScreen() throws Exception {
        PwdLoginActivity screen = Robolectric.buildActivity(PwdLoginActivity.class).setup().get();
        type(screen, R.id.edit_phone_num, "13800000001");
        type(screen, R.id.edit_pwd, "123456");
        // The agreement box starts unchecked, so this refusal comes first; the click on check
        // below ticks it for the remaining cases.
        click(screen.findViewById(R.id.login));
        assertEquals("请阅读并同意用户协议", toast());

        click(screen.findViewById(R.id.check));
        type(screen, R.id.edit_phone_num, "");
        click(screen.findViewById(R.id.login));
        assertEquals("请输入帐号", toast());

        type(screen, R.id.edit_phone_num, "13800000001");
        type(screen, R.id.edit_pwd, "");
        click(screen.findViewById(R.id.login));
        assertEquals("请输入密码", toast());

        // The wrong password is refused by the server, so its toast comes later and waitToast is
        // needed. No activity starts and the token stays empty.
        type(screen, R.id.edit_pwd, "654321");
        click(screen.findViewById(R.id.login));
        waitToast("用户名或密码错误");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("", UserManager.getToken());
    }

    @Test
    public void agreementLinksOpenThePages() throws Exception {
        PwdLoginActivity screen = Robolectric.buildActivity(PwdLoginActivity.class).setup().get();
        click(screen.findViewById(R.id.user_agreement));
        assertEquals(XConfig.userPrivacyURL, loadedUrl(started(AWebActivity.class)));
        click(screen.findViewById(R.id.user_privacy));
        assertEquals(XConfig.privacyURL, loadedUrl(started(AWebActivity.class)));

        // On the phone sign-in screen the user_agreement link loads privacyURL, not userPrivacyURL
        // as on the password screen.
        LoginActivity phoneScreen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(phoneScreen.findViewById(R.id.user_agreement));
        assertEquals(XConfig.privacyURL, loadedUrl(started(AWebActivity.class)));
    }

    /**
     * The URL the page's WebView last loaded, read through Robolectric's shadow; the view id comes
     * from the library's R.
     */
    private static String loadedUrl(AWebActivity page) {
        return shadowOf((WebView) page.findViewById(com.xapp.library.base.R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void preferencesKeepTokenNurseAndSettings() {
        UserInfoPreferences.saveToken("t-1");
        Nurse nurse = new Nurse();
        nurse.name = "李护士";
        UserInfoPreferences.saveNurse(nurse);
        assertEquals("t-1", UserInfoPreferences.getToken());
        assertEquals("李护士", UserInfoPreferences.getNurse().name);
        // clearUserInfo turns the token back to "" and the nurse to null.
        UserInfoPreferences.clearUserInfo();
        assertEquals("", UserInfoPreferences.getToken());
        assertNull(UserInfoPreferences.getNurse());

        // Settings live in UserSettingPreferences, apart from the user info, and getUserSetting
        // takes a key and a default.
        UserSettingPreferences.saveUserSetting(UserSettingPreferences.USER_PHONE_NUM, "13800000001");
        UserSettingPreferences.setPicUrl("http://127.0.0.1/a.png");
        assertEquals("13800000001", UserSettingPreferences.getUserSetting(UserSettingPreferences.USER_PHONE_NUM, ""));
        assertEquals("http://127.0.0.1/a.png", UserSettingPreferences.getPicUrl());
    }
}
