/*
 * Workbench tab. bindViews gives a RecyclerView a WorkMutiacAdapter built on the host activity.
 * handleData requests the ad list for the user's store, and a non-empty reply is appended as one
 * TYPE_FUN row that carries the ads. An error code or a failure only shows a toast and leaves the
 * list as it was.
 */
package com.telrafen.android.xapp.fragment;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrafen.android.R;
import com.telrafen.android.xapp.adapter.WorkMutiacAdapter;
import com.telrafen.android.xapp.bean.ADItemBean;
import com.telrafen.android.xapp.bean.WorkMutiacBean;
import com.telrafen.android.xapp.network.api.ServiceAPI;
import com.xapp.base.activity.XFragment;
import com.xapp.net.base.XCallback;
import com.xapp.net.base.XHttp;
import com.xapp.user.UserManager;
import com.xapp.utils.ToastUtils;

import java.util.List;

/**
 * 工作台: the shortcuts and the store's ad banner (WorkFuncViewHolder, type 0). The adapter gets
 * the hosting activity, which receives the QR scan result.
 */
public class WorkFragment extends XFragment {
    private static final String TAG = "WorkFragment";
    private RecyclerView ry_work;
    WorkMutiacAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Object getContentView() {
        return R.layout.fragment_work;
    }

    @Override
    public void bindViews() {
        ry_work = mRootView.findViewById(R.id.ry_work);
        ry_work.setLayoutManager(new LinearLayoutManager(mContext));
        // The activity, not the fragment, is passed, so the scanner started from a row answers to
        // the activity.
        adapter = new WorkMutiacAdapter(getActivity());
        ry_work.setAdapter(adapter);
    }

    @Override
    public void handleData() {
        super.handleData();
        // Each successful reply appends a new row and does not replace an earlier one, so every
        // call adds one more row.
        adList();
    }

    private void adList() {
        // A store id of 0 falls back to 1.
        int storeId = UserManager.getStore().id == 0 ? 1 : UserManager.getStore().id;
        // The store id goes in the URL path, and the reply is parsed as a list of ADItemBean.
        XHttp.postNormal(ServiceAPI.class).adList(storeId).enqueue(new XCallback<List<ADItemBean>>() {
            @Override
            public void onSuccess(List<ADItemBean> ads) {
                Log.d(TAG, "onSuccess: adList" + ads);
                // LooperPagerAdapter divides by the number of ads, so the row needs at least one.
                if (ads != null && !ads.isEmpty()) {
                    // Added after any rows already present, with the whole ad list as the row's
                    // payload.
                    adapter.getItems().add(new WorkMutiacBean<List<ADItemBean>>(WorkMutiacBean.TYPE_FUN, ads));
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onErrCode(String code, String msg, List<ADItemBean> ads) {
                // No row is added here, so the workbench stays empty until a later successful
                // load.
                ToastUtils.show(msg);
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(msg);
            }
        });
    }
}
