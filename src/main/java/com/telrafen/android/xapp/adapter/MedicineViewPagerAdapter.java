/*
 * Supplies one fragment per tab in tabColumnBeans, so the tab count and titles come from that
 * list. The mode given to the constructor picks the fragment kinds: mode 0 builds order fragments,
 * and any other mode builds a MedicineFragment per tab. setTabList swaps the list and refreshes
 * the pager.
 */
package com.telrafen.android.xapp.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.telrafen.android.xapp.bean.TabColumnBean;
import com.telrafen.android.xapp.fragment.CancellationOrderFragment;
import com.telrafen.android.xapp.fragment.MedicineFragment;
import com.telrafen.android.xapp.fragment.OrderFragment;
import com.telrafen.android.xapp.fragment.ToBeCheckOrderFragment;
import com.telrafen.android.xapp.util.FragmentStatePagerAdapterEx;

import java.util.List;

public class MedicineViewPagerAdapter extends FragmentStatePagerAdapterEx<TabColumnBean> {
    List<TabColumnBean> tabColumnBeans;
    int mMode;

    public MedicineViewPagerAdapter(FragmentManager fm, List<TabColumnBean> tabColumnBeans, int mode) {
        super(fm);
        this.tabColumnBeans = tabColumnBeans;
        mMode = mode;
    }

    @Override
    public int getCount() {
        return tabColumnBeans.size();
    }

    @Override
    public Fragment getItem(int position) {
        if (mMode == 0) {
            // In mode 0, positions 0 and 1 have their own fragments and every later position gets
            // an OrderFragment, e.g. a four-tab list yields two OrderFragments.
            if (position == 0) {
                return ToBeCheckOrderFragment.newInstance();
            } else if (position == 1) {
                return CancellationOrderFragment.newInstance();
            } else {
                return OrderFragment.newInstance();
            }
        } else {
            MedicineFragment medicineFragment = MedicineFragment.newInstance();
            // The fragment is given its tab index through pos.
            medicineFragment.pos = position;
            return medicineFragment;
        }

    }

    @Override
    public CharSequence getPageTitle(int position) {

        return tabColumnBeans.get(position).name;
    }

    @Override
    public TabColumnBean getItemData(int position) {

        // Out-of-range positions return null instead of throwing.
        if (position >= 0 && position < tabColumnBeans.size()) {
            return tabColumnBeans.get(position);
        }
        return null;
    }

    @Override
    public boolean dataEquals(TabColumnBean data1, TabColumnBean data2) {
        if (data1 == null) {
            return data2 == null;
        }
        return data1.equals(data2);
    }

    @Override
    public int getDataPosition(TabColumnBean data) {
        // Returns -1 when the data is not in the list, and 0 when no list is set.
        return tabColumnBeans != null ? tabColumnBeans.indexOf(data) : 0;
    }

    public void setTabList(List<TabColumnBean> list) {
        tabColumnBeans = list;
        notifyDataSetChanged();
    }


}
