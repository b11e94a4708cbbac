/*
 * Renders the work page's function header: five shortcut entries and a banner pager of ADItemBean
 * ads with one dot per ad and a name caption. bindViews wires the shortcuts, attaches the adapter
 * and calls startLoop once. handleData hands the ad list to the adapter, moves the pager to a far
 * middle page aligned to the first ad, rebuilds the dots, and installs a page listener. That
 * listener maps each virtual page back to an ad index and moves the selected dot and caption.
 * Shortcut taps start list screens, or call QrCodeUtil with the constructor's Activity. Banner
 * taps open the ad's URL in AWebActivity.
 */
package com.telrafen.android.xapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.telrafen.android.R;
import com.telrafen.android.xapp.InputTicketListActivity;
import com.telrafen.android.xapp.MedicineDeliveryListActivity;
import com.telrafen.android.xapp.MedicineListActivity;
import com.telrafen.android.xapp.OrderListActivity;
import com.telrafen.android.xapp.bean.ADItemBean;
import com.telrafen.android.xapp.bean.WorkMutiacBean;
import com.telrafen.android.xapp.util.AutoLoopViewPager;
import com.telrafen.android.xapp.util.QrCodeUtil;
import com.xapp.base.activity.AWebActivity;
import com.xapp.base.adapter.base.IBaseViewHolder;
import com.xapp.utils.DisplayUtils;

import java.util.List;

public class WorkFuncViewHolder implements IBaseViewHolder<WorkMutiacBean<List<ADItemBean>>>, View.OnClickListener, LooperPagerAdapter.OnLooperPageItemClickListener {
    private Context context;
    private LinearLayout ll_medicine;
    private LinearLayout ll_order;
    private LinearLayout ll_delivery;
    private LinearLayout ll_ticket;
    private LinearLayout ll_qrcode;

    /**
     * One adapter instance serves every bind of this holder; handleData replaces its data each
     * time.
     */
    public LooperPagerAdapter mLooperPagerAdapter = new LooperPagerAdapter();
    private AutoLoopViewPager looperPager;
    public LinearLayout looperPointContainer;
    private TextView tv_name;
    private List<ADItemBean> adLists;

    private Activity mActivity;


    /**
     * The Activity is kept only for the QR shortcut; the other actions use a view's context.
     */
    public WorkFuncViewHolder(Activity activity) {
        this.mActivity = activity;
    }
    @Override
    public Object getContentView() {
        return R.layout.work_function;
    }

    @Override
    public void bindViews(View view) {
        ll_medicine = view.findViewById(R.id.ll_medicine);
        ll_medicine.setOnClickListener(this);
        ll_order = view.findViewById(R.id.ll_order);
        ll_order.setOnClickListener(this);
        ll_delivery = view.findViewById(R.id.ll_delivery);
        ll_delivery.setOnClickListener(this);
        ll_ticket = view.findViewById(R.id.ll_ticket);
        ll_ticket.setOnClickListener(this);
        ll_qrcode = view.findViewById(R.id.ll_qrcode);
        ll_qrcode.setOnClickListener(this);
        looperPager = view.findViewById(R.id.looper_pager);
        looperPointContainer = view.findViewById(R.id.looper_point_container);
        // Banner item clicks come back to this holder through onLooperItemClick.
        mLooperPagerAdapter.setOnLooperPageItemClickListener(WorkFuncViewHolder.this);
        looperPager.setAdapter(mLooperPagerAdapter);
        looperPager.setDuration(5000);
        // Unlike the list row holders, the context is replaced on every bindViews; the dots and
        // handleItemClick use it.
        context = view.getContext();
        looperPager.startLoop();
        tv_name = view.findViewById(R.id.tv_name);

    }

