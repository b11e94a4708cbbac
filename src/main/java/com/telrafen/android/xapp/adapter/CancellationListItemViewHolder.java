/*
 * Renders one order row of a list and routes its taps to other screens. bindViews looks up the
 * views and registers this holder as click listener. handleData copies the order into mOrder and
 * fills the row from the order's first item. onClick later reads mOrder to build the intent, so a
 * tap opens the order last bound. The constructor type picks which one of three input buttons the
 * row shows.
 */
package com.telrafen.android.xapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrafen.android.R;
import com.telrafen.android.xapp.InputTicketActivity;
import com.telrafen.android.xapp.OrderDetailActivity;
import com.telrafen.android.xapp.network.bean.Order;
import com.telrafen.android.xapp.network.bean.OrderItemDtos;
import com.xapp.base.adapter.base.IBaseViewHolder;
import com.xapp.imageloader.ImageCache;

public class CancellationListItemViewHolder implements IBaseViewHolder<Order>, View.OnClickListener {

    private Context context;
    private String highLightKeyword;
    private TextView tv_factory;
    private TextView tv_guige;
    private TextView tv_name;
    private TextView tv_price;
    /**
     * Starts as an empty Order so a tap before the first bind still has an object to send; each
     * non-null bind replaces it.
     */
    Order mOrder;
    LinearLayout lnl_item;
    private TextView tv_time;
    private TextView tv_paient_name;
    /**
     * Only 0, 1 and 2 are handled in handleData; any other value leaves the three buttons'
     * visibility as the layout or an earlier bind set it.
     */
    private int mType = 0;
    private TextView tv_input_ticket;
    private TextView tv_input_delivery;
    private TextView tv_detail;
    private TextView tv_input;
    public ImageView iv_cover;

    public CancellationListItemViewHolder(int type) {
        mType = type;
        mOrder = new Order();
    }

    /**
     * The default constructor keeps type 0, so rows show only the ticket button.
     */
    public CancellationListItemViewHolder() {
        mOrder = new Order();
    }

    @Override
    public Object getContentView() {
        return R.layout.list_item_cancellation_list;
    }

    @Override
    public void bindViews(final View itemView) {
        // The context is taken from the first bound view and kept; onClick uses it to start the
        // activities.
        context = context == null ? itemView.getContext() : context;
        iv_cover = itemView.findViewById(R.id.iv_cover);
        tv_input_delivery = itemView.findViewById(R.id.tv_input_delivery);
        tv_input_delivery.setOnClickListener(this);
        tv_guige = itemView.findViewById(R.id.tv_guige);
        tv_factory = itemView.findViewById(R.id.tv_factory);
        tv_paient_name = itemView.findViewById(R.id.tv_paient_name);
        tv_time = itemView.findViewById(R.id.tv_time);
        tv_price = itemView.findViewById(R.id.tv_price);
        tv_input_ticket = itemView.findViewById(R.id.tv_input_ticket);
        tv_detail = itemView.findViewById(R.id.tv_detail);
        tv_input = itemView.findViewById(R.id.tv_input);
        tv_detail.setOnClickListener(this);
        itemView.setOnClickListener(this);
        tv_input_ticket.setOnClickListener(this);
        tv_input_delivery.setOnClickListener(this);
        tv_input.setOnClickListener(this);
        tv_name = itemView.findViewById(R.id.tv_name);
        lnl_item = itemView.findViewById(R.id.lnl_item);
        lnl_item.setOnClickListener(this);
    }

    /**
     * A null bean returns at once, so the row keeps whatever it showed before, and mOrder is not
     * replaced.
     */
    @Override
    public void handleData(Order bean, int position) {
        if (bean == null) {
            return;
        }
        mOrder = bean;
        OrderItemDtos orderItemDtos = null;
        // Only the first order item is shown; a null or empty item list leaves orderItemDtos null.
        if (mOrder.appOrderItemDtos != null && mOrder.appOrderItemDtos.size() != 0) {
            orderItemDtos = mOrder.appOrderItemDtos.get(0);
        }
        // With no picture URL, iv_cover is reset to the placeholder (the empty load also cancels
        // the previous order's).
        if (orderItemDtos != null && !TextUtils.isEmpty(orderItemDtos.productPic)) {
            ImageCache.display(orderItemDtos.productPic, iv_cover, R.drawable.icon_zhanwei_big_);
        } else {
            ImageCache.display(null, iv_cover, R.drawable.icon_zhanwei_big_);
        }
        // Cleared first, so a recycled row bound to an order with no items (or no attributes) keeps
        // nothing of the previous order; its patient, time and buttons are set below either way.
        tv_name.setText("");
        tv_price.setText("");
        tv_guige.setText("");
        if (orderItemDtos != null) {
            tv_name.setText(orderItemDtos.productName);
            // The price gets a currency sign in front, e.g. a price of 12.5 shows ¥12.5.
            tv_price.setText("¥" + orderItemDtos.productPrice);
            if (orderItemDtos.productAttrs != null) {
                Order.ProductAttr productAttr = orderItemDtos.productAttrs;
                String str = TextUtils.isEmpty(productAttr.medicalCompanyName) ? "" : productAttr.medicalCompanyName;
                // the specification is shown only together with the company name
                if (!TextUtils.isEmpty(str)) {
                    // No separator is added: company X with specification 10mg shows X10mg.
                    str = str + (TextUtils.isEmpty(productAttr.specification) ? "" : productAttr.specification);
                }
                tv_guige.setText(str);
            }
        }
        // The patient line is the name, the age with a suffix, then the sex, separated by spaces;
        // with no name the whole line is empty even if age or sex are set.
        tv_paient_name.setText((TextUtils.isEmpty(bean.drugUserName) ? "" : (bean.drugUserName + " " + bean.drugUserAge + "岁 " + (TextUtils.isEmpty(bean.drugUserSex) ? "" : bean.drugUserSex))));
        tv_time.setText(bean.createTime);
        // Example: type 1 shows only tv_input_delivery and hides the other two buttons.
        if (mType == 0) {
            tv_input_ticket.setVisibility(View.VISIBLE);
            tv_input_delivery.setVisibility(View.GONE);
            tv_input.setVisibility(View.GONE);
        } else if (mType == 1) {
            tv_input_ticket.setVisibility(View.GONE);
            tv_input_delivery.setVisibility(View.VISIBLE);
            tv_input.setVisibility(View.GONE);
        } else if (mType == 2) {
            tv_input_ticket.setVisibility(View.GONE);
            tv_input_delivery.setVisibility(View.GONE);
            tv_input.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // All three input buttons open the same input screen and pass the whole order under the
        // key order, so Order has to be storable as an intent extra.
        if (v.getId() == R.id.tv_input_delivery || v.getId() == R.id.tv_input_ticket || v.getId() == R.id.tv_input) {
            Intent intent = new Intent(context, InputTicketActivity.class);
            intent.putExtra("order", mOrder);
            context.startActivity(intent);
        } else if (v.getId() == R.id.tv_detail || v.getId() == R.id.lnl_item) {
            Intent intent = new Intent(context, OrderDetailActivity.class);
            intent.putExtra("orderId", mOrder.id);
            context.startActivity(intent);
        }
    }
}
