/*
 * "My" tab. bindViews applies light status-bar styling, looks up the profile views, fills in the
 * name and store from UserManager, loads the avatar, and sends clicks to onClick. onClick opens
 * the change-password screen, logs out, shows a not-yet-available toast for FAQ, or opens the
 * about page in a web activity. logout() calls the server and, only on success, clears the local
 * user and opens password login; errors keep the session.
 */
package io.dcloud.medicine.account;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telrafen.android.xapp.util.StatusBarUtil;
import com.xapp.base.activity.AWebActivity;
import com.xapp.base.activity.XFragment;
import com.xapp.imageloader.ImageCache;
import com.xapp.net.base.XCallback;
import com.xapp.net.base.XConfig;
import com.xapp.net.base.XHttp;
import com.xapp.net.base.XResponse;
import com.xapp.user.UserManager;
import com.xapp.utils.ToastUtils;
import com.xapp.widget.dialog.ProgressDialogUtils;

import io.dcloud.medicine.R;
import io.dcloud.medicine.network.api.AccountAPI;

/**
 * 我的
 */
public class MyFragment extends XFragment implements View.OnClickListener {
    /**
     * Log tag used only in logout's success callback.
     */
    private static final String TAG = "MyFragment";
    private ImageView iv_avatar;
    private TextView tv_faq;
    private TextView tv_update_pwd;
    private TextView tv_about_us;
    private TextView tv_name;
    private TextView tv_medi_shop;

    private Button logout;
    private RelativeLayout rnlTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public Object getContentView() {
        return R.layout.fragment_my;
    }

    @Override
    public void bindViews() {
        StatusBarUtil.statusBarLightMode(getActivity());
        // Fully qualified because the imported StatusBarUtil at the line above is a different
        // class from another package.
        com.xapp.utils.StatusBarUtil.setTranslucentForImageViewInFragment((AppCompatActivity) getActivity(), rnlTitle);

        iv_avatar = mRootView.findViewById(R.id.iv_avatar);
        tv_faq = mRootView.findViewById(R.id.tv_faq);
        tv_update_pwd = mRootView.findViewById(R.id.tv_update_pwd);
        tv_about_us = mRootView.findViewById(R.id.tv_about_us);
        tv_name = mRootView.findViewById(R.id.tv_name);
        tv_medi_shop = mRootView.findViewById(R.id.tv_medi_shop);
        // These reads assume UserManager already holds a user and a store when the fragment binds
        // its views.
        tv_name.setText(UserManager.getUser().nickname);
        tv_medi_shop.setText(UserManager.getStore().name);
        logout = mRootView.findViewById(R.id.logout);

        tv_faq.setOnClickListener(this);
        tv_update_pwd.setOnClickListener(this);
        tv_about_us.setOnClickListener(this);
        logout.setOnClickListener(this);

        // The avatar is loaded only when a user exists, with R.drawable.icon_avtar passed to
        // ImageCache alongside the URL.
        if ( UserManager.getUser()!=null){
            ImageCache.display(UserManager.getUser().headImgUrl, iv_avatar, R.drawable.icon_avtar);
        }

    }


    @Override
    public void handleData() {
        super.handleData();

    }

    @Override
    public void onClick(View v) {
        // Dispatch by view id. Only the four views given this listener reach here, and any other
        // id falls through with no action.
        if (v.getId() == R.id.tv_update_pwd) {
            Intent intent = new Intent(getActivity(), ChangPwdActivity.class);
            startActivity(intent);

        } else if (v.getId() == R.id.logout) {
            logout();

        } else if (v.getId() == R.id.tv_faq) {
            ToastUtils.show("暂未开放");
        } else if (v.getId() == R.id.tv_about_us) {
            Intent i=new Intent(getActivity(), AWebActivity.class);
            // The page URL travels under the "h5" extra key.
            i.putExtra("h5", XConfig.aboutURL);
            startActivity(i);
        }

    }

    private void logout() {
        // Closed again in each of the three callbacks below.
        ProgressDialogUtils.showHUD(mContext, "请求中...");
        // postNormal with no arguments: the logout call sends no request body from here.
        XHttp.postNormal(AccountAPI.class).logout().enqueue(new XCallback<XResponse>() {

            @Override
            public void onSuccess(XResponse data) {
                Log.d(TAG, "onSuccess: logout" + data);
                ProgressDialogUtils.closeHUD();
                // Local session data is cleared only after the server confirms. The hosting
                // activity is not finished here.
                UserManager.logout();
                startActivity(new Intent(getActivity(), PwdLoginActivity.class));
            }

            @Override
            public void onErrCode(String errCode, String errMsg, XResponse data) {
                // On a server error code the user stays logged in, and only the message is shown.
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
}
