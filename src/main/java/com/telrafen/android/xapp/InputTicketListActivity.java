/*
 * Lists the current store's orders, fetched with status "5,6" and distributionType 1, ten to a
 * page, with pull-to-refresh. handleData builds the adapter and the refresh/load-more helper
 * around the SuperRecyclerView found in bindViews, then loads page 1. Whenever a CancellationEvent
 * arrives, such as the one InputTicketActivity posts after a successful submit, the list reloads
 * from page 1.
 */
package com.telrafen.android.xapp;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrafen.android.R;
import com.telrafen.android.xapp.adapter.CancellationListItemViewHolder;
import com.telrafen.android.xapp.bean.CancellationEvent;
import com.telrafen.android.xapp.network.api.ServiceAPI;
import com.telrafen.android.xapp.network.bean.Order;
import com.telrafen.android.xapp.network.response.OrderListResponse;
import com.telrafen.android.xapp.util.ColorListItemDecoration;
import com.xapp.base.activity.XCompatActivity;
import com.xapp.base.adapter.base.IBaseViewHolder;
import com.xapp.base.adapter.base.WrapperRcAdapter;
import com.xapp.base.adapter.simple.SimpleRcAdapter;
import com.xapp.net.base.XCallback;
import com.xapp.net.base.XHttp;
import com.xapp.superrecyclerview.SuperRecyclerView;
import com.xapp.superrecyclerview.ry.XRecyclerViewUtils;
import com.xapp.user.UserManager;
import com.xapp.utils.StatusBarUtil;
import com.xapp.utils.ToastUtils;
import com.xapp.widget.LayoutTitle;
import com.xapp.widget.dialog.ProgressDialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InputTicketListActivity extends XCompatActivity {
    private static final String TAG = InputTicketListActivity.class.getSimpleName();

    private LayoutTitle mLayoutTitle;

    public XRecyclerViewUtils srt_utils;
    public SuperRecyclerView srt_recycler;
    WrapperRcAdapter srt_adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Object getContentView() {
        return R.layout.base_default_title_ry;
    }

    @Override
    public void bindViews() {

        mLayoutTitle = new LayoutTitle(this);
        mLayoutTitle.setCenter_txt("录入发票").setLeft_res(R.drawable.icon_back)
                .setLeft_resOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        srt_recycler = findViewById(R.id.superRy);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        srt_recycler.setLayoutManager(manager);
        srt_recycler.addItemDecoration(new ColorListItemDecoration(mContext, RecyclerView.VERTICAL, 1.0f, 10));
    }

    @Override
    public boolean isUseEventBus() {
        // Returning true opts this screen into the event bus, so onMessageEvent receives
        // CancellationEvent posts.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarUtil.setLightMode(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CancellationEvent cancellationEvent) {
        if (cancellationEvent != null) {
            listByMedicalStoreId(1);
        }
    }

    @Override
    public void handleData() {
        super.handleData();
        SimpleRcAdapter<Order> adapter = new SimpleRcAdapter<Order>() {
            @Override
            public IBaseViewHolder bridge_createViewHolder(int i) {
                return new CancellationListItemViewHolder(0);
            }

        };
        srt_adapter = adapter;
        // Pull-to-refresh always reloads page 1, while load-more requests the page number the
        // helper passes in.
        srt_utils = new XRecyclerViewUtils(srt_recycler, adapter, new XRecyclerViewUtils.CallBack() {
            @Override
            public void onRefresh(int page) {
                listByMedicalStoreId(1);
            }

            @Override
            public void onLoadMore(int page) {
                listByMedicalStoreId(page);
            }
        }).closeMore();
        listByMedicalStoreId(1);
    }

    /**
     * Requests one page of up to 10 orders for the current store. It hands the rows to
     * srt_utils.onSuccess, or calls srt_utils.onFail on an error code or failure. A fresh list is
     * built for each call, so results from earlier pages are not carried over here.
     */
    private void listByMedicalStoreId(int page) {
        List<Order> orders = new ArrayList<>();
        // A store id of 0 is replaced by 1, so a store with id 0 queries store 1's orders.
        int id = UserManager.getStore().id == 0 ? 1 : UserManager.getStore().id;
        ProgressDialogUtils.showHUD(mContext, "请求中...");
        Map<String, Object> map = new HashMap<>();
        // Filters sent with the request: status "5,6", distribution type 1, the page number and a
        // page size of 10.
        map.put("status", "5,6");
        map.put("distributionType", 1);
        map.put("page", page);
        map.put("limit", 10);
        XHttp.postNormal(ServiceAPI.class).listByMedicalStoreId(id, map)
                .enqueue(new XCallback<OrderListResponse>() {
                    @Override
                    public void onSuccess(OrderListResponse response) {
                        Log.d(TAG, "onSuccess: listByMedicalStoreId" + response);
                        ProgressDialogUtils.closeHUD();
                        // A null response or null records gives an empty list, which is still
                        // passed to onSuccess.
                        if (response != null && response.records != null) {

                            for (Order order : response.records) {
                                orders.add(order);
                            }
                        }
                        srt_utils.onSuccess(orders);
                    }

                    @Override
                    public void onErrCode(String code, String message, OrderListResponse response) {
                        ProgressDialogUtils.closeHUD();
                        ToastUtils.show(message);
                        srt_utils.onFail();
                    }

                    @Override
                    public void onFailure(String message) {
                        ProgressDialogUtils.closeHUD();
                        ToastUtils.show(message);
                        srt_utils.onFail();
                    }
                });
    }
}
