/*
 * Password login screen: it reads a phone number and password, requires the agreement checkbox,
 * signs in, then loads the user's store before opening MainActivity. bindViews wires the views,
 * the two agreement links and a phone-field watcher that enables the login button. handleData
 * wires the checkbox toggle. onClick gates on isClicked and privacyChecked before calling
 * signinByPwdAction, which posts the credentials as multipart parts, saves the returned token and
 * chains into getStoreByUser, which saves user and store and moves on to MainActivity.
 */
package io.dcloud.medicine.account;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xapp.base.activity.AWebActivity;
import com.xapp.base.activity.XCompatActivity;
import com.xapp.net.base.XCallback;
import com.xapp.net.base.XConfig;
import com.xapp.net.base.XHttp;
import com.xapp.user.TokenBean;
import com.xapp.user.UserManager;
import com.xapp.utils.ActivityUtils;
import com.xapp.utils.StatusBarUtil;
import com.xapp.utils.ToastUtils;
import com.xapp.widget.LayoutTitle;
import com.xapp.widget.dialog.ProgressDialogUtils;

import io.dcloud.medicine.MainActivity;
import io.dcloud.medicine.R;
import io.dcloud.medicine.network.api.AccountAPI;
import io.dcloud.medicine.network.response.StoreResponse;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The ButterKnife-annotated fields are non-private because PwdLoginActivity_ViewBinding assigns
 * them directly.
 */
public class PwdLoginActivity extends XCompatActivity implements View.OnClickListener {
    @BindView(R.id.edit_phone_num)
    public EditText edtPhone;
    @BindView(R.id.edit_pwd)
    public EditText edtPwd;
    @BindView(R.id.check)
    public  ImageView uncheck;
    @BindView(R.id.login)
    public  Button btnLogin;
    /**
     * Agreement checkbox state, only ever 0 (unchecked) or 1 (checked); starting at 0 means every
     * login tap is refused until the checkbox is tapped once.
     */
    int privacyChecked = 0;

    protected LayoutTitle mLayoutTitle;
    @BindView(R.id.user_privacy)
    public TextView user_privacy;
    /**
     * Not annotated, so it is looked up by hand in bindViews and is absent from
     * PwdLoginActivity_ViewBinding.
     */
    private TextView user_agreement;
    /**
     * Set when the sign-in request starts and cleared in the request callbacks; while true,
     * onClick ignores taps.
     */
    private boolean isClicked = false;


    @Override
    public void handleCreate() {
        super.handleCreate();
    }

    @Override
    public void handleIntent() {
        super.handleIntent();
        if(getIntent()==null){

        }
    }

