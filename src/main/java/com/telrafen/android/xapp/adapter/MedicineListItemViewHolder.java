/*
 * Fills one medicine row: bindViews finds the cover, name and price views and sets this holder as
 * the row's click listener, and handleData loads the image and writes the text for each bound
 * Medical.
 */
package com.telrafen.android.xapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrafen.android.R;
import com.telrafen.android.xapp.network.bean.Medical;
import com.xapp.base.adapter.base.IBaseViewHolder;
import com.xapp.imageloader.ImageCache;

public class MedicineListItemViewHolder   implements IBaseViewHolder<Medical>,View.OnClickListener {

    private String highLightKeyword;
    private Context context ;

    private TextView tv_name;
    private TextView tv_price;
    private TextView tv_browse_num;
    public ImageView iv_cover;


    @Override
    public Object getContentView() {
        return R.layout.list_item_medicine_list;
    }

    @Override
    public void bindViews(final View itemView) {
        context = context == null ? itemView.getContext() : context;
        iv_cover = itemView.findViewById(R.id.iv_cover);


        tv_name = itemView.findViewById(R.id.tv_name);
        tv_price = itemView.findViewById(R.id.tv_price);
        itemView.setOnClickListener(this);
    }

    @Override
    public void handleData(Medical bean, int position) {
        // A null bean returns at once, leaving the row as it was.
        if (bean == null) {
            return;
        }
        // Without an image URL, iv_cover shows the placeholder (the empty load also cancels the
        // previous medicine's).
        if (!TextUtils.isEmpty(bean.medicalImg)){
            ImageCache.display(bean.medicalImg,iv_cover,R.drawable.icon_zhanwei);
        } else {
            ImageCache.display(null, iv_cover, R.drawable.icon_zhanwei);
        }

        // The name sits in brackets before the generic name and specification, which follow with
        // no spacing, e.g. A, B and 10mg give [A]B10mg.
        tv_name.setText("[" + bean.name + "]"+bean.genericName + bean.specification);
        // The price is shown as its plain string form with no currency sign.
        tv_price.setText(String.valueOf(bean.price));
    }


    @Override
    public void onClick(View v) {

    }
}
