/*
 * Binds the order wrapped in a WorkMutiacBean into a to-be-checked row and sends taps to one of
 * two screens. bindViews looks up the child views and registers this holder as the click listener
 * of both the row and its check button. handleData keeps the wrapped order in the order field, and
 * onClick builds its Intent from that field. The check button opens the check detail screen with
 * the order id and prescription image URL; any other tap opens the order detail screen with the
 * order id.
 */
package com.telrafen.android.xapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrafen.android.R;
import com.telrafen.android.xapp.CheckDetailActivity;
import com.telrafen.android.xapp.OrderDetailActivity;
import com.telrafen.android.xapp.bean.WorkMutiacBean;
import com.telrafen.android.xapp.network.bean.Order;
import com.telrafen.android.xapp.network.bean.OrderItemDtos;
import com.xapp.base.adapter.base.IBaseViewHolder;
import com.xapp.imageloader.ImageCache;

public class ToBeCheckItemViewHolder implements IBaseViewHolder<WorkMutiacBean<Order>>, View.OnClickListener {

    private TextView tv_name;
    private TextView tv_factory;
    private TextView tv_paient_name;
    private TextView tv_date;
    private Context context;
    private TextView tv_guige;
    private TextView tv_price;
    private TextView tv_browse_num;
    private String highLightKeyword;
    Order order;

    public  ImageView iv_cover;

    Button btn_check;




    /**
     * Supplying the context here makes bindViews keep it instead of taking the row view's context.
     */
    public ToBeCheckItemViewHolder(Context mContext, String keyword) {
        this.highLightKeyword = keyword;
        context =  mContext;
    }

    /**
     * With no context given, bindViews takes it from the first row view it binds.
     */
    public ToBeCheckItemViewHolder() {

    }

    @Override
    public Object getContentView() {
        return R.layout.list_item_tobe_check;
    }

    @Override
    public void bindViews(View view) {
        context = context == null ? view.getContext() : context;
        btn_check = view.findViewById(R.id.btn_check);
        btn_check.setOnClickListener(this);
        iv_cover = view.findViewById(R.id.iv_cover);
        tv_name = view.findViewById(R.id.tv_name);
        tv_guige = view.findViewById(R.id.tv_guige);
        tv_factory = view.findViewById(R.id.tv_factory);
        tv_paient_name = view.findViewById(R.id.tv_paient_name);
        tv_date = view.findViewById(R.id.tv_date);
        tv_price = view.findViewById(R.id.tv_medi_price);
        view.setOnClickListener(this);
    }

    @Override
    public void handleData(WorkMutiacBean<Order> obj, int position) {
        // A bean without an order leaves the row, and the order that its clicks open, unchanged.
        if (obj.obj == null) return;
        order = obj.obj;
        if (order.appOrderItemDtos != null&& order.appOrderItemDtos.size() != 0) {
            // Only the first item of the order feeds the picture, name, company and specification.
            OrderItemDtos appOrderItemDtos = order.appOrderItemDtos.get(0);
            if (!TextUtils.isEmpty(appOrderItemDtos.productPic)) {
                ImageCache.display(appOrderItemDtos.productPic, iv_cover, R.drawable.icon_zhanwei_big_);
            } else {
                ImageCache.display(null, iv_cover, R.drawable.icon_zhanwei_big_);
            }
            tv_name.setText(appOrderItemDtos.productName);
            // The price comes from the order's payAmount, not from the item, wrapped in a fixed
            // prefix and unit.
            tv_price.setText("总价:"+order.payAmount+"元");

            // A missing name or sex becomes empty text while the age is appended unchanged, so the
            // spaces and the age suffix always appear.
            tv_paient_name.setText((TextUtils.isEmpty(order.drugUserName) ? "" : order.drugUserName) + " " + order.drugUserAge + "岁 " + (TextUtils.isEmpty(order.drugUserSex) ? "" : order.drugUserSex));
            tv_date.setText(order.createTime);
            if (appOrderItemDtos.productAttrs != null) {
                Order.ProductAttr productAttrs = appOrderItemDtos.productAttrs;
                // The company name goes into tv_guige and the specification into tv_factory,
                // despite the view names.
                tv_guige.setText(productAttrs.medicalCompanyName);
                tv_factory.setText(productAttrs.specification);
            }else {
                tv_guige.setText("");
                tv_factory.setText("");
            }
        } else {
            // An order with no items clears the row, so a reused row keeps nothing of the
            // previous order.
            ImageCache.display(null, iv_cover, R.drawable.icon_zhanwei_big_);
            tv_name.setText("");
            tv_price.setText("");
            tv_paient_name.setText("");
            tv_date.setText("");
            tv_guige.setText("");
            tv_factory.setText("");
        }

    }

    @Override
    public void onClick(View view) {
        // The button and the row share this listener, so the view id picks the target, and any id
        // other than the button's counts as a row tap. Both branches read order, which is set only
        // once handleData has seen a bean with an order.
        if(view.getId() == R.id.btn_check){
            Intent intent = new Intent(context, CheckDetailActivity.class);
            intent.putExtra("orderId",order.id);
            intent.putExtra("billImgUrl",order.prescribeImgUrl);
            context.startActivity(intent);

        }else {
            Intent intent = new Intent(context, OrderDetailActivity.class);
            intent.putExtra("orderId",order.id);
            context.startActivity(intent);
        }

    }
}
