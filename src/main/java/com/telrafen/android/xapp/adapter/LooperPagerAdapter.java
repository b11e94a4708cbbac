/*
 * Feeds a ViewPager with ad images that appear to loop forever: getCount reports Integer.MAX_VALUE
 * and instantiateItem maps each page position onto the data list with a modulo. setData replaces
 * the list, and the listener set by setOnLooperPageItemClickListener gets the clicked page's item.
 */
package com.telrafen.android.xapp.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.telrafen.android.R;
import com.telrafen.android.xapp.bean.ADItemBean;
import com.xapp.imageloader.ImageCache;

import java.util.ArrayList;
import java.util.List;

public class LooperPagerAdapter extends PagerAdapter {

    /**
     * Filled only through setData; it must not be empty once pages are created, since the modulo
     * in instantiateItem divides by its size.
     */
    private List<ADItemBean> mData = new ArrayList<ADItemBean>();
    private OnLooperPageItemClickListener mItemClickListener = null;

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the page view itself as its key, so a plain identity check
        // matches it.
        return view == obj;
    }

    public int getDataSize() {
        return mData.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Example: with 3 items, page position 7 shows item 7 % 3 = 1.
        final int realPosition = position % mData.size();
        final ADItemBean adItemBean = mData.get(realPosition);

        ImageView imageView = new ImageView(container.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
       ImageCache.display(adItemBean.pic, imageView, R.drawable.icon_zhanwei_big_, 15);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mItemClickListener) {
                    // The listener receives the item this page shows, also after setData.
                    mItemClickListener.onLooperItemClick(adItemBean);
                }
            }
        });

        container.addView(imageView);
        return imageView;
    }

    @Override
    public int getCount() {
        //实现无限循环
        return Integer.MAX_VALUE;
    }

    public void setData(List<ADItemBean> list) {
        mData.clear();
        // The items are copied into mData, so later changes to the caller's list do not affect the
        // pager.
        mData.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnLooperPageItemClickListener(OnLooperPageItemClickListener onLooperPageItemClickListener) {
        mItemClickListener = onLooperPageItemClickListener;
    }

    public interface OnLooperPageItemClickListener {
        void onLooperItemClick(ADItemBean item);
    }
}
