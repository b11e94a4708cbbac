// Stand-in for the base library com.xapp: WrapperRcAdapter is a RecyclerView adapter whose rows are IBaseViewHolders.
package com.xapp.base.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the items (getItems() is the live list); bridge_createViewHolder makes the row of a view
 * type, whose layout is inflated and bound once and filled for each item.
 */
public abstract class WrapperRcAdapter<T> extends RecyclerView.Adapter<WrapperRcAdapter.ItemHolder> {
    private final List<T> mItems = new ArrayList<>();

    public abstract IBaseViewHolder bridge_createViewHolder(int viewType);

    public T getItem(int position) {
        return mItems.get(position);
    }

    public List<T> getItems() {
        return mItems;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IBaseViewHolder row = bridge_createViewHolder(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate((Integer) row.getContentView(), parent, false);
        row.bindViews(view);
        return new ItemHolder(view, row);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.row.handleData(getItem(position), position);
    }

    /** The RecyclerView holder of one row. */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        final IBaseViewHolder row;

        ItemHolder(View itemView, IBaseViewHolder row) {
            super(itemView);
            this.row = row;
        }
    }
}
