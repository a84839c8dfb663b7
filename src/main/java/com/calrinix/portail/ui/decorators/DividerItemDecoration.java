/*
 * Reserves and paints a divider under each row but the last: getItemOffsets adds its height below
 * the row and onDraw fills that gap, both using one position test so space and drawing stay in
 * step.
 */
package com.calrinix.portail.ui.decorators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a 1dp line of the given colour between the rows of a vertical list; the last row gets no
 * line.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint;
    private final int dividerHeight;

    public DividerItemDecoration(Context context, @ColorRes int colorResId) {
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, colorResId));
        paint.setStyle(Paint.Style.FILL);
        // Density is rounded to whole pixels with a floor of one: 1.5 gives 2 px, and a density
        // below 0.5 would round to 0 and is raised to 1.
        dividerHeight = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasDividerBelow(parent.getChildAdapterPosition(view), state)) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDividerBelow(parent.getChildAdapterPosition(child), state)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Adding the bottom margin and translationY starts the line where the reserved
                // offset begins, even while the row animates.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                canvas.drawRect(left, top, right, top + dividerHeight, paint);
            }
        }
    }

    private boolean hasDividerBelow(int position, RecyclerView.State state) {
        // A removed row reports NO_POSITION and gets no line; with 3 items, positions 0 and 1 get
        // one and 2 does not.
        return position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1;
    }
}
