// Stand-in for the base library com.xapp: XFragment is the app's base fragment with fixed set-up hooks.
package com.xapp.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

/**
 * The view is getContentView() (a layout id or a View); once it exists, bindViews and handleData
 * run. With isUseEventBus() the fragment is on EventBus from onCreate to onDestroy.
 */
public abstract class XFragment extends Fragment {
    protected View mRootView;
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isUseEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Object content = getContentView();
        mRootView = content instanceof View ? (View) content : inflater.inflate((Integer) content, container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
        handleData();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /** A layout id (Integer) or a View. */
    public abstract Object getContentView();

    public void bindViews() {
    }

    public void handleData() {
    }

    /** true registers the fragment on EventBus (it then needs a @Subscribe method). */
    public boolean isUseEventBus() {
        return false;
    }
}
