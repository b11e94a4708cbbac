/*
 * Lets a logged-in user change their password. bindViews wires the title bar's back icon to
 * finish() and the update button to verify(); only when verify() passes does updatePwd() run.
 * verify() rejects empty fields and a mismatch between the two new-password entries. updatePwd()
 * rereads the fields, posts the user id with the old and new passwords as a JSON body, and closes
 * the progress HUD on every outcome. The screen is finished only on success.
 */
package io.dcloud.medicine.account;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.xapp.base.activity.XCompatActivity;
import com.xapp.net.base.XCallback;
import com.xapp.net.base.XHttp;
import com.xapp.net.base.XResponse;
import com.xapp.user.UserManager;
import com.xapp.utils.KeyBoardUtils;
import com.xapp.utils.StatusBarUtil;
import com.xapp.utils.ToastUtils;
import com.xapp.utils.json.GsonUtils;
import com.xapp.widget.LayoutTitle;
import com.xapp.widget.dialog.ProgressDialogUtils;

import io.dcloud.medicine.R;
import io.dcloud.medicine.network.api.AccountAPI;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 修改密码
 */
public class ChangPwdActivity extends XCompatActivity {

    /**
     * Used only as the log tag for the two Log calls in updatePwd().
     */
    private final String TAG = ChangPwdActivity.class.getSimpleName();
    private LayoutTitle mLayoutTitle;
    public EditText edit_old_pwd;
    public EditText edit_new_pwd;
    public EditText edit_new_pwd_again;
    public Button updatePwd;

    @Override
    public Object getContentView() {
        return R.layout.activity_change_pwd;
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarUtil.setLightMode(this);
    }
    @Override
    public void bindViews() {
        // This class has no annotated view fields; the four fields are filled by the findViewById
        // calls below.
        ButterKnife.bind(this);
        mLayoutTitle = new LayoutTitle(this);
        mLayoutTitle.setCenter_txt("修改密码")
                .setLeft_res(R.drawable.icon_back)
                .setLeft_resOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // These lookups must run before the button's listener can fire, because verify() and
        // updatePwd() read these fields without null checks.
        edit_old_pwd = findViewById(R.id.edit_old_pwd);
        edit_new_pwd = findViewById(R.id.edit_new_pwd);
        edit_new_pwd_again = findViewById(R.id.edit_new_pwd_again);
        updatePwd = findViewById(R.id.btn_update);
        updatePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Validation runs first, so invalid input never shows the HUD or sends a
                    // request.
                    if(verify()){
                        updatePwd();
                    }
            }
        });


    }

    /**
     * Returns true only when all three fields are non-empty and both new entries match exactly
     * under String.equals, so case and spaces count: "abc " and "abc" fail. On each failure it
     * closes the soft keyboard, using the old-password field as the anchor view, then shows a
     * toast.
     */
    private boolean verify() {
        String oldPwd = edit_old_pwd.getText().toString();
        String newPwd = edit_new_pwd.getText().toString();
        String newPwdAgain = edit_new_pwd_again.getText().toString();

        // The empty check comes first. Old "a" with both new fields empty gets the "enter
        // password" toast, not the mismatch toast.
        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(newPwdAgain)) {
            KeyBoardUtils.closeKeybord(edit_old_pwd, this);
            ToastUtils.show("请输入密码！");
            return false;
        }
        if (!newPwd.equals(newPwdAgain)) {
            KeyBoardUtils.closeKeybord(edit_old_pwd, this);
            ToastUtils.show("两次密码输入不一致！");
            return false;
        }

        return true;
    }

    /**
     * 修改密码
     */
    private void updatePwd() {
        // Every one of the three callbacks below closes this HUD, so no outcome leaves it showing.
        ProgressDialogUtils.showHUD(mContext, "修改中...");
        String oldPwd = edit_old_pwd.getText().toString();
        // Read from the confirmation field. After verify() this equals edit_new_pwd's text.
        String newPwd = edit_new_pwd_again.getText().toString();
        // If UserManager has no stored user, id 0 is sent instead of throwing.
        int id = UserManager.getUser() == null ? 0 : UserManager.getUser().userId;

        // Serialized by Gson into a body such as {"id":12,"oldPassword":"a","newPassword":"b"}.
        // HashMap does not fix the key order.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("oldPassword", oldPwd);
        params.put("newPassword", newPwd);
        Log.i(TAG, "orderReview: id=" + id);

        XHttp.postJson(AccountAPI.class)
                .updatePwd(RequestBody.create(MediaType.parse("application/json"), GsonUtils.toString(params)))
                .enqueue(new XCallback<XResponse>() {
                    @Override
                    public void onSuccess(XResponse response) {
                        Log.d(TAG, "onSuccess: orderReview" + response);
                        ProgressDialogUtils.closeHUD();
                        ToastUtils.show("修改成功!");
                        // Leaving the screen happens only here. On either error path the typed
                        // passwords stay in place for another try.
                        finish();
                    }

                    @Override
                    public void onErrCode(String errCode, String errMsg, XResponse response) {
                        // The server answered with an error code; only its message is shown.
                        ProgressDialogUtils.closeHUD();
                        ToastUtils.show(errMsg);
                    }

                    @Override
                    public void onFailure(String e) {
                        // No usable reply; e is shown as the toast text.
                        ProgressDialogUtils.closeHUD();
                        ToastUtils.show(e);
                    }
                });
    }
}
