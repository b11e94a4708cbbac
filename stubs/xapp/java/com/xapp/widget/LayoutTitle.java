// Stand-in for the base library com.xapp: LayoutTitle drives the title bar (layout base_layout_title) of a screen.
package com.xapp.widget;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.xapp.library.base.R;

/**
 * The screen's layout includes base_layout_title; each part stays hidden until it is set. The left
 * part shows its picture beside the word 返回.
 */
public class LayoutTitle {
    private final TextView mLeft;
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
        Drawable icon = mLeft.getResources().getDrawable(drawableRes, null);
        int size = (int) mLeft.getTextSize();
        icon.setBounds(0, 0, size, size);
        mLeft.setCompoundDrawables(icon, null, null, null);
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
