package io.dcloud.medicine.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.xapp.user.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import io.dcloud.medicine.AppCase;
import io.dcloud.medicine.MainActivity;
import io.dcloud.medicine.R;

public class LoginActivityTest extends AppCase {

    /** What the SMS would bring: the server's simulated code for the phone (a new one). */
    private String smsCode(String phone) throws Exception {
        // Asks the server for a fresh code with an empty token and reads datas.mock_code from the
        // reply. Each call makes a new code, so it is called just before the code is typed.
        String reply = call("account/sms/signbyphone", "{\"phone\":\"" + phone + "\"}", "");
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("datas").get("mock_code").getAsString();
    }

    @Test
    public void phoneLoginWithTheSentCodeOpensMain() throws Exception {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView captcha = screen.findViewById(R.id.get_captcha);
        type(screen, R.id.edit_phone_num, "13800000001");
        click(captcha);
        waitUntil(() -> captcha.getText().toString().startsWith("重新获取("));
        // Moves the main looper 60 seconds ahead so the countdown ends without real waiting; the
        // button then shows its first text again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(screen.getString(R.string.get_verifycode), captcha.getText().toString());

        type(screen, R.id.edit_captcha, smsCode("13800000001"));
        click(screen.findViewById(R.id.login));
        waitStarted(MainActivity.class);
        assertEquals("张药师", UserManager.getUser().nickname);
        // A phone sign-in leaves store id 0 here, where the password sign-in gets 1.
        assertEquals(0, UserManager.getStore().id);
    }

    @Test
    public void phoneAndCaptchaRules() throws Exception {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(screen, R.id.edit_phone_num, "1380000000");
        click(screen.findViewById(R.id.get_captcha));
        assertEquals(screen.getString(R.string.error_phone_num), toast());

        type(screen, R.id.edit_phone_num, "13800000001");
        click(screen.findViewById(R.id.login));
        assertEquals(screen.getString(R.string.captcha_can_not_empty), toast());

        type(screen, R.id.edit_captcha, "000000");
        click(screen.findViewById(R.id.login));
        waitToast("验证码错误");
    }
}
