/*
 * Shows orders in a pager with three fixed status tabs, the pages coming from
 * MedicineViewPagerAdapter created with a third argument of 0. Unlike the medicine list, the tabs
 * need no server call: bindViews builds them directly through initPager, right after wiring the
 * tab listener. handleData adds nothing beyond the base class.
 */
package com.telrafen.android.xapp;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telrafen.android.R;
import com.telrafen.android.xapp.adapter.MedicineViewPagerAdapter;
import com.telrafen.android.xapp.bean.TabColumnBean;
import com.xapp.base.activity.XCompatActivity;
import com.xapp.utils.StatusBarUtil;
import com.xapp.widget.LayoutTitle;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends XCompatActivity {

    private static final String TAG = "OrderListActivity";
    private LinearLayout rlTitleBar;
    private LayoutTitle mLayoutTitle;
    private TabLayout tablayout;
    private ViewPager viewPager;
    private MedicineViewPagerAdapter mViewPagerAdapter;
    List<TabColumnBean> tabList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public Object getContentView() {
        return R.layout.activity_order_viewpager;
    }

    @Override
    public void bindViews() {
        mLayoutTitle = new LayoutTitle(this);
        mLayoutTitle.setCenter_txt("订单列表")
                .setLeft_res(R.drawable.icon_back)
                .setLeft_resOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        tablayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.vp_follow);
        // The same styling as the medicine list: the selected tab gets a centred, theme-coloured
        // TextView at 16 sp, since applyDimension leaves pixel values unchanged, and unselecting
        // clears it.
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView textView = new TextView(OrderListActivity.this);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 16, getResources().getDisplayMetrics()));
                textView.setTextColor(getResources().getColor(R.color.theme_color));
                textView.setText(tab.getText());
                textView.setGravity(Gravity.CENTER);
                tab.setCustomView(textView);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Called here because tablayout and viewPager are assigned just above and initPager uses
        // both.
        initPager();
    }

    private void initPager() {
        tabList = new ArrayList<>();
        // Tab order is page order: the first name is index 0, which setCurrentItem(0, false) shows
        // on open.
        TabColumnBean column1 = new TabColumnBean();
        column1.setName("待审核");
        TabColumnBean column2 = new TabColumnBean();
        column2.setName("待核销");
        TabColumnBean column3 = new TabColumnBean();
        column3.setName("已完成");

        tabList.add(column1);
        tabList.add(column2);
        tabList.add(column3);

        // setupWithViewPager reads the tabs from the adapter, so the adapter is set on the pager
        // first.
        mViewPagerAdapter = new MedicineViewPagerAdapter(getSupportFragmentManager(), tabList, 0);
        viewPager.setAdapter(mViewPagerAdapter);
        tablayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0, false);
        mViewPagerAdapter.setTabList(tabList);
    }

    @Override
    public void handleData() {
        super.handleData();
    }

}
