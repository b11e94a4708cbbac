/*
 * Lists the store's medicines as one swipeable page per category tab. handleData starts
 * listByMedicalStore, which fetches the category list for the current store. On success, initPager
 * turns each returned item into a tab column, installs a MedicineViewPagerAdapter and links the
 * TabLayout to the pager. Until that response arrives the pager has no adapter, so no tabs show.
 * The listener set in bindViews restyles whichever tab is selected.
 */
package com.telrafen.android.xapp;

import android.os.Bundle;
import android.util.Log;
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
import com.telrafen.android.xapp.network.api.ServiceAPI;
import com.telrafen.android.xapp.network.response.ListByMedicalStoreResponse;
import com.xapp.base.activity.XCompatActivity;
import com.xapp.net.base.XCallback;
import com.xapp.net.base.XHttp;
import com.xapp.user.UserManager;
import com.xapp.utils.StatusBarUtil;
import com.xapp.utils.ToastUtils;
import com.xapp.widget.LayoutTitle;
import com.xapp.widget.dialog.ProgressDialogUtils;

import java.util.ArrayList;
import java.util.List;

public class MedicineListActivity extends XCompatActivity {

    private static final String TAG = "MedicineListActivity";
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
    public Object getContentView() {
        return R.layout.activity_medicine_viewpager;
    }

    @Override
    public void bindViews() {
        mLayoutTitle = new LayoutTitle(this);
        mLayoutTitle.setCenter_txt("已上架药品")
                .setLeft_res(R.drawable.icon_back)
                .setLeft_resOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        tablayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.vp_follow);
        // Selecting a tab swaps in a centred TextView in the theme colour; unselecting clears the
        // custom view so the tab returns to its default look. applyDimension with COMPLEX_UNIT_PX
        // returns its value unchanged, so the size set is 16 sp.
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView textView = new TextView(MedicineListActivity.this);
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
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarUtil.setLightMode(this);
    }

    /**
     * Only each item's name is copied, one column per item in response order; an empty response
     * yields a pager with no pages.
     */
    private void initPager(List<ListByMedicalStoreResponse> data) {
        tabList = new ArrayList<>();
        for (ListByMedicalStoreResponse item : data) {
            TabColumnBean column = new TabColumnBean();
            column.name = item.name;
            tabList.add(column);
        }

        // setupWithViewPager builds the tabs from the adapter's pages, so the adapter is set on
        // the pager first; setCurrentItem(0, false) then jumps to the first tab without animation.
        mViewPagerAdapter = new MedicineViewPagerAdapter(getSupportFragmentManager(), tabList, 1);
        viewPager.setAdapter(mViewPagerAdapter);
        tablayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0, false);
        mViewPagerAdapter.setTabList(tabList);
    }

    @Override
    public void handleData() {
        super.handleData();
        listByMedicalStore();
    }

    private void listByMedicalStore() {
        // A local list, separate from the tabList field; initPager builds the field from it.
        final List<ListByMedicalStoreResponse> tabList = new ArrayList<>();
        // 获取门店id，未设置时默认为1
        int id = UserManager.getStore().id;
        if (UserManager.getStore().id == 0) {
            id = 1;
        }
        // Closed in each of the three callbacks below.
        ProgressDialogUtils.showHUD(mContext, "请求中...");
        XHttp.postNormal(ServiceAPI.class).listByMedicalStore(id)
                .enqueue(new XCallback<List<ListByMedicalStoreResponse>>() {
                    @Override
                    public void onSuccess(List<ListByMedicalStoreResponse> data) {
                        Log.d(TAG, "onSuccess: listByMedicalStore" + data);
                        ProgressDialogUtils.closeHUD();
                        // Each success rebuilds the pager from scratch with a new adapter.
                        tabList.addAll(data);
                        initPager(tabList);
                    }

                    // On error only a toast is shown and the pager keeps its state, which on the
                    // first load means no tabs.
                    @Override
                    public void onErrCode(String code, String msg, List<ListByMedicalStoreResponse> data) {
                        ProgressDialogUtils.closeHUD();
                        ToastUtils.show(msg);
                    }

                    @Override
                    public void onFailure(String msg) {
                        ProgressDialogUtils.closeHUD();
                        ToastUtils.show(msg);
                    }
                });
    }

}
