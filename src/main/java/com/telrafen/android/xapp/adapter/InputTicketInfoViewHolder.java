/*
 * Inflates the order detail info layout without binding or filling any view; handleData does
 * nothing, and onClick takes no action even for tv_all, so the row shows only the layout's own
 * content.
 */
package com.telrafen.android.xapp.adapter;

import android.view.View;

import com.telrafen.android.R;
import com.telrafen.android.xapp.bean.WorkMutiacBean;
import com.xapp.base.adapter.base.IBaseViewHolder;

public class InputTicketInfoViewHolder  implements IBaseViewHolder<WorkMutiacBean>,View.OnClickListener {
    @Override
    public Object getContentView() {
        return R.layout.item_detail_order_info;
    }

    @Override
    public void bindViews(View itemView) {

    }

    @Override
    public void handleData(WorkMutiacBean workMutiacBean,int pos) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_all:
                break;
        }
    }
}
