package com.telrafen.android.xapp.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that, once startLoop is called, moves to the next page every duration ms. The loop
 * pauses while the pager is detached from the window and goes on when it is attached again.
 */
public class AutoLoopViewPager extends ViewPager {

    private int mDuration = 3000;
    private boolean mLooping = false;

    private final Runnable mLoopRunnable = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 0) {
                setCurrentItem(getCurrentItem() + 1);
            }
            postDelayed(this, mDuration);
        }
    };

    public AutoLoopViewPager(Context context) {
        super(context);
    }

    public AutoLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void startLoop() {
        mLooping = true;
        removeCallbacks(mLoopRunnable);
        postDelayed(mLoopRunnable, mDuration);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mLooping) {
            removeCallbacks(mLoopRunnable);
            postDelayed(mLoopRunnable, mDuration);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mLoopRunnable);
        super.onDetachedFromWindow();
    }
}