    @Override
    public void handleData(WorkMutiacBean<List<ADItemBean>> obj, int position) {

        // obj.obj must not be null, because isEmpty and size are called on it directly.
        adLists = obj.obj;
        mLooperPagerAdapter.setData(adLists);
        if (!adLists.isEmpty()) {
            // start in the middle of the virtual page range, aligned to the first item
            int centerPos = Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % adLists.size();
            // For 4 ads, Integer.MAX_VALUE / 2 is 1073741823 and its remainder by 4 is 3, so the
            // pager starts at 1073741820, whose remainder by 4 is 0, the first ad.
            looperPager.setCurrentItem(centerPos);
        }
        looperPointContainer.removeAllViews();
        // Each ad with a non-empty name overwrites the caption, so after the loop it shows the
        // last named ad until a page change resets it.
        for (int i = 0; i < adLists.size(); i++) {
            View view = new View(context);
            ADItemBean adItemBean = adLists.get(i);
            if(!TextUtils.isEmpty(adItemBean.name)){
                tv_name.setText(adItemBean.name);
            }
            // Each dot is 8 dp square with 5 dp on each side, so neighbouring dots sit 10 dp
            // apart.
            int size = DisplayUtils.dp2px(8);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
            layoutParams.leftMargin = DisplayUtils.dp2px(5);
            layoutParams.rightMargin = DisplayUtils.dp2px(5);
            view.setLayoutParams(layoutParams);
            if (i == 0) {
                // 当前第一页，所以选中的是第一个点
                view.setBackgroundResource(R.drawable.shape_indicator_point_selected);
            } else {
                view.setBackgroundResource(R.drawable.shape_indicator_point_normal);
            }
            looperPointContainer.addView(view);
        }
        // A new bind replaces the listener of the last one.
        looperPager.clearOnPageChangeListeners();
        looperPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With no data the remainder would divide by zero, so page changes are ignored
                // then.
                if (mLooperPagerAdapter.getDataSize() == 0) {
                    return;
                }
                // Pages are virtual positions, and the remainder gives the ad index; for example,
                // page 1073741821 with 4 ads is ad 1.
                position = position % mLooperPagerAdapter.getDataSize();
                updateLooperIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each shortcut starts its screen from the clicked view's own context.
        int id = view.getId();
        if (id == R.id.ll_medicine) {
            view.getContext().startActivity(new Intent(view.getContext(), MedicineListActivity.class));
        }else if(id == R.id.ll_order){
            view.getContext().startActivity(new Intent(view.getContext(), OrderListActivity.class));

        }else if(id == R.id.ll_delivery){
            view.getContext().startActivity(new Intent(view.getContext(), MedicineDeliveryListActivity.class));

        }else if(id == R.id.ll_ticket){
            view.getContext().startActivity(new Intent(view.getContext(), InputTicketListActivity.class));

        }else if(id == R.id.ll_qrcode){
            QrCodeUtil.startQrCode(mActivity);
        }
    }



    @Override
    public void onLooperItemClick(ADItemBean obj) {
        handleItemClick(obj);
    }

    /**
     * 更新轮播的点
     */
    private void updateLooperIndicator(int index) {
        // index is an ad index from onPageSelected, and it matches a dot because handleData adds
        // one dot per ad. Here the caption follows the selected ad even when its name is empty,
        // unlike in handleData.
        for (int i = 0; i < looperPointContainer.getChildCount(); i++) {
            View view = looperPointContainer.getChildAt(i);
            if (i == index) {
                view.setBackgroundResource(R.drawable.shape_indicator_point_selected);
                if(adLists != null && adLists.get(index)!=null){
                    tv_name.setText(adLists.get(index).name);
                }
            } else {
                view.setBackgroundResource(R.drawable.shape_indicator_point_normal);
            }
        }
    }
    private void handleItemClick(ADItemBean adItemBean) {
        // An ad without a URL does nothing on click.
        if (!TextUtils.isEmpty(adItemBean.url)) {
            Intent intent = new Intent(context, AWebActivity.class);
            intent.putExtra("h5",adItemBean.url);
            context.startActivity(intent);
        }
    }
}
