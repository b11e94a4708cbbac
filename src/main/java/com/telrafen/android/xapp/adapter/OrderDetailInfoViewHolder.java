/*
 * Fills the order detail card from one Order wrapped in a WorkMutiacBean. bindViews looks up all
 * views and keeps the context, which handleData needs for colours and drawables, so bindViews must
 * run first. handleData shows the first order item, the order's amounts and ids, a status text
 * plus a prescription label, the joined delivery address, and a pickup or delivery layout chosen
 * by distributionType.
 */
package com.telrafen.android.xapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrafen.android.R;
import com.telrafen.android.xapp.bean.WorkMutiacBean;
import com.telrafen.android.xapp.network.bean.Order;
import com.telrafen.android.xapp.network.bean.OrderItemDtos;
import com.xapp.base.adapter.base.IBaseViewHolder;
import com.xapp.imageloader.ImageCache;

public class OrderDetailInfoViewHolder implements IBaseViewHolder<WorkMutiacBean<Order>>, View.OnClickListener {

    private ImageView iv_medicine_cover;
    private TextView tv_name;
    private TextView tv_guige;
    private TextView tv_factory;
    private TextView tv_price;
    private TextView tv_num;
    private TextView tv_paient_name;
    private TextView tv_order_id;
    private TextView tv_order_time;
    private TextView tv_medicine_price;
    private TextView tv_ticket_price;
    private TextView tv_claims_price;
    private RelativeLayout rnlAddress;
    private RelativeLayout rnlExpressno;
    private Context mContext;
    private TextView tv_userphone;
    private TextView tv_state;
    private TextView tv_prescription;
    private ImageView iv_cover;
    private TextView tv_welfare;
    private TextView tv_delivery_addr;
    private TextView tv_username;
    private TextView tv_get_way;
    private TextView tv_expressno;

    @Override
    public Object getContentView() {
        return R.layout.item_detail_order_info;
    }

    @Override
    public void bindViews(View itemView) {
        iv_medicine_cover = itemView.findViewById(R.id.iv_medicine_cover);
        tv_get_way=itemView.findViewById(R.id.tv_get_way);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_guige = itemView.findViewById(R.id.tv_guige);
        tv_factory = itemView.findViewById(R.id.tv_factory);
        tv_price = itemView.findViewById(R.id.tv_price);
        // tv_paient_name and tv_username both resolve to R.id.tv_username, so they refer to the
        // same view and the drug user's name goes there.
        tv_paient_name = itemView.findViewById(R.id.tv_username);
        tv_num = itemView.findViewById(R.id.tv_num);
        tv_order_id = itemView.findViewById(R.id.tv_order_id);
        tv_order_time = itemView.findViewById(R.id.tv_order_time);
        tv_medicine_price = itemView.findViewById(R.id.tv_medicine_price);
        tv_ticket_price = itemView.findViewById(R.id.tv_ticket_price);
        tv_claims_price = itemView.findViewById(R.id.tv_claims_price);
        tv_username = itemView.findViewById(R.id.tv_username);
        tv_delivery_addr = itemView.findViewById(R.id.tv_delivery_addr);
        tv_expressno=itemView.findViewById(R.id.tv_expressno);
        rnlExpressno=itemView.findViewById(R.id.rnlexpressno);
        rnlAddress=itemView.findViewById(R.id.rnldelivery);
        tv_welfare = itemView.findViewById(R.id.tv_welfare);
        tv_userphone = itemView.findViewById(R.id.tv_userphone);
        tv_prescription = itemView.findViewById(R.id.tv_prescription);
        tv_state = itemView.findViewById(R.id.tv_state);
        iv_cover = itemView.findViewById(R.id.iv_cover);
        mContext = itemView.getContext();
    }


