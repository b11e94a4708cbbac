/*
 * Phone-number-plus-SMS-code login screen. bindViews reads the CAN_BACK extra, adds a title link
 * to password login, and wires the code and login buttons to onClick. It also makes the agreement
 * text open a web page and enables login only while the phone field is non-blank. Asking for a
 * code checks the phone format and, unless a countdown is running, requests an SMS. A successful
 * reply starts a 59-second timer that relabels the code button and blocks repeat requests until it
 * finishes. Login validates both fields, posts them, stores the returned user and opens
 * MainActivity.
 */
package io.dcloud.medicine.account;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.xapp.base.activity.XCompatActivity;
import com.xapp.net.base.XCallback;
import com.xapp.net.base.XConfig;
import com.xapp.net.base.XHttp;
import com.xapp.net.base.XRequest;
import com.xapp.user.User;
import com.xapp.user.UserManager;
import com.xapp.utils.StatusBarUtil;
import com.xapp.utils.ToastUtils;
import com.xapp.utils.json.GsonUtils;
import com.xapp.widget.LayoutTitle;
import com.xapp.widget.dialog.ProgressDialogUtils;

import io.dcloud.medicine.MainActivity;
import io.dcloud.medicine.R;
import io.dcloud.medicine.network.api.AccountAPI;
import io.dcloud.medicine.network.request.AccountRequest;
import io.dcloud.medicine.network.response.SMSResponse;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Implements OnClickListener so one onClick handles both the get-code and login buttons.
 */
