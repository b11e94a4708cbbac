/*
 * Robolectric tests of ChangPwdActivity after a login. fill types the old password and the new one
 * twice, then taps update. The tests check the toast, whether the screen finishes, and that the
 * new password works for the next login.
 */
package io.dcloud.medicine.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;

import io.dcloud.medicine.AppCase;
import io.dcloud.medicine.R;

public class ChangPwdActivityTest extends AppCase {

    private ChangPwdActivity fill(String old, String newPwd, String again) {
        ChangPwdActivity screen = Robolectric.buildActivity(ChangPwdActivity.class).setup().get();
        type(screen, R.id.edit_old_pwd, old);
        type(screen, R.id.edit_new_pwd, newPwd);
        type(screen, R.id.edit_new_pwd_again, again);
        click(screen.findViewById(R.id.btn_update));
        return screen;
    }

    @Test
    public void theNewPasswordIsNeededForTheNextLogin() throws Exception {
        login("13800000001", "123456");
        ChangPwdActivity screen = fill("123456", "654321", "654321");
        waitToast("修改成功!");
        assertTrue(screen.isFinishing());
        // This login reaches MainActivity only if the server kept the new password.
        login("13800000001", "654321");
    }

    @Test
    public void refusals() throws Exception {
        login("13800000001", "123456");
        fill("123456", "", "");
        // Empty and mismatched new passwords are refused before any request, so the toast can be
        // read at once.
        assertEquals("请输入密码！", toast());
        fill("123456", "654321", "654320");
        assertEquals("两次密码输入不一致！", toast());
        ChangPwdActivity screen = fill("111111", "654321", "654321");
        // The wrong old password goes to the server, so the test waits for the reply's toast, and
        // the screen stays open.
        waitToast("原密码错误");
        assertFalse(screen.isFinishing());
    }
}