    /**
     * Light status-bar mode is reapplied on each resume rather than once at creation.
     */
    @Override
    public void onResume() {
        super.onResume();
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public Object getContentView() {
        return R.layout.activity_pwd_login;
    }

    @Override
    public void bindViews() {
        // Must run first: it fills the annotated fields, and btnLogin, edtPhone and user_privacy
        // are used below.
        ButterKnife.bind(this);
        mLayoutTitle = new LayoutTitle(this);
        mLayoutTitle.setCenter_txt("登录 | 药汇保");
        user_agreement = findViewById(R.id.user_agreement);
        uncheck = findViewById(R.id.check);
        btnLogin.setOnClickListener(this);

        // Both links open AWebActivity with the page address in the "h5" extra; this one passes
        // XConfig.userPrivacyURL and the next passes XConfig.privacyURL.
        user_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(PwdLoginActivity.this, AWebActivity.class);
                intent.putExtra("h5", XConfig.userPrivacyURL);
                startActivity(intent);
            }
        });

        user_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(PwdLoginActivity.this, AWebActivity.class);
                intent.putExtra("h5", XConfig.privacyURL);
                startActivity(intent);
            }
        });
        edtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trims before testing, so a phone field of only spaces counts as empty: "  "
                // becomes "" and disables the button, while any other text sets the sendcode
                // background and enables it.
                if ("".equals(edtPhone.getText().toString().trim())) {
                    btnLogin.setEnabled(false);
                } else {
                    btnLogin.setBackground(ContextCompat.getDrawable(getApplicationContext(),R.drawable.sendcode));
                    btnLogin.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void handleData() {
        // Each tap flips privacyChecked between 0 and 1 and swaps the check/uncheck image to
        // match.
        uncheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(privacyChecked==0){
                    uncheck.setImageDrawable(getResources().getDrawable(R.mipmap.check));
                    privacyChecked = 1;
                }else{
                    uncheck.setImageDrawable(getResources().getDrawable(R.mipmap.uncheck));
                    privacyChecked =0;
                }

            }
        });
    }


    @Override
    public void onClick(View view) {
        // Drops taps while a sign-in is in flight, before any validation or toast.
        if (isClicked) return;
        int id = view.getId();

        // Only btnLogin is registered with this listener in bindViews, so this check runs on every
        // login tap and also hides the keyboard.
        if (privacyChecked==0){
            ToastUtils.show("请阅读并同意用户协议");
            ActivityUtils.hideKeyboard(this);
            return;
        }
        if (id == R.id.login) {
            // 登录
            signinByPwdAction();
        }
    }


    /**
     * Validates input, then posts the credentials; on success it hands off to getStoreByUser. The
     * empty checks look at untrimmed text while the sent values are trimmed, so a password of only
     * spaces passes and is sent as an empty string.
     */
    private void signinByPwdAction() {
        if (edtPhone.getText().toString().isEmpty()) {
            ToastUtils.show("请输入帐号");
            return;
        }

        if (edtPwd.getText().toString().isEmpty()) {
            ToastUtils.show("请输入密码");
            return;
        }

        String phone = edtPhone.getText().toString().trim();

        String pwd = edtPwd.getText().toString().trim();
        if (privacyChecked==0){
            ToastUtils.show("请阅读并同意用户协议");
            return;
        }

        // The HUD stays open across both requests. It is closed by an error callback or an empty
        // reply here, or by getStoreByUser. isClicked holds off more taps until then.
        isClicked = true;
        ProgressDialogUtils.showHUD(mContext, "登录中...");
        // Writes a static field on XConfig before the request; being static, the value remains for
        // later requests until other code sets it.
        XConfig.apiVersion = "api-uaa";
        // Each value becomes one multipart part; signin in AccountAPI names them username and
        // password and adds grant_type=password to the URL.
        RequestBody username = RequestBody.create(MediaType.parse("multipart/form-data"), phone);
        RequestBody password = RequestBody.create(MediaType.parse("multipart/form-data"), pwd);
        XHttp.post(AccountAPI.class).signin(username,password).enqueue(new XCallback<TokenBean>() {
            @Override
            public void onSuccess(TokenBean token) {
                Log.d("nSuccess: user", "onSuccess: user" + token);
                // A null token ends the flow without a toast: the HUD closes and taps are accepted
                // again.
                if (token == null) {
                    isClicked = false;
                    ProgressDialogUtils.closeHUD();
                    return;
                }

                // saveToken is called before the store lookup is started.
                UserManager.saveToken(token);
                isClicked = false;
                getStoreByUser();

            }

            @Override
            public void onErrCode(String code, String err, TokenBean token) {
                isClicked = false;
                ProgressDialogUtils.closeHUD();
                ToastUtils.show(err);
            }

            @Override
            public void onFailure(String error) {
                isClicked = false;
                ProgressDialogUtils.closeHUD();
                ToastUtils.show(error);
            }
        });
    }

    private void getStoreByUser() {
        XHttp.postNormal(AccountAPI.class).getStoreByUser().enqueue(new XCallback<StoreResponse>() {
            @Override
            public void onSuccess(StoreResponse response) {
                Log.d("nSuccess: user", "onSuccess: user" + response);
                // As with the token, a null reply closes the HUD without a message and does not
                // navigate.
                if (response == null) {
                    isClicked = false;
                    ProgressDialogUtils.closeHUD();
                    return;
                }
                // user and store are saved independently; either may be absent and the screen
                // still opens MainActivity.
                if (response.user != null) {
                    UserManager.saveUser(response.user);
                }

                if (response.store != null) {
                    UserManager.saveStore(response.store);
                }
                isClicked = false;
                ProgressDialogUtils.closeHUD();
                Intent intent = new Intent(PwdLoginActivity.this, MainActivity.class);
                // Only starts MainActivity; this activity is not finished here.
                startActivity(intent);
            }

            @Override
            public void onErrCode(String code, String err, StoreResponse response) {
                isClicked = false;
                ProgressDialogUtils.closeHUD();
                ToastUtils.show(err);
            }

            @Override
            public void onFailure(String exception) {
                isClicked = false;
                ProgressDialogUtils.closeHUD();
                ToastUtils.show(exception);
            }


        });

    }
}