    @Override
    public void handleData(WorkMutiacBean<Order> workMutiacBean,int pos) {
        Order bean = workMutiacBean.obj;
        // A null order, or one with no items, returns at once and leaves every view as it was.
        if (bean == null) {
            return;
        }
        if (bean.appOrderItemDtos == null || bean.appOrderItemDtos.size() == 0) {
            return;
        }
        // Only the first item is shown, as in the order list row.
        OrderItemDtos orderItemDtos = bean.appOrderItemDtos.get(0);
        if (orderItemDtos != null) {
            // The quantity is shown with an x prefix, e.g. 2 shows x2.
            tv_num.setText("x" + String.valueOf(orderItemDtos.productQuantity));
            // Without a picture URL nothing is loaded, so the cover keeps its current image.
            if (!TextUtils.isEmpty(orderItemDtos.productPic)){
                ImageCache.display(orderItemDtos.productPic, iv_medicine_cover, R.drawable.icon_zhanwei_big_);
            }
            tv_name.setText(orderItemDtos.productName);
            if (orderItemDtos.productAttrs != null) {
                Order.ProductAttr productAttr = orderItemDtos.productAttrs;
                // Here the company name goes to tv_guige and the specification to tv_factory, each
                // in its own view.
                tv_guige.setText(productAttr.medicalCompanyName);
                tv_factory.setText(productAttr.specification);
            }
            tv_price.setText("¥" + orderItemDtos.productPrice);
        }
        tv_order_time.setText(bean.createTime);
        tv_paient_name.setText(bean.drugUserName);
        tv_userphone.setText(bean.userPhone);
        tv_order_id.setText(bean.orderSn);
        // The medicine and ticket lines both show payAmount, and the claims line shows
        // differenceAmount, each after a currency sign.
        tv_medicine_price.setText("¥" + String.valueOf(bean.payAmount));
        tv_ticket_price.setText("¥" + String.valueOf(bean.payAmount));
        tv_claims_price.setText("¥" + String.valueOf(bean.differenceAmount));
        // The approved label and theme colour are the default; only status 1, 8 and 2 replace them,
        // so every other status, unknown ones included, shows approved.
        tv_prescription.setTextColor(mContext.getResources().getColor(R.color.theme_color));
        tv_prescription.setText("审核通过");
        String state = "";
        // The status maps to the state text in tv_state; 1 and 8 give the same in-review text and
        // label, and a status outside 1 to 9 leaves the state text empty.
        if (bean.status == 1) {
            state = "处方审核中";
            tv_prescription.setTextColor(mContext.getResources().getColor(R.color.orange_30));
            tv_prescription.setText("审核中");
        } else if (bean.status == 2) {
            state = "处方审核失败";
            tv_prescription.setTextColor(mContext.getResources().getColor(R.color.red));
            tv_prescription.setText("审核不通过");
        } else if (bean.status == 3) {
            state = "待付款";
        } else if (bean.status == 4) {
            state = "已取消";
        } else if (bean.status == 5) {
            state = "待核销";
        } else if (bean.status == 6) {
            state = "已核销";
        } else if (bean.status == 7) {
            state = "已受理";
        } else if (bean.status == 8) {
            state = "处方审核中";
            tv_prescription.setTextColor(mContext.getResources().getColor(R.color.orange_30));
            tv_prescription.setText("审核中");
        } else if (bean.status == 9) {
            state = "赔付失败";
        }
        tv_state.setText(state);
        // Province, city, region and detail address are joined with no separator, skipping empty
        // parts, e.g. parts P, empty, R and D give PRD.
        String address = "";
        if (!TextUtils.isEmpty(bean.receiverProvince)) {
            address += bean.receiverProvince;
        }
        if (!TextUtils.isEmpty(bean.receiverCity)) {
            address += bean.receiverCity;
        }
        if (!TextUtils.isEmpty(bean.receiverRegion)) {
            address += bean.receiverRegion;
        }
        if (!TextUtils.isEmpty(bean.receiverDetailAddress)) {
            address += bean.receiverDetailAddress;
        }
        tv_delivery_addr.setText(address);
        // Type 0 is self pickup and hides the express number and address rows; type 1 is home
        // delivery and shows them; any other type leaves the pickup text, icon and rows unchanged.
        if (bean.distributionType == 0) {
            tv_get_way.setText("到店自取");
            iv_cover.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_detail_delivery));
            rnlExpressno.setVisibility(View.GONE);
            rnlAddress.setVisibility(View.GONE);
        } else if (bean.distributionType == 1) {
            tv_get_way.setText("送药上门");
            iv_cover.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_medi_express));
            rnlExpressno.setVisibility(View.VISIBLE);
            rnlAddress.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        // Only tv_all is matched, and it takes no action.
        switch (v.getId()) {
            case R.id.tv_all:
                break;
        }
    }
}
