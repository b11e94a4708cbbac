// Stand-in for the base library com.xapp: LayoutTitle drives the title bar (layout base_layout_title) of a screen.
package com.xapp.widget;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xapp.library.base.R;

/**
 * The screen's layout includes base_layout_title; each part stays hidden until it is set.
 */
public class LayoutTitle {
    private final ImageView mLeft;
    private final TextView mCenter;
    private final TextView mRight;

    public LayoutTitle(Activity activity) {
        mLeft = activity.findViewById(R.id.title_left);
        mCenter = activity.findViewById(R.id.title_center);
        mRight = activity.findViewById(R.id.title_right);
    }

    public LayoutTitle setCenter_txt(String text) {
        mCenter.setText(text);
        mCenter.setVisibility(View.VISIBLE);
        return this;
    }

    public LayoutTitle setLeft_res(int drawableRes) {
        mLeft.setImageResource(drawableRes);
        mLeft.setVisibility(View.VISIBLE);
        return this;
    }

    public LayoutTitle setLeft_resOnClick(View.OnClickListener listener) {
        mLeft.setOnClickListener(listener);
        return this;
    }

    public LayoutTitle setRight_txt(String text) {
        mRight.setText(text);
        mRight.setVisibility(View.VISIBLE);
        return this;
    }

    public LayoutTitle setRight_txtOnClick(View.OnClickListener listener) {
        mRight.setOnClickListener(listener);
        return this;
    }
}
