/*
 * A TextView drawn as a diagonal band whose outer edge runs from the bottom-left to the top-right
 * corner of a square view, with the uppercased text rotated by minus 45 degrees along it.
 * onMeasure squares the view to its measured width times √2 and computes size and realTextHeight,
 * which onDraw reads, so drawing relies on a previous measure pass. The band colour comes from the
 * styled attribute or from setBackgroundColor. The text colour is copied once in init.
 */
package com.calrinix.portail.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calrinix.portail.R;

public class CornerLabel extends TextView {

    private static final float HALF = 0.5f;
    private static final float TEXT_LINE_SHIFT = 0.1f;
    private static final int ROTATE_ANGLE = -45;

    private Paint bandPaint;
    private Path bandPath;

    private int backgroundColor = Color.BLACK;
    private int size;
    private TextPaint textPaint;
    private int realTextHeight;


    public CornerLabel(Context context) {
        super(context);
        init(context, null);
    }

    public CornerLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CornerLabel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    //---------------------------------------------------------------------------
    // INIT
    //---------------------------------------------------------------------------

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CornerLabel, 0, 0);
            try {
                // Reads the first attribute of the CornerLabel styleable; the band stays black
                // when it is unset.
                backgroundColor = a.getColor(0, Color.BLACK);
            } finally {
                a.recycle();
            }
        }
        // A single line keeps the measured height to one text line, and that height becomes the
        // band thickness.
        setSingleLine();
        this.bandPaint = new Paint();
        bandPaint.setColor(backgroundColor);
        bandPaint.setStyle(Paint.Style.FILL);
        this.bandPath = new Path();
        // getPaint returns the TextView's own paint. The centre alignment set here therefore also
        // applies to the paint used in onDraw.
        this.textPaint = getPaint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(getCurrentTextColor());
        // A zero bgColor draws no background box behind the glyphs.
        textPaint.bgColor = 0;
    }

    //---------------------------------------------------------------------------
    // VIEW HOOKS
    //---------------------------------------------------------------------------

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Example: a measured width of 100 and height of 20 give size 141 and realTextHeight 28,
        // both truncated from their √2 products, so the view becomes 141 by 141.
        final int maxDimension = getMeasuredWidth();
        this.size = (int) (maxDimension * Math.sqrt(2));
        this.realTextHeight = (int) (Math.sqrt(2) * getMeasuredHeight());

        int realSize = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        setMeasuredDimension(realSize, realSize);
    }

    @Override
    public void onDraw(Canvas canvas) {
        bandPath.reset();
        // With size 141 and height 28, the path is (0,141), (141,0), (113,0), (0,113) and back.
        // That is the strip between two parallel diagonals, 28 px apart along each axis.
        bandPath.moveTo(0, size);
        bandPath.lineTo(size, 0);
        bandPath.lineTo(size - realTextHeight, 0);
        bandPath.lineTo(0, size - realTextHeight);
        bandPath.lineTo(0, size);
        canvas.drawPath(bandPath, bandPaint);

        canvas.save();

        // The rotation is about the top-left origin, so the rotated x axis runs along the band.
        canvas.rotate(ROTATE_ANGLE);

        // size times √2 over 2 is the perpendicular distance from the corner to the outer
        // diagonal: about 99.7 for size 141. Shifting by 10% of 28 (2.8) puts the baseline at
        // about 96.9, just inside the band.
        final float textStart = (float) Math.sqrt(2) * size * HALF;
        final float textStartShift = TEXT_LINE_SHIFT * realTextHeight;
        canvas.drawText(getText().toString().toUpperCase(), -textStartShift, textStart - textStartShift, getPaint());

        canvas.restore();
    }

    //---------------------------------------------------------------------------
    // GETTERS AND SETTERS
    //---------------------------------------------------------------------------

    @Override
    public void setBackgroundColor(int color) {
        // Only the band paint changes; super is not called, so the view's own background is left
        // as it was. invalidate forces a redraw with the new colour.
        this.backgroundColor = color;
        bandPaint.setColor(color);
        invalidate();
    }
}
