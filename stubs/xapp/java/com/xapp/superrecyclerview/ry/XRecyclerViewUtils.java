// Stand-in for the base library com.xapp: XRecyclerViewUtils drives a paged list (pull-to-refresh, load-more).
package com.xapp.superrecyclerview.ry;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.xapp.base.adapter.base.WrapperRcAdapter;
import com.xapp.superrecyclerview.SuperRecyclerView;

import java.util.List;

/**
 * Sets the adapter on the list. A pull on the SwipeRefreshLayout around the list asks for page 1;
 * while load-more is on, scrolling to the end asks for the next page. The caller answers with
 * onSuccess (page 1 replaces the rows, later pages append) or onFail.
 */
public class XRecyclerViewUtils {
    private final WrapperRcAdapter mAdapter;
    private final CallBack mCallBack;
    private SwipeRefreshLayout mRefreshLayout;
    private int mPage = 1;
    private boolean mLoadMore = true;
    private boolean mLoading;

    public interface CallBack {
        void onRefresh(int page);

        void onLoadMore(int page);
    }

    public XRecyclerViewUtils(SuperRecyclerView recyclerView, WrapperRcAdapter adapter, CallBack callBack) {
        mAdapter = adapter;
        mCallBack = callBack;
        recyclerView.setAdapter(adapter);
        if (recyclerView.getParent() instanceof SwipeRefreshLayout) {
            mRefreshLayout = (SwipeRefreshLayout) recyclerView.getParent();
            mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    mPage = 1;
                    mCallBack.onRefresh(1);
                }
            });
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (mLoadMore && !mLoading && dy > 0 && !view.canScrollVertically(1)) {
                    mLoading = true;
                    mCallBack.onLoadMore(++mPage);
                }
            }
        });
    }

    /** Turns load-more off. */
    public XRecyclerViewUtils closeMore() {
        mLoadMore = false;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void onSuccess(List list) {
        List items = mAdapter.getItems();
        if (mPage == 1) {
            items.clear();
        }
        items.addAll(list);
        mAdapter.notifyDataSetChanged();
        finishLoading();
    }

    /** A failed load-more asks for the same page next time. */
    public void onFail() {
        if (mLoading && mPage > 1) {
            mPage--;
        }
        finishLoading();
    }

    private void finishLoading() {
        mLoading = false;
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }
}
