/*
 * Checks the 我的 tab after a password sign-in: the user and store it shows, its entries, and logout
 * both when the server accepts it and when it refuses.
 */
package io.dcloud.medicine.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.xapp.base.activity.AWebActivity;
import com.xapp.net.base.XConfig;
import com.xapp.user.UserManager;

import org.junit.Test;

import io.dcloud.medicine.AppCase;
import io.dcloud.medicine.MainActivity;
import io.dcloud.medicine.R;

public class MyFragmentTest extends AppCase {

    private MainActivity myPage() throws Exception {
        MainActivity main = login("13800000001", "123456");
        click(main.findViewById(R.id.tab_my));
        return main;
    }

    @Test
    public void showsUserAndStoreAndOpensItsEntries() throws Exception {
        MainActivity main = myPage();
        assertEquals("张药师", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("康宁大药房", ((TextView) main.findViewById(R.id.tv_medi_shop)).getText().toString());
        click(main.findViewById(R.id.tv_faq));
        // The FAQ entry opens nothing; it only shows a toast.
        assertEquals("暂未开放", toast());
        click(main.findViewById(R.id.tv_about_us));
        AWebActivity about = started(AWebActivity.class);
        // About loads XConfig.aboutURL into AWebActivity's WebView, which is read through
        // Robolectric's shadow.
        assertEquals(XConfig.aboutURL, shadowOf((WebView) about.findViewById(com.xapp.library.base.R.id.webView)).getLastLoadedUrl());
        click(main.findViewById(R.id.tv_update_pwd));
        started(ChangPwdActivity.class);
    }

    @Test
    public void logoutEndsTheSessionAtTheServer() throws Exception {
        MainActivity main = myPage();
        // The token is read before logout so it can be sent again afterwards; a reply holding
        // "401" shows the server no longer accepts it.
        String token = UserManager.getToken();
        click(main.findViewById(R.id.logout));
        waitStarted(PwdLoginActivity.class);
        assertNull(UserManager.getUser());
        assertEquals(true, call("api-pbm-production/medicalstore/getStoreByUser", null, token).contains("\"401\""));
    }

    @Test
    public void aRefusedLogoutKeepsTheSession() throws Exception {
        MainActivity main = myPage();
        // Removing the token at the server first makes the logout refused, so the app shows 请重新登录
        // and keeps the user.
        call("api-uaa/oauth/remove/token", null, UserManager.getToken());
        click(main.findViewById(R.id.logout));
        waitToast("请重新登录");
        assertNotNull(UserManager.getUser());
    }
}
