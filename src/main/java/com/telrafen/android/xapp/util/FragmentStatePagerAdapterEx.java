package com.telrafen.android.xapp.util;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * A FragmentStatePagerAdapter that remembers which data each page's fragment was made for. On
 * notifyDataSetChanged a page whose data is still at the same position is kept; every other page
 * is destroyed and built again from getItem.
 */
public abstract class FragmentStatePagerAdapterEx<T> extends FragmentStatePagerAdapter {

    private final Map<Object, T> mItemData = new HashMap<>();
    private final Map<Object, Integer> mItemPosition = new HashMap<>();

    public FragmentStatePagerAdapterEx(FragmentManager fm) {
        super(fm);
    }

    /**
     * The data shown by the page at position, or null outside the pages.
     */
    public abstract T getItemData(int position);

    public abstract boolean dataEquals(T oldData, T newData);

    /**
     * The position of data among the pages now, or -1 when it is no longer there.
     */
    public abstract int getDataPosition(T data);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        mItemData.put(fragment, getItemData(position));
        mItemPosition.put(fragment, position);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mItemData.remove(object);
        mItemPosition.remove(object);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {
        Integer oldPosition = mItemPosition.get(object);
        if (oldPosition == null) {
            return POSITION_NONE;
        }
        T data = mItemData.get(object);
        // The base class keeps its fragments by position, so a page is kept only where it was.
        if (getDataPosition(data) == oldPosition && dataEquals(data, getItemData(oldPosition))) {
            return POSITION_UNCHANGED;
        }
        return POSITION_NONE;
    }
}
