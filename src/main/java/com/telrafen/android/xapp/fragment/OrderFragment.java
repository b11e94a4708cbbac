/*
 * Shows a paged list of the current store's orders whose status is 6, 7, 8 or 9, ten per page, in
 * a vertical list. handleData builds the adapter and XRecyclerViewUtils, then loads page 1.
 * Refresh reloads page 1, and load-more requests the page the helper gives. With no event-bus
 * subscription in this class, the list reloads only through those callbacks or a new handleData
 * call.
 */
package com.telrafen.android.xapp.fragment;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.telrafen.android.R;
import com.telrafen.android.xapp.adapter.OrderListItemViewHolder;
import com.telrafen.android.xapp.network.api.ServiceAPI;
import com.telrafen.android.xapp.network.bean.Order;
import com.telrafen.android.xapp.network.response.OrderListResponse;
import com.telrafen.android.xapp.util.ColorListItemDecoration;
import com.xapp.base.activity.XFragment;
import com.xapp.base.adapter.base.IBaseViewHolder;
import com.xapp.base.adapter.base.WrapperRcAdapter;
import com.xapp.base.adapter.simple.SimpleRcAdapter;
import com.xapp.net.base.XCallback;
import com.xapp.net.base.XHttp;
import com.xapp.superrecyclerview.SuperRecyclerView;
import com.xapp.superrecyclerview.ry.XRecyclerViewUtils;
import com.xapp.user.UserManager;
import com.xapp.utils.ToastUtils;
import com.xapp.widget.dialog.ProgressDialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderFragment extends XFragment {
    private static final String TAG = "OrderFragment";
    public SuperRecyclerView srt_recycler;
    public XRecyclerViewUtils srt_utils;
    WrapperRcAdapter srt_adapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static OrderFragment newInstance() {
        return new OrderFragment();
    }



    @Override
    public Object getContentView() {
        return R.layout.base_default_ry;
    }
    @Override
    public void bindViews() {
        srt_recycler = mRootView.findViewById(R.id.superRy);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
        srt_recycler.setLayoutManager(linearLayoutManager);
        // The divider is thinner here than in the cancellation list (0.5f against 3); the other
        // arguments match.
        srt_recycler.addItemDecoration(new ColorListItemDecoration(mContext, LinearLayoutManager.VERTICAL,0.5f,10));
    }


    @Override
    public void handleData() {
        super.handleData();
        srt_adapter = new SimpleRcAdapter() {
            @Override
            public IBaseViewHolder bridge_createViewHolder(int viewType) {
                // Every viewType gets an OrderListItemViewHolder.
                return new OrderListItemViewHolder();
            }
        };
        // Refresh always restarts at page 1, while load-more passes through the helper's page
        // number.
        srt_utils = new XRecyclerViewUtils(srt_recycler, srt_adapter, new XRecyclerViewUtils.CallBack() {
            @Override
            public void onRefresh(int page) {
                listByMedicalStoreId(1);
            }

            @Override
            public void onLoadMore(int page) {
                listByMedicalStoreId(page);
            }
        }).closeMore();
        // Initial load, made once per handleData call.
        listByMedicalStoreId(1);

    }
    private void listByMedicalStoreId(int currentPage){

        // A new list for each call, so the helper receives only the orders from this response's
        // page.
        List<Order> orders=new ArrayList<>();
        // A store id of 0 falls back to 1; for example, id 42 is sent unchanged.
        int storeId= UserManager.getStore().id==0?1:UserManager.getStore().id;
        // Closed again in every one of the three callbacks below.
        ProgressDialogUtils.showHUD(mContext,"请求中...");
        Map<String, Object> map=new HashMap<>();
        // Status is one comma-separated String holding four codes, unlike the int sent by the
        // other order lists; no distributionType is sent.
        map.put("status", "6,7,8,9");
        map.put("page", currentPage);
        map.put("limit", 10);

        XHttp.postNormal(ServiceAPI.class).listByMedicalStoreId(storeId,map).enqueue(new XCallback<OrderListResponse>() {
            @Override
            public void onSuccess(OrderListResponse resp) {
                Log.d(TAG, "onSuccess: listByMedicalStoreId"+ resp);
                ProgressDialogUtils.closeHUD();
                // A null response or null records list still calls onSuccess, with an empty list.
                if (resp!=null&&resp.records!=null){
                for (Order item:resp.records){
                    orders.add(item);

                    }
                }
                // The helper receives this page's orders as bare Order objects.
                srt_utils.onSuccess(orders);

            }

            @Override
            public void onErrCode(String code, String msg, OrderListResponse resp) {
                // The message is toasted and the helper is told the load failed; code and resp are
                // not read.
                ProgressDialogUtils.closeHUD();
                ToastUtils.show(msg);
                srt_utils.onFail();
            }

            @Override
            public void onFailure(String msg) {
                // Same handling as onErrCode, with only a message available.
                ProgressDialogUtils.closeHUD();
                ToastUtils.show(msg);
                srt_utils.onFail();


            }
        });
    }

}
