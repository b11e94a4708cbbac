/*
 * Shows the prescription review screen for one order and sends the reviewer's decision to the
 * server. bindViews builds the title bar and a list backed by WorkMutiacAdapter, and handleData
 * fills that list with three rows in a fixed order: header, prescription images, footer. The
 * footer holder's buttons post the order id, store id and a status to orderReview. On success it
 * broadcasts the returned Order on EventBus and finishes the activity it was given. On an error
 * code or a network failure it only closes the progress dialog and shows the message, so the
 * reviewer can try again.
 */
package com.telrafen.android.xapp;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.telrafen.android.R;
import com.telrafen.android.xapp.adapter.WorkMutiacAdapter;
import com.telrafen.android.xapp.bean.WorkMutiacBean;
import com.telrafen.android.xapp.network.api.ServiceAPI;
import com.telrafen.android.xapp.network.bean.Order;
import com.xapp.base.activity.XCompatActivity;
import com.xapp.base.adapter.base.IBaseViewHolder;
import com.xapp.net.base.XCallback;
import com.xapp.net.base.XHttp;
import com.xapp.superrecyclerview.SuperRecyclerView;
import com.xapp.user.UserManager;
import com.xapp.utils.StatusBarUtil;
import com.xapp.utils.ToastUtils;
import com.xapp.utils.json.GsonUtils;
import com.xapp.widget.LayoutTitle;
import com.xapp.widget.dialog.ProgressDialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Prescription review of one order: a header, the prescription images and the pass / refuse
 * buttons. Expects the extras "orderId" (long) and "billImgUrl" (the prescription image URLs,
 * comma-separated).
 */
public class CheckDetailActivity extends XCompatActivity {

    private LayoutTitle mLayoutTitle;
    private SuperRecyclerView superRy;
    WorkMutiacAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public Object getContentView() {
        return R.layout.base_default_title_ry;
    }

    @Override
    public void bindViews() {
        mLayoutTitle = new LayoutTitle(this);
        // The title text is fixed, and the back arrow only finishes the screen without sending a
        // decision.
        mLayoutTitle.setCenter_txt("处方审核")
                .setLeft_res(R.drawable.icon_back)
                .setLeft_resOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        superRy = findViewById(R.id.superRy);
        superRy.setLayoutManager(new LinearLayoutManager(mContext));
        // The footer holder gets this activity from the adapter and works only through it.
        adapter = new WorkMutiacAdapter(this);
        superRy.setAdapter(adapter);
    }

    @Override
    public void handleData() {
        super.handleData();
        // Rows: header (9), the prescription images (3, an ArrayList as MutiImageViewHolder
        // needs), footer (10).
        ArrayList<String> images = new ArrayList<>();
        String billImgUrl = getIntent().getStringExtra("billImgUrl");
        if (!TextUtils.isEmpty(billImgUrl)) {
            // Pieces are split on commas and empty ones are dropped, so "a.png,,b.png" gives two
            // images. A missing or empty extra leaves the list empty, but the image row is still
            // added.
            for (String url : billImgUrl.split(",")) {
                if (!TextUtils.isEmpty(url)) {
                    images.add(url);
                }
            }
        }
        // Rows show in the order they are added, and the adapter picks each row's holder by the
        // bean's type code.
        adapter.getItems().add(new WorkMutiacBean(WorkMutiacBean.TYPE_CHECK_HEADER));
        adapter.getItems().add(new WorkMutiacBean<>(WorkMutiacBean.TYPE_MUTIIMAGE, images));
        adapter.getItems().add(new WorkMutiacBean(WorkMutiacBean.TYPE_CHECK_FOOTER));
        // The item list was changed directly, so the adapter has to be told before anything is
        // drawn.
        adapter.notifyDataSetChanged();
    }

    /**
     * Title row of the review list; the text is fixed.
     */
    public class HeaderViewHolder implements IBaseViewHolder<WorkMutiacBean> {

        private TextView tv_check_title;

        @Override
        public Object getContentView() {
            return R.layout.item_check_header;
        }

        @Override
        public void bindViews(View itemView) {
            tv_check_title = itemView.findViewById(R.id.tv_check_title);
            // Overrides whatever text the layout gives the view.
            tv_check_title.setText("处方审核");
        }

        @Override
        public void handleData(WorkMutiacBean bean, int pos) {

        }
    }

    /**
     * The pass / refuse buttons. WorkMutiacAdapter creates it on a throw-away CheckDetailActivity,
     * so it reads the order id from, shows its dialog on and finishes the activity it is given,
     * never the enclosing instance.
     */
    public class FooterViewHolder implements IBaseViewHolder<WorkMutiacBean>, View.OnClickListener {

        private Activity activity;
        private Button btn_pass;
        private Button btn_refuse;

        public FooterViewHolder(Activity activity) {
            this.activity = activity;
        }

        @Override
        public Object getContentView() {
            return R.layout.item_check_footer;
        }

        @Override
        public void bindViews(View itemView) {
            btn_pass = itemView.findViewById(R.id.btn_pass);
            btn_refuse = itemView.findViewById(R.id.btn_refuse);
            btn_pass.setOnClickListener(this);
            btn_refuse.setOnClickListener(this);
        }

        @Override
        public void handleData(WorkMutiacBean bean, int pos) {

        }

        @Override
        public void onClick(View v) {
            // status 3 审核通过, 2 审核不通过
            if (v.getId() == R.id.btn_pass) {
                orderReview(3);
            } else if (v.getId() == R.id.btn_refuse) {
                orderReview(2);
            }
        }

        private void orderReview(int status) {
            // 获取门店id，未设置时默认为1
            int storeId = UserManager.getStore().id == 0 ? 1 : UserManager.getStore().id;
            Map<String, Object> map = new HashMap<>();
            // Read from the given activity's intent, with a default of 0, so a missing extra sends
            // order id 0.
            map.put("orderId", activity.getIntent().getLongExtra("orderId", 0));
            map.put("storeId", storeId);
            map.put("status", status);
            // The HUD opens before the request, and each of the three callbacks closes it.
            ProgressDialogUtils.showHUD(activity, "提交中...");
            // GsonUtils turns the map into one JSON object with the keys orderId, storeId and
            // status, sent as an application/json body.
            XHttp.postJson(ServiceAPI.class).orderReview(RequestBody.create(MediaType.parse("application/json"), GsonUtils.toString(map)))
                    .enqueue(new XCallback<Order>() {
                        @Override
                        public void onSuccess(Order order) {
                            ProgressDialogUtils.closeHUD();
                            ToastUtils.show("审核成功");
                            // ToBeCheckOrderFragment reloads its list on any Order event.
                            EventBus.getDefault().post(order);
                            // Finishes only after the event is posted, so the list screen below is
                            // already reloading when it shows again.
                            activity.finish();
                        }

                        @Override
                        public void onErrCode(String code, String msg, Order order) {
                            // The server refused the review (the tests expect "该订单不可审核" for an
                            // order that was already reviewed). The screen stays open with its
                            // buttons active.
                            ProgressDialogUtils.closeHUD();
                            ToastUtils.show(msg);
                        }

                        @Override
                        public void onFailure(String msg) {
                            // Same handling as an error code: no event is posted and nothing is
                            // finished.
                            ProgressDialogUtils.closeHUD();
                            ToastUtils.show(msg);
                        }
                    });
        }
    }
}
