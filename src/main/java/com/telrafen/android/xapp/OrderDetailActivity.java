/*
 * Shows one order's details as a list of mixed rows: an order info block followed by image grids
 * for whichever prescription, bill and delivery images exist. handleData reads the order id from
 * the launching intent and wires a recycler helper whose refresh and load more both rerun
 * appOrderDetail. appOrderDetail fetches the order for the current store and turns it into
 * WorkMutiacBean rows. handlerString splits each comma-separated image field into separate URLs
 * for a grid row. bindViews must run before handleData, because it creates the recycler view and
 * adapter that handleData passes to the helper.
 */
package com.telrafen.android.xapp;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telrafen.android.R;
import com.telrafen.android.xapp.adapter.WorkMutiacAdapter;
import com.telrafen.android.xapp.bean.WorkMutiacBean;
import com.telrafen.android.xapp.network.api.ServiceAPI;
import com.telrafen.android.xapp.network.bean.Order;
import com.xapp.base.activity.XCompatActivity;
import com.xapp.net.base.XCallback;
import com.xapp.net.base.XHttp;
import com.xapp.superrecyclerview.SuperRecyclerView;
import com.xapp.superrecyclerview.ry.XRecyclerViewUtils;
import com.xapp.user.UserManager;
import com.xapp.utils.DisplayUtils;
import com.xapp.utils.StatusBarUtil;
import com.xapp.utils.ToastUtils;
import com.xapp.widget.LayoutTitle;
import com.xapp.widget.dialog.ProgressDialogUtils;
import com.xapp.widget.nine.LineSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends XCompatActivity {

    private static final String TAG = "OrderDetailActivity";
    /**
     * Read from the "orderId" intent extra; it is 0 when the extra is absent and is sent to the
     * server as is.
     */
    private long orderId;
    private SuperRecyclerView superRy;
    private LayoutTitle mLayoutTitle;
    XRecyclerViewUtils utils;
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
        mLayoutTitle.setCenter_txt("订单详情")
                .setLeft_res(R.drawable.icon_back)
                .setLeft_resOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        superRy = findViewById(R.id.superRy);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        superRy.setLayoutManager(layoutManager);
        superRy.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        adapter = new WorkMutiacAdapter();
        superRy.addItemDecoration(new LineSpacingItemDecoration(DisplayUtils.dp2px(12)));
    }

    @Override
    public void handleData() {
        super.handleData();
        orderId = getIntent().getLongExtra("orderId", 0);
        // The detail is a single response, so both refresh and load more reload the whole order
        // and ignore curPage.
        utils = new XRecyclerViewUtils(superRy, adapter, new XRecyclerViewUtils.CallBack() {

            @Override
            public void onRefresh(int curPage) {
                appOrderDetail();
            }

            @Override
            public void onLoadMore(int curPage) {
                appOrderDetail();
            }
        }).closeMore();
        appOrderDetail();

    }

    // 请求订单详情
    private void appOrderDetail() {
        final List<WorkMutiacBean> list = new ArrayList<>();
        // 获取门店id，未设置时默认为1
        int id = UserManager.getStore().id;
        if (UserManager.getStore().id == 0) {
            id = 1;
        }
        ProgressDialogUtils.showHUD(mContext, "请求中...");
        XHttp.postNormal(ServiceAPI.class).appOrderDetail(orderId, id)
                .enqueue(new XCallback<Order>() {
                    @Override
                    public void onSuccess(Order data) {
                        Log.d(TAG, "onSuccess: appOrderDetail" + data);
                        ProgressDialogUtils.closeHUD();
                        // With no order, only the HUD is closed and nothing is passed to utils, so
                        // the list stays as it was.
                        if (data == null) {
                            return;
                        }
                        // The info row always comes first. The prescription grid has no title row,
                        // while bill and delivery each get a title row before their grid. Example:
                        // prescription "p1,p2", an empty bill and delivery "d1" give four rows:
                        // info, a grid of p1 and p2, the express title, and a grid of d1.
                        list.add(new WorkMutiacBean<>(WorkMutiacBean.TYPE_ORDER_INFO, data));
                        if (!TextUtils.isEmpty(data.prescribeImgUrl)) {
                            list.add(new WorkMutiacBean<>(WorkMutiacBean.TYPE_MUTIIMAGE, handlerString(data.prescribeImgUrl)));
                        }
                        if (!TextUtils.isEmpty(data.billImgUrl)) {
                            list.add(new WorkMutiacBean<>(WorkMutiacBean.TYPE_LINE_TITLE_BILL, data));
                            list.add(new WorkMutiacBean<>(WorkMutiacBean.TYPE_MUTIIMAGE, handlerString(data.billImgUrl)));
                        }
                        if (!TextUtils.isEmpty(data.deliveryImgUrl)) {
                            list.add(new WorkMutiacBean<>(WorkMutiacBean.TYPE_LINE_TITLE_EXPRESS, data));
                            list.add(new WorkMutiacBean<>(WorkMutiacBean.TYPE_MUTIIMAGE, handlerString(data.deliveryImgUrl)));
                        }
                        utils.onSuccess(list);
                    }

                    @Override
                    public void onErrCode(String code, String msg, Order data) {
                        ProgressDialogUtils.closeHUD();
                        ToastUtils.show(msg);
                        utils.onFail();
                    }

                    @Override
                    public void onFailure(String msg) {
                        ProgressDialogUtils.closeHUD();
                        ToastUtils.show(msg);
                        utils.onFail();
                    }
                });
    }

    /**
     * Callers pass only strings that TextUtils.isEmpty rejects as empty. Splitting follows
     * String.split: "a,b" gives [a, b], and trailing empty pieces are dropped so "a,b," also gives
     * [a, b], but a leading comma keeps an empty first entry. A string without commas becomes a
     * one-element list.
     */
    private List<String> handlerString(String url) {
        List<String> list = new ArrayList<>();
        if (url.contains(",")){
            String[] strUrl = url.split(",");
            for (int i=0;i<strUrl.length;i++){
                list.add(strUrl[i]);
            }
        } else {
            list.add(url);
        }
        return list;
    }
}
