/*
 * The page flow matches the other order fragments: handleData builds a SimpleRcAdapter and an
 * XRecyclerViewUtils helper and loads page 1. Refresh reloads page 1, and load-more requests the
 * helper's page. Because rows are wrapped with the TYPE_ORDER tag, the list the helper receives
 * holds WorkMutiacBean instances, not bare orders.
 */
package com.telrafen.android.xapp.fragment;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.telrafen.android.R;
import com.telrafen.android.xapp.adapter.ToBeCheckItemViewHolder;
import com.telrafen.android.xapp.bean.WorkMutiacBean;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists orders with status 1, ten per page, each wrapped as a WorkMutiacBean, and reloads page 1
 * whenever an Order is posted.
 */
public class ToBeCheckOrderFragment extends XFragment {
    private static final String TAG = "ToBeCheckOrderFragment";
    public SuperRecyclerView srt_recycler;
    public XRecyclerViewUtils srt_utils;
    WrapperRcAdapter srt_adapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static ToBeCheckOrderFragment newInstance() {
        return new ToBeCheckOrderFragment();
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
        srt_recycler.addItemDecoration(new ColorListItemDecoration(mContext, LinearLayoutManager.VERTICAL,0.5f,10));
    }

    /**
     * Returning true opts this fragment into event-bus delivery, which onMessageEvent relies on.
     */
    @Override
    public boolean isUseEventBus() {
        return true;
    }

    /**
     * Any non-null Order posted on the bus triggers the reload, whichever screen posted it;
     * ThreadMode.MAIN delivers it on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Order messageEvent) {
        // The posted Order itself is not read, only its presence; the list restarts at page 1.
        if (messageEvent!=null){
            listByMedicalStoreId(1);

        }
    }
    @Override
    public void handleData() {
        super.handleData();

        srt_adapter = new SimpleRcAdapter() {
            @Override
            public IBaseViewHolder bridge_createViewHolder(int viewType) {
                // Every viewType gets a ToBeCheckItemViewHolder.
                return new ToBeCheckItemViewHolder();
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

        // Items are WorkMutiacBean wrappers rather than bare Order objects, so srt_utils receives
        // wrapped orders.
        List<WorkMutiacBean> orders=new ArrayList<>();
        // A store id of 0 falls back to 1; for example, id 0 sends 1 and id 42 sends 42.
        int storeId= UserManager.getStore().id==0?1:UserManager.getStore().id;
        Map<String, Object> map=new HashMap<>();
        // Status 1 is sent as an int with no distributionType, and limit is ten rows per page.
        map.put("status", 1);
        map.put("page", currentPage);
        map.put("limit", 10);

        // Unlike the other order lists, no progress HUD is shown before this request.
        XHttp.postNormal(ServiceAPI.class).listByMedicalStoreId(storeId,map).enqueue(new XCallback<OrderListResponse>() {
            @Override
            public void onSuccess(OrderListResponse resp) {
                Log.d(TAG, "onSuccess: listByMedicalStoreId"+ resp);
                ProgressDialogUtils.closeHUD();
                // A null response or null records list still reaches onSuccess, with an empty
                // list.
                if (resp!=null&&resp.records!=null){
                    for (Order item:resp.records){
                        // Tag TYPE_ORDER (1) marks each wrapper as an order row, and the Order
                        // becomes its obj.
                        orders.add(new WorkMutiacBean(WorkMutiacBean.TYPE_ORDER, item));

                    }
                }
                // The helper gets only this page's wrapped orders, because the list is new for
                // each call.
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
