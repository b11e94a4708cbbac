// Stand-in for the base library com.xapp: PostNineUtils is a row of picture cards; an empty card picks a picture.
package com.xapp.widget.nine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xapp.base.adapter.base.IBaseViewHolder;
import com.xapp.base.adapter.simple.SimpleRcAdapter;
import com.xapp.imageloader.ImageCache;
import com.xapp.library.base.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Shows list (the adapter's items) as a horizontal row of cards. Tapping a card without url opens
 * the system picture picker; the Activity hands the result to onActivityResult, which puts the
 * picture's local file path into that card and adds a new empty card while fewer than max cards
 * hold a picture.
 */
public class PostNineUtils {
    public List<CameraData> list;
    private final Activity mActivity;
    private final SimpleRcAdapter<CameraData> mAdapter;
    private final int mMax;
    private final Callback mCallback;

    public interface Callback {
        /** A picture was added. */
        void dataChanged();
    }

    public PostNineUtils(Activity activity, RecyclerView recyclerView, SimpleRcAdapter<CameraData> adapter,
                         List<CameraData> list, int max, Callback callback) {
        this.list = list;
        mActivity = activity;
        mAdapter = adapter;
        mMax = max;
        mCallback = callback;
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    /** The request code of the picker (ExpressPostNineUtils uses another). */
    protected int getRequestCode() {
        return 100;
    }

    void pickPicture() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        mActivity.startActivityForResult(intent, getRequestCode());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != getRequestCode() || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String path = localPath(data.getData());
        CameraData emptyCard = null;
        int pictures = 0;
        for (CameraData card : list) {
            if (!TextUtils.isEmpty(card.getUrl())) {
                pictures++;
            } else if (emptyCard == null) {
                emptyCard = card;
            }
        }
        if (path == null || emptyCard == null) {
            return;
        }
        emptyCard.setUrl(path);
        if (pictures + 1 < mMax) {
            list.add(new CameraData());
        }
        mAdapter.notifyDataSetChanged();
        mCallback.dataChanged();
    }

    /** A file: URI's path; a content: URI is copied into the cache dir first. null if unreadable. */
    private String localPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = new File(mActivity.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = mActivity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * One card (layout base_item_nine_card): the picture, or a "+" that opens the picker.
     */
    public static class CardViewHolder implements IBaseViewHolder<CameraData> {
        private final PostNineUtils mUtils;
        private View mCard;
        private ImageView mPicture;
        private TextView mPlus;

        public CardViewHolder(PostNineUtils utils) {
            mUtils = utils;
        }

        @Override
        public Object getContentView() {
            return R.layout.base_item_nine_card;
        }

        @Override
        public void bindViews(View itemView) {
            mCard = itemView;
            mPicture = itemView.findViewById(R.id.iv_nine);
            mPlus = itemView.findViewById(R.id.base_nine_plus);
        }

        @Override
        public void handleData(CameraData card, int position) {
            final boolean empty = TextUtils.isEmpty(card.getUrl());
            ImageCache.display(empty ? null : card.getUrl(), mPicture, R.drawable.base_shape_nine_card);
            mPlus.setVisibility(empty ? View.VISIBLE : View.GONE);
            mCard.setOnClickListener(empty ? new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mUtils.pickPicture();
                }
            } : null);
        }
    }
}
