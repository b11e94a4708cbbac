// Stand-in for the base library com.xapp: IBaseViewHolder is one row type of a WrapperRcAdapter.
package com.xapp.base.adapter.base;

import android.view.View;

/**
 * A row: its layout, the look-up of its views, and the filling of them with item t.
 */
public interface IBaseViewHolder<T> {

    /** The row's layout id. */
    Object getContentView();

    /** Called once with the inflated row. */
    void bindViews(View itemView);

    /** Called for each item shown in the row. */
    void handleData(T t, int position);
}
