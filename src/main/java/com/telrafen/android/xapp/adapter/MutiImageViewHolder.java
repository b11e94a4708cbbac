/*
 * Shows a grid of image URLs and opens a preview screen when one is tapped. handleData takes the
 * list from the bound item, hides the grid when it is empty, and sets a click listener that reads
 * the images field at tap time.
 */
package com.telrafen.android.xapp.adapter;

import android.content.Intent;
import android.view.View;

import com.telrafen.android.R;
import com.telrafen.android.xapp.ImagePreviewActivity;
import com.telrafen.android.xapp.bean.WorkMutiacBean;
import com.telrafen.android.xapp.util.MultiImageView;
import com.xapp.base.adapter.base.IBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MutiImageViewHolder implements IBaseViewHolder<WorkMutiacBean<List<String>>>, View.OnClickListener {


    MultiImageView gridView;

    private ArrayList<String> images;

    @Override
    public Object getContentView() {
        return R.layout.item_multiimage;
    }

    @Override
    public void bindViews(View itemView) {
        gridView = itemView.findViewById(R.id.gridview);
        images = new ArrayList<>();
    }

    @Override
    public void handleData(WorkMutiacBean<List<String>> workMutiacBean, int pos) {

        // The item's list must be an ArrayList or null, since it is cast directly; null or empty
        // hides the grid.
        images = (ArrayList<String>) workMutiacBean.obj;
        if (images != null && images.size() > 0) {
            gridView.setVisibility(View.VISIBLE);
            gridView.setList(images);
        } else {
            gridView.setVisibility(View.GONE);
        }

        // Set on every bind, replacing the previous listener; the preview gets the full URL list
        // as imgUrls plus the tapped position.
        gridView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(view.getContext(), ImagePreviewActivity.class);
                intent.putStringArrayListExtra("imgUrls", images);
                intent.putExtra("position", position);
                view.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_all:
                break;
        }
    }
}
