/*
 * Maps each WorkMutiacBean in the list to a view holder through its type field. getItemViewType
 * returns the bean's type, and bridge_createViewHolder turns that type into a holder. The
 * constructor's Activity is passed to the function header and to the check footer. Types without a
 * case get an EmptyViewHolder.
 */
package com.telrafen.android.xapp.adapter;

import android.app.Activity;

import com.telrafen.android.xapp.CheckDetailActivity;
import com.telrafen.android.xapp.bean.WorkMutiacBean;
import com.xapp.base.adapter.base.IBaseViewHolder;
import com.xapp.base.adapter.base.WrapperRcAdapter;

public class WorkMutiacAdapter extends WrapperRcAdapter<WorkMutiacBean> {
    public int headerType = 0;

    private Activity mActivity;

    /**
     * Without an Activity, mActivity stays null and is passed as null to the function header and
     * footer holders.
     */
    public WorkMutiacAdapter() {
    }

    public WorkMutiacAdapter(Activity activity) {
        this.mActivity = activity;
    }
    @Override
    public IBaseViewHolder bridge_createViewHolder(int viewType) {
        switch (viewType) {
            case WorkMutiacBean.TYPE_FUN://添加headerView
                return new WorkFuncViewHolder(mActivity);
            case WorkMutiacBean.TYPE_ORDER:
                // Created without a context, so the holder takes its context from its row view.
                return new ToBeCheckItemViewHolder();
            case WorkMutiacBean.TYPE_ORDER_INFO:
                return new OrderDetailInfoViewHolder();
            case WorkMutiacBean.TYPE_MUTIIMAGE:
                return new MutiImageViewHolder();
            case WorkMutiacBean.TYPE_LINE_TITLE_EXPRESS:
            case WorkMutiacBean.TYPE_LINE_TITLE_BILL:
                return new TitleViewHolder();
            case WorkMutiacBean.TYPE_INPUT_TICKET:
                // Input-ticket rows reuse the title holder, whose handleData sets no text for this
                // type.
                return new TitleViewHolder();
            case WorkMutiacBean.TYPE_CHECK_HEADER://添加Header
                // Header and footer holders are inner classes, so each call supplies a newly
                // constructed CheckDetailActivity as their enclosing instance.
                return new CheckDetailActivity().new HeaderViewHolder();
            case WorkMutiacBean.TYPE_CHECK_FOOTER://添加footerView
                return new CheckDetailActivity().new FooterViewHolder(mActivity);
            default:
                return new EmptyViewHolder<>();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's type doubles as the view type, so it must match one of the cases above to get
        // a holder other than EmptyViewHolder.
        return getItem(position).type;
    }
}
