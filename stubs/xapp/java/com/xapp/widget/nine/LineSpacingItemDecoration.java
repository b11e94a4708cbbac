// Stand-in for the base library com.xapp: LineSpacingItemDecoration puts a gap between list rows.
package com.xapp.widget.nine;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * spacePx above every row but the first.
 */
public class LineSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;

    public LineSpacingItemDecoration(int spacePx) {
        mSpace = spacePx;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = parent.getChildAdapterPosition(view) > 0 ? mSpace : 0;
    }
}
