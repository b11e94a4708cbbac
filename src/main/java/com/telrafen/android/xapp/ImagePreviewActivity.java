/*
 * Shows a list of images as swipeable pages. handleData reads the "imgUrls" list and the start
 * position, fills a SimpleRcAdapter whose every page holder is an AlbumViewHolder given the whole
 * list, and sets it on a ViewPager2 at that position.
 */
package com.telrafen.android.xapp;

import android.os.Bundle;

import androidx.viewpager2.widget.ViewPager2;

import com.telrafen.android.R;
import com.telrafen.android.xapp.adapter.AlbumViewHolder;
import com.xapp.base.activity.XCompatActivity;
import com.xapp.base.adapter.base.IBaseViewHolder;
import com.xapp.base.adapter.simple.SimpleRcAdapter;

import java.util.ArrayList;

/**
 * Pages through the images of the "imgUrls" extra (ArrayList<String>), starting at the "position"
 * extra.
 */
public class ImagePreviewActivity extends XCompatActivity {

    private ViewPager2 vp_preview;
    private SimpleRcAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Object getContentView() {
        return R.layout.activity_image_preview;
    }

    @Override
    public void bindViews() {
        vp_preview = findViewById(R.id.vp_preview);
    }

    @Override
    public void handleData() {
        super.handleData();
        ArrayList<String> imgUrls = getIntent().getStringArrayListExtra("imgUrls");
        // A missing extra becomes an empty list, so the pager shows no pages instead of failing.
        final ArrayList<String> urls = imgUrls == null ? new ArrayList<String>() : imgUrls;
        int position = getIntent().getIntExtra("position", 0);
        adapter = new SimpleRcAdapter<String>() {
            @Override
            public IBaseViewHolder bridge_createViewHolder(int viewType) {
                return new AlbumViewHolder(urls);
            }
        };
        // Items are added before setAdapter, so no change notification is needed.
        adapter.getItems().addAll(urls);
        vp_preview.setAdapter(adapter);
        // false jumps straight to the page instead of scrolling through the earlier ones.
        vp_preview.setCurrentItem(position, false);
    }
}
