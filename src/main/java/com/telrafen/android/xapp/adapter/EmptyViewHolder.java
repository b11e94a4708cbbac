/*
 * Gives an empty-state row using the base library's layout; it finds no views and ignores the
 * bound item and position, so each row it renders looks the same.
 */
package com.telrafen.android.xapp.adapter;

import android.view.View;

import com.telrafen.android.xapp.bean.WorkMutiacBean;
import com.xapp.base.adapter.base.IBaseViewHolder;
import com.xapp.library.base.R;

public class EmptyViewHolder<T> implements IBaseViewHolder<WorkMutiacBean> {



    public EmptyViewHolder() {
    }


    @Override
    public Object getContentView() {
        return R.layout.base_default_ry_empty;
    }

    @Override
    public void bindViews(View itemView) {

    }

    @Override
    public void handleData(WorkMutiacBean t,int pos) {
        //  组合界面不用得东西
    }

}
