/*
 * Shows one group of medicines for the current store in a two-column grid. handleData builds the
 * adapter and XRecyclerViewUtils, then fetches the store's full grouped list. Refresh and
 * load-more both refetch that whole list and ignore the page number. From the response, only the
 * group at index pos is shown, and its medical entries are handed to the helper.
 */
package com.telrafen.android.xapp.fragment;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;

import com.telrafen.android.R;
import com.telrafen.android.xapp.adapter.MedicineListItemViewHolder;
import com.telrafen.android.xapp.network.api.ServiceAPI;
import com.telrafen.android.xapp.network.response.ListByMedicalStoreResponse;
import com.xapp.base.activity.XFragment;
import com.xapp.base.adapter.base.IBaseViewHolder;
import com.xapp.base.adapter.multi.WrapperMultiRcAdapter;
import com.xapp.net.base.XCallback;
import com.xapp.net.base.XHttp;
import com.xapp.superrecyclerview.SuperRecyclerView;
import com.xapp.superrecyclerview.ry.GridSpacingItemDecoration;
import com.xapp.superrecyclerview.ry.XRecyclerViewUtils;
import com.xapp.user.UserManager;
import com.xapp.utils.DisplayUtils;
import com.xapp.utils.ToastUtils;
import com.xapp.widget.dialog.ProgressDialogUtils;

import java.util.ArrayList;
import java.util.List;

public class MedicineFragment extends XFragment {
    private static final String TAG = "MedicineFragment";
    public SuperRecyclerView srt_recycler;
    public XRecyclerViewUtils srt_utils;
    WrapperMultiRcAdapter srt_adapter;

    /**
     * Index into the response list; a reply with fewer groups gives an empty page.
     */
    public int pos = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public static MedicineFragment newInstance() {
        return new MedicineFragment();
    }

    @Override
    public Object getContentView() {
        return R.layout.base_default_ry;
    }

    @Override
    public void bindViews() {
        srt_recycler = mRootView.findViewById(R.id.superRy);
        // Two columns; the spacing decoration below is given the same span count of 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);

        // 12dp is converted to pixels for the current screen density before it is passed in.
        srt_recycler.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtils.dp2px(12), true));
        srt_recycler.setLayoutManager(gridLayoutManager);

    }

    @Override
    public void handleData() {
        super.handleData();

        srt_adapter = new WrapperMultiRcAdapter() {
            @Override
            public IBaseViewHolder bridge_createViewHolder(int viewType) {
                // Every viewType gets a MedicineListItemViewHolder.
                return new MedicineListItemViewHolder();
            }
        };
        srt_utils = new XRecyclerViewUtils(srt_recycler, srt_adapter, new XRecyclerViewUtils.CallBack() {
            @Override
            public void onRefresh(int page) {
                // listByMedicalStore takes no page, so refresh and load-more both reload the same
                // full response.
                listByMedicalStore();
            }

            @Override
            public void onLoadMore(int page) {

                listByMedicalStore();
            }
        }).closeMore();

        listByMedicalStore();
    }

    private void listByMedicalStore() {
        // A raw List, new for each call, holding only this response's selected group.
        List listData = new ArrayList<>();
        // A store id of 0 falls back to 1; any other id is sent as is.
        int storeId = UserManager.getStore().id == 0 ? 1 : UserManager.getStore().id;
        ProgressDialogUtils.showHUD(mContext, "请求中...");
        // Only the store id is sent; there is no status, page or limit parameter.
        XHttp.postNormal(ServiceAPI.class).listByMedicalStore(storeId).enqueue(new XCallback<List<ListByMedicalStoreResponse>>() {
            @Override
            public void onSuccess(List<ListByMedicalStoreResponse> resp) {
                Log.d(TAG, "onSuccess: listByMedicalStore" + resp);
                ProgressDialogUtils.closeHUD();
                // With pos 0 and a reply of three groups, group 0's medical entries are shown;
                // with pos 0 and an empty reply, listData stays empty.
                if (pos < resp.size()) {
                    listData.addAll(resp.get(pos).medical);
                }

                // notifyDataSetChanged follows onSuccess, so the whole grid is rebound after the
                // helper receives the new list.
                srt_utils.onSuccess(listData);
                srt_adapter.notifyDataSetChanged();

            }

            @Override
            public void onErrCode(String code, String msg, List<ListByMedicalStoreResponse> resp) {
                // The message is shown as a toast and the helper is told the load failed; code and
                // resp are not read.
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
