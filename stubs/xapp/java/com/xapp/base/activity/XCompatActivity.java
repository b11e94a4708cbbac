// Stand-in for the base library com.xapp: XCompatActivity is the app's base screen with fixed set-up hooks.
package com.xapp.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * onCreate runs handleIntent, sets getContentView() (a layout id or a View), then handleCreate,
 * bindViews and handleData. With isUseEventBus() the screen is on EventBus while it exists.
 */
public abstract class XCompatActivity extends AppCompatActivity {
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        handleIntent();
        Object content = getContentView();
        if (content instanceof View) {
            setContentView((View) content);
        } else {
            setContentView((Integer) content);
        }
        handleCreate();
        bindViews();
        handleData();
        if (isUseEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /** A layout id (Integer) or a View. */
    public abstract Object getContentView();

    public void handleIntent() {
    }

    public void handleCreate() {
    }

    public void bindViews() {
    }

    public void handleData() {
    }

    /** true registers the screen on EventBus (it then needs a @Subscribe method). */
    public boolean isUseEventBus() {
        return false;
    }
}
