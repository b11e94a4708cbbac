/*
 * Shows one image per row: bindViews finds the ImageView, and handleData loads the URL at the row
 * position from the constructor's list.
 */
package com.telrafen.android.xapp.adapter;

import android.view.View;
import android.widget.ImageView;

import com.telrafen.android.R;
import com.xapp.base.adapter.base.IBaseViewHolder;
import com.xapp.imageloader.ImageShow;

import java.util.List;

public class AlbumViewHolder implements IBaseViewHolder<String> {

    private ImageView iv_show;
    private List<String> mImages;

    public AlbumViewHolder(List<String> list) {
        this.mImages = list;
    }

    @Override
    public Object getContentView() {
        return R.layout.item_image_perview;
    }

    @Override
    public void bindViews(View itemView) {
        iv_show = itemView.findViewById(R.id.pv);
    }

    @Override
    public void handleData(String bean, int pos) {
        // The bound string is ignored; pos must index mImages, so pos 2 needs at least three URLs.
        ImageShow.displayItem(mImages.get(pos),iv_show);
    }
}
