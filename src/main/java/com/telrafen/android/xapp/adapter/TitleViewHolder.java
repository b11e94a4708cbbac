/*
 * Shows a section title row whose fixed label is chosen in handleData from the bean's type, using
 * the title view that bindViews found.
 */
package com.telrafen.android.xapp.adapter;

import android.view.View;
import android.widget.TextView;

import com.telrafen.android.R;
import com.telrafen.android.xapp.bean.WorkMutiacBean;
import com.xapp.base.adapter.base.IBaseViewHolder;

public class TitleViewHolder implements IBaseViewHolder<WorkMutiacBean>, View.OnClickListener {

    private TextView tv_title;



    @Override
    public Object getContentView() {
        return R.layout.item_line_title;
    }

    @Override
    public void bindViews(View view) {
        tv_title = view.findViewById(R.id.tv_title);

    }

    @Override
    public void handleData(WorkMutiacBean obj, int position) {
        int type = obj.type;
        // Only the invoice and express types set text; any other type, including the input-ticket
        // type that the adapter also maps here, leaves the title unchanged.
        switch (type) {
            case WorkMutiacBean.TYPE_LINE_TITLE_BILL:
                tv_title.setText("发票");

                break;
            case WorkMutiacBean.TYPE_LINE_TITLE_EXPRESS:
                tv_title.setText("快递单");
                break;
        }
    }

    /**
     * Nothing happens here, and bindViews never registers this listener on any view.
     */
    @Override
    public void onClick(View view) {

    }
}