public class LoginActivity extends XCompatActivity implements View.OnClickListener {
    @BindView(R.id.edit_phone_num)
    public EditText mEditPhoneNum;
    @BindView(R.id.edit_captcha)
    public EditText mEditCaptcha;
    @BindView(R.id.get_captcha)
    public TextView mToGetCaptcha;
    @BindView(R.id.login)
    public Button mLogin;
    @BindView(R.id.user_agreement)
    public TextView user_agreement;
    /**
     * Intent extra key. Only the value -1 lets the back key work; a missing extra reads as 0 and
     * blocks it.
     */
    public static final String CAN_BACK = "canback";
    //是否可以返回
    private int mCanBack;
    /**
     * True from a successful SMS reply until the timer's onFinish. onClick reads it to ignore
     * repeat code requests.
     */
    private boolean mIsCountingDown = false;
    /**
     * 59000 ms in total, ticking every 1000 ms (PER_COUNT_DOWN_TIME).
     */
    private final int ALL_COUNT_DOWN_TIME = 1000*59;
    private final int PER_COUNT_DOWN_TIME = 1000;
    private boolean smsGet = true;
    protected LayoutTitle mLayoutTitle;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For back presses with mCanBack other than -1, super is skipped and false is returned, so
        // the key is not handled and the screen stays open. Every other key goes to super.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if (mCanBack == -1) {
                return super.onKeyDown(keyCode, event);
            }else {
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public Object getContentView() {
        return R.layout.activity_login;
    }

    @Override
    public void bindViews() {
        ButterKnife.bind(this);
        // Defaults to 0 when the launching intent carries no CAN_BACK extra.
        mCanBack = getIntent().getIntExtra(CAN_BACK, 0);
        mLayoutTitle = new LayoutTitle(this);
        mLayoutTitle.setCenter_txt("登录 | 药汇保")
                .setRight_txt("密码登录").setRight_txtOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this,PwdLoginActivity.class));
            }
        });

        // Same view ButterKnife.bind already assigned from R.id.login; the lookup replaces it with
        // the view for that id.
        mLogin = findViewById(R.id.login);
        mLogin.setText("登录");
        mToGetCaptcha.setOnClickListener(this);
        mLogin.setOnClickListener(this);
        user_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/xmain/simpleweb")
                        .withString("h5", XConfig.privacyURL)
                        .navigation();
            }
        });
        mEditPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed, so a field of only spaces counts as empty. Only the enabling branch
                // sets a background; disabling leaves the last one. Before any typing, the button
                // keeps the state from the layout.
                if ("".equals(mEditPhoneNum.getText().toString().trim())) {
                    mLogin.setEnabled(false);
                } else {
                    mLogin.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.sendcode));
                    mLogin.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void handleData() {
        super.handleData();
    }



    @Override
    public void onResume() {
        super.onResume();
        StatusBarUtil.setLightMode(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Phone validation runs first and toasts its own error. During a countdown the tap is
            // ignored silently. The HUD opened here is closed by getCaptcha's callbacks.
            case R.id.get_captcha:
                if (phoneNumIsOk()) {
                    if (mIsCountingDown) return;
                    ProgressDialogUtils.showHUD(this,"正在获取验证码");
                    getCaptcha();
                } else return;
                break;
            // Field validation happens inside signInByPhone, not here.
            case R.id.login:
                signInByPhone();
                break;
            default:
        }
    }
    /**
     * Built as a field initializer, so the same timer object is reused by every start() call.
     */
    private CountDownTimer mTimer = new CountDownTimer(ALL_COUNT_DOWN_TIME,PER_COUNT_DOWN_TIME) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division gives whole seconds left: 58500 ms shows "(58)".
            mToGetCaptcha.setText("重新获取(" + millisUntilFinished / PER_COUNT_DOWN_TIME + ")");
        }

        @Override
        public void onFinish() {
            // Resets the flag so the next tap can request a new code, and restores the button's
            // original label.
            smsGet = true;
            mIsCountingDown = false;
            mToGetCaptcha.setText(getResources().getString(R.string.get_verifycode));
        }
    };
    private boolean isClicked = false;

    /**
     * Asks the server to send a code to the phone (a raw JSON body). On the reply the countdown
     * starts; on an error the message is shown and a new request may be made at once.
     */
    private void getCaptcha() {
        String phone = mEditPhoneNum.getText().toString();
        // The body is the Gson string of AccountRequest.smsOfSign(phone), sent with a JSON media
        // type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), GsonUtils.toString(AccountRequest.smsOfSign(phone)));
        XHttp.post(AccountAPI.class).smsOfSignin(body).enqueue(new XCallback<SMSResponse>() {
            @Override
            public void onSuccess(SMSResponse data) {
                ProgressDialogUtils.closeHUD();
                smsGet = false;
                // Set only in onSuccess; neither error path starts the countdown.
                mIsCountingDown = true;
                mTimer.start();
            }

            @Override
            public void onErrCode(String errCode, String errMsg, SMSResponse data) {
                ProgressDialogUtils.closeHUD();
                ToastUtils.show(errMsg);
            }

            @Override
            public void onFailure(String e) {
                ProgressDialogUtils.closeHUD();
                ToastUtils.show(e);
            }
        });
    }
    private void signInByPhone() {
        // Short-circuit order: an invalid phone shows only the phone error, and the code is not
        // checked.
        if (phoneNumIsOk()&& captchaIsOk()) {
            final String  phoneNum = mEditPhoneNum.getText().toString();
            final String captcha = mEditCaptcha.getText().toString();
            ProgressDialogUtils.showHUD(mContext, "登录中...");
            // Sent as an XRequest object rather than a hand-built JSON body as in getCaptcha.
            XRequest request = AccountRequest.loginByPhone(phoneNum, captcha);
            XHttp.post(AccountAPI.class).loginOfPhone(request).enqueue(new XCallback<User>() {
                @Override
                public void onSuccess(User data) {
                    Log.d("nSuccess: user", "onSuccess: user" + data);
                    // The user is stored before MainActivity starts. This screen does not call
                    // finish(), so it stays below MainActivity.
                    UserManager.saveUser(data);
                    isClicked = false;
                    ProgressDialogUtils.closeHUD();
                    startActivity(new Intent(LoginActivity.this,MainActivity.class));
                }

                @Override
                public void onErrCode(String errCode, String errMsg, User data) {
                    isClicked = false;
                    ProgressDialogUtils.closeHUD();
                    ToastUtils.show(errMsg);
                }

                @Override
                public void onFailure(String e) {
                    isClicked = false;
                    ProgressDialogUtils.closeHUD();
                    ToastUtils.show(e);
                }
            });

        }

    }

    private boolean phoneNumIsOk() {
        // A null or empty phone field fails here with its own message, before the format check.
        if (mEditPhoneNum.getText() == null || TextUtils.isEmpty(mEditPhoneNum.getText().toString())) {
            ToastUtils.showToast(this, getResources().getString(R.string.phone_num_can_not_empty));
            return false;
        }

        String phoneNum = mEditPhoneNum.getText().toString();
        // Accepts length 11 or more with a leading '1'. Digits are not checked: "13800000000"
        // passes, "1380000000" (10 characters) fails, "1234567890a" passes.
        if (phoneNum.length() < 11 || !phoneNum.startsWith("1")) {
            ToastUtils.showToast(this, getResources().getString(R.string.error_phone_num));
            return false;
        }
        return true;
    }

    private boolean captchaIsOk() {
        // Only checks for non-empty; the code's length and characters are left to the server.
        if (mEditCaptcha.getText() == null || TextUtils.isEmpty(mEditCaptcha.getText().toString())) {
            ToastUtils.showToast(this, getResources().getString(R.string.captcha_can_not_empty));
            return false;
        }

        return true;
    }

}
