/*
 * Converts the dp sizes to pixels once, in the constructor. getItemOffsets reserves a gap below
 * each row (vertical) or to its right (horizontal), and onDraw paints the line into that gap for
 * each attached child. Both methods skip the same rows, so every drawn line falls into a reserved
 * gap.
 */
package com.telrafen.android.xapp.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a light-grey line between the rows of a list. orientation is RecyclerView.VERTICAL (rows
 * one under another) or HORIZONTAL; the line is dividerDp thick and stops marginDp short of both
 * edges. No line follows the last row.
 */
public class ColorListItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mOrientation;
    private final int mDividerSize;
    private final int mMargin;

    public ColorListItemDecoration(Context context, int orientation, float dividerDp, int marginDp) {
        float density = context.getResources().getDisplayMetrics().density;
        mOrientation = orientation;
        // a divider thinner than one pixel still shows as one pixel
        mDividerSize = Math.max(1, Math.round(dividerDp * density));
        // At density 2.0, dividerDp 0.5 gives round(1.0) = 1 px and marginDp 16 gives 32 px. At
        // density 3.0 the same 0.5 dp gives round(1.5) = 2 px.
        mMargin = Math.round(marginDp * density);
        mPaint.setColor(Color.parseColor("#EEEEEE"));
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION covers views that are leaving the list. The count is taken from the layout
        // in progress, so when a row is appended, the old last row gets its gap on that layout.
        if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, mDividerSize);
        } else {
            outRect.set(0, 0, mDividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, so rows scrolled out of view get no line.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == RecyclerView.VERTICAL) {
                // The inset sits outside the child's margin, so the line starts after
                // bottomMargin. Adding translationY keeps the line with its row while an item
                // animation moves it.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                // The line spans the list's width minus its padding and mMargin on each side.
                canvas.drawRect(parent.getPaddingLeft() + mMargin, top,
                        parent.getWidth() - parent.getPaddingRight() - mMargin, top + mDividerSize, mPaint);
            } else {
                // Same as the vertical case, turned sideways: after the right margin, following
                // translationX, across the padded height.
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                canvas.drawRect(left, parent.getPaddingTop() + mMargin,
                        left + mDividerSize, parent.getHeight() - parent.getPaddingBottom() - mMargin, mPaint);
            }
        }
    }
}
