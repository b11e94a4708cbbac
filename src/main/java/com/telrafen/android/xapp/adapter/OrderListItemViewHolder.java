/*
 * Binds one Order into a list row and opens the order detail screen when the row is tapped.
 * bindViews looks up the child views and registers the row as clickable. handleData fills those
 * views and stores the order in mOrder, so it relies on bindViews having run first. onClick reads
 * mOrder to put the order id into the Intent. The picture, product name and company come from the
 * order's first item, while price, patient, time and phone come from the order itself.
 */
package com.telrafen.android.xapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrafen.android.R;
import com.telrafen.android.xapp.OrderDetailActivity;
import com.telrafen.android.xapp.network.bean.Order;
import com.telrafen.android.xapp.network.bean.OrderItemDtos;
import com.xapp.base.adapter.base.IBaseViewHolder;
import com.xapp.imageloader.ImageCache;

public class OrderListItemViewHolder implements IBaseViewHolder<Order>, View.OnClickListener {
    private Context context;
    private TextView tv_guige;
    private TextView tv_factory;
    private TextView tv_paient_name;
    private TextView tv_date;
    private TextView tv_price;
    private TextView tv_phone;
    private TextView tv_state;
    public ImageView iv_cover;
    private TextView tv_name;
    private Order mOrder;

    @Override
    public Object getContentView() {
        return R.layout.list_item_order_list;
    }

    @Override
    public void bindViews(View view) {
        // The context is taken from the row view only when none is set yet, so a later bindViews
        // keeps the first one.
        context = context == null ? view.getContext() : context;
        iv_cover = view.findViewById(R.id.iv_cover);
        tv_name = view.findViewById(R.id.tv_name);
        tv_guige = view.findViewById(R.id.tv_guige);
        tv_factory = view.findViewById(R.id.tv_factory);
        tv_paient_name = view.findViewById(R.id.tv_paient);
        tv_date = view.findViewById(R.id.tv_time);
        tv_price = view.findViewById(R.id.tv_price);
        tv_phone = view.findViewById(R.id.tv_phone);
        tv_state = view.findViewById(R.id.tv_state);
        view.setOnClickListener(this);
    }

    @Override
    public void handleData(Order obj, int position) {
        // A null order returns early and leaves both the row and mOrder as the previous bind set
        // them.
        if (obj == null) return;
        this.mOrder = obj;
        if (obj.appOrderItemDtos != null && obj.appOrderItemDtos.size() != 0) {
            // Only the first item is shown; any further items in the list never reach this row.
            OrderItemDtos appOrderItemDtos = obj.appOrderItemDtos.get(0);
            if (!TextUtils.isEmpty(appOrderItemDtos.productPic)) {
                ImageCache.display(appOrderItemDtos.productPic, iv_cover, R.drawable.icon_zhanwei_big_);
            } else {
                ImageCache.display(null, iv_cover, R.drawable.icon_zhanwei_big_);
            }
            tv_name.setText(appOrderItemDtos.productName);
            tv_price.setText("¥" + String.valueOf(obj.payAmount));

            // A missing name or sex becomes empty text, but the age is always concatenated as is.
            // For example, an empty name, age 30 and empty sex give a space, 30, the age suffix
            // and a trailing space.
            tv_paient_name.setText((TextUtils.isEmpty(obj.drugUserName) ? "" : obj.drugUserName) + " " + obj.drugUserAge + "岁 " + (TextUtils.isEmpty(obj.drugUserSex) ? "" : obj.drugUserSex));
            tv_date.setText(obj.createTime);
            tv_phone.setText(obj.userPhone);
            // Without productAttrs the company text is cleared.
            if (appOrderItemDtos.productAttrs != null) {
                Order.ProductAttr productAttrs = appOrderItemDtos.productAttrs;
                tv_guige.setText(productAttrs.medicalCompanyName);
            } else {
                tv_guige.setText("");
            }

            // The status text is the same fixed label for every order with items; no field of the
            // order is read for it.
            tv_state.setText("已完成");
        } else {
            // An order with no items clears the row, so a reused row keeps nothing of the
            // previous order.
            ImageCache.display(null, iv_cover, R.drawable.icon_zhanwei_big_);
            // The status view is not touched on this path, so it keeps the text it showed before.
            tv_name.setText("");
            tv_price.setText("");
            tv_paient_name.setText("");
            tv_date.setText("");
            tv_phone.setText("");
            tv_guige.setText("");
        }

    }

    @Override
    public void onClick(View view) {
        // mOrder is assigned only by handleData with a non-null order, so a click depends on an
        // earlier bind having supplied one.
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderId",mOrder.id);
        context.startActivity(intent);
    }
}
