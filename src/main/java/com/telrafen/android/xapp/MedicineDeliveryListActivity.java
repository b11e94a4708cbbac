/*
 * Shows a vertically scrolling, paged list of orders for the current store, fetched from the
 * server with fixed status and distribution filters. bindViews sets up the title bar and the
 * recycler view. handleData then attaches an adapter and a refresh/load-more helper and requests
 * page 1. listByMedicalStoreId performs every request and reports the results or the failure back
 * to that helper. A CancellationEvent from the event bus reloads page 1, and since handleData
 * reads the recycler field, bindViews has to run before it.
 */
package com.telrafen.android.xapp;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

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

public class MedicineDeliveryListActivity extends XCompatActivity {

    private static final String TAG = "MedicineDeliveryListActivity";

    public SuperRecyclerView srt_recycler;
    public XRecyclerViewUtils srt_utils;
    /**
     * Builds each row with CancellationListItemViewHolder; assigned in handleData and handed to
     * srt_utils there.
     */
    WrapperRcAdapter srt_adapter;
    private LayoutTitle mLayoutTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Delivered on the main thread, as ThreadMode.MAIN requests, so the reload can show the
     * progress HUD and update the list directly. Any non-null event restarts from page 1, not from
     * the page currently shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CancellationEvent event) {
        if (event != null) {
            listByMedicalStoreId(1);
        }
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    public Object getContentView() {
        return R.layout.base_default_title_ry;
    }

    @Override
    public void bindViews() {
        mLayoutTitle = new LayoutTitle(this);
        mLayoutTitle.setCenter_txt("药品配送")
                .setLeft_res(R.drawable.icon_back)
                .setLeft_resOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        srt_recycler = findViewById(R.id.superRy);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        srt_recycler.setLayoutManager(layoutManager);
        srt_recycler.addItemDecoration(new ColorListItemDecoration(mContext, LinearLayoutManager.VERTICAL, 1.0F, 10));
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void handleData() {
        super.handleData();
        srt_adapter = new SimpleRcAdapter() {
            @Override
            public IBaseViewHolder bridge_createViewHolder(int viewType) {
                return new CancellationListItemViewHolder(1);
            }
        };

        // Refresh always asks for page 1, while load more forwards the helper's current page
        // number; closeMore() is applied to the helper before it is stored in srt_utils.
        srt_utils = new XRecyclerViewUtils(srt_recycler, srt_adapter, new XRecyclerViewUtils.CallBack() {
            @Override
            public void onRefresh(int curPage) {
                listByMedicalStoreId(1);
            }

            @Override
            public void onLoadMore(int curPage) {
                listByMedicalStoreId(curPage);
            }
        }).closeMore();
        // Initial load, made only after srt_adapter and srt_utils exist, because the request
        // callbacks report into srt_utils.
        listByMedicalStoreId(1);
    }

    private void listByMedicalStoreId(int page){
        // A new list on each call collects only this response's records, so srt_utils receives
        // just this batch.
        final List<Order> list = new ArrayList<>();
        // 获取门店id，未设置时默认为1
        int id = UserManager.getStore().id;
        if (UserManager.getStore().id == 0) {
            id = 1;
        }
        // All three callbacks below close this HUD, so every finished request removes it.
        ProgressDialogUtils.showHUD(mContext, "请求中...");
        Map<String, Object> map = new HashMap<>();
        // Request body: status and distributionType are fixed filters, page comes from the caller,
        // and limit caps each request at 10 records.
        map.put("status", 5);
        map.put("distributionType", 1);
        map.put("page", page);
        map.put("limit", 10);
        XHttp.postNormal(ServiceAPI.class).listByMedicalStoreId(id,map)
                .enqueue(new XCallback<OrderListResponse>() {
                    @Override
                    public void onSuccess(OrderListResponse data) {
                        Log.d(TAG, "onSuccess: listByMedicalStoreId" + data);
                        ProgressDialogUtils.closeHUD();
                        // A null response or a null records list still reaches
                        // srt_utils.onSuccess, as an empty list.
                        if (data != null && data.records!=null) {
                            for (Order item:data.records) {
                                list.add(item);
                            }
                        }
                        srt_utils.onSuccess(list);
                    }

                    @Override
                    public void onErrCode(String code, String msg, OrderListResponse data) {
                        ProgressDialogUtils.closeHUD();
                        ToastUtils.show(msg);
                        srt_utils.onFail();
                    }

                    @Override
                    public void onFailure(String msg) {
                        ProgressDialogUtils.closeHUD();
                        ToastUtils.show(msg);
                        srt_utils.onFail();
                    }
                });
    }

}
