/*
 * Shows a paged list of the current store's orders filtered by status 5 and distributionType 1,
 * ten per page. handleData builds the adapter and the XRecyclerViewUtils helper, then loads page
 * 1. The refresh callback and any posted CancellationEvent also reload page 1, while load-more
 * asks for the page the helper passes in. Each request's outcome goes back to the helper through
 * onSuccess or onFail.
 */
package com.telrafen.android.xapp.fragment;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.telrafen.android.R;
import com.telrafen.android.xapp.adapter.CancellationListItemViewHolder;
import com.telrafen.android.xapp.bean.CancellationEvent;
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

public class CancellationOrderFragment extends XFragment {
    private static final String TAG = "CancellationOrderFragment";
    public SuperRecyclerView srt_recycler;
    public XRecyclerViewUtils srt_utils;
    WrapperRcAdapter srt_adapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static CancellationOrderFragment newInstance() {
        return new CancellationOrderFragment();
    }



    @Override
    public Object getContentView() {
        return R.layout.base_default_ry;
    }
    @Override
    public void bindViews() {
        srt_recycler = mRootView.findViewById(R.id.superRy);
        // Same divider class as the other order lists, but with 3 where they pass 0.5f; the other
        // arguments match.
        srt_recycler.addItemDecoration(new ColorListItemDecoration(mContext, LinearLayoutManager.VERTICAL,3,10));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
        srt_recycler.setLayoutManager(linearLayoutManager);
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the reload can show the HUD and
     * update the list there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CancellationEvent messageEvent) {
        // Any non-null event restarts from page 1 rather than the current page; the event class
        // has no fields to read.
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
                // Every viewType gets the same holder type, built with the argument 2.
                return new CancellationListItemViewHolder(2);
            }
        };
        // Refresh always fetches page 1, while load-more uses the page number the helper supplies,
        // so the helper owns page counting.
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

        // A new list for each call, so each response hands srt_utils only its own page's orders,
        // never earlier pages.
        List<Order> orders=new ArrayList<>();
        // A store id of 0 falls back to 1; for example, id 0 sends 1 and id 42 sends 42.
        int storeId= UserManager.getStore().id==0?1:UserManager.getStore().id;
        // Opened here and closed in each of the three callbacks below, so every outcome dismisses
        // it.
        ProgressDialogUtils.showHUD(mContext,"请求中...");
        Map<String, Object> map=new HashMap<>();
        // Fixed status and distributionType filters, plus paging: page is 1 on refresh and limit
        // is ten rows.
        map.put("status", 5);
        map.put("distributionType", 1);
        map.put("page", currentPage);
        map.put("limit", 10);

        XHttp.postNormal(ServiceAPI.class).listByMedicalStoreId(storeId,map).enqueue(new XCallback<OrderListResponse>() {
            @Override
            public void onSuccess(OrderListResponse resp) {
                Log.d(TAG, "onSuccess: listByMedicalStoreId"+ resp);
                ProgressDialogUtils.closeHUD();
                // A null response or null records list still reaches onSuccess, with an empty
                // list, rather than being skipped.
                if (resp!=null&&resp.records!=null){
                    for (Order item:resp.records){
                        orders.add(item);

                    }
                }
                srt_utils.onSuccess(orders);

            }

            @Override
            public void onErrCode(String code, String msg, OrderListResponse resp) {
                // The server's message is shown as a toast and the helper is told the load failed;
                // code and resp are not read.
                ProgressDialogUtils.closeHUD();
                ToastUtils.show(msg);
                srt_utils.onFail();
            }

            @Override
            public void onFailure(String msg) {
                // Handled the same way as onErrCode, with only a message available.
                ProgressDialogUtils.closeHUD();
                ToastUtils.show(msg);
                srt_utils.onFail();


            }
        });
    }

}
