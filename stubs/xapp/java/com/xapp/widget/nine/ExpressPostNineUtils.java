// Stand-in for the base library com.xapp: ExpressPostNineUtils is PostNineUtils for a second picture row (request code 101).
package com.xapp.widget.nine;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.xapp.base.adapter.simple.SimpleRcAdapter;

import java.util.List;

/**
 * The same cards as PostNineUtils, with its own picker request code so that two rows can share
 * one Activity.
 */
public class ExpressPostNineUtils extends PostNineUtils {

    public ExpressPostNineUtils(Activity activity, RecyclerView recyclerView, SimpleRcAdapter<CameraData> adapter,
                                List<CameraData> list, int max, Callback callback) {
        super(activity, recyclerView, adapter, list, max, callback);
    }

    @Override
    protected int getRequestCode() {
        return 101;
    }
}
