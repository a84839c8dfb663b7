/*
 * Circular button that draws either a shrinking ring with a seconds count or a cross inside a
 * ring, depending on whether a countdown is running. startCountdown sets the maximum to the
 * duration and runs a CountDownTimer that every 50 ms stores elapsed milliseconds as progress.
 * Each setter invalidates, so onDraw repaints from the shared progress, maxValue and countingDown
 * fields. While counting the view is not clickable; on finish it becomes clickable, shows the
 * cross and calls the listener.
 */
package com.soltebex.sdk.closebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.text.TextPaint;
import android.view.View;

import com.soltebex.sdk.util.Logger;
import com.soltebex.sdk.util.ViewUtils;

public class CountdownCloseButton extends View {

    private int ringColor = Color.argb(150, 204, 204, 204);
    private int backgroundColor = Color.argb(200, 0, 0, 0);
    private int crossColor = Color.rgb(255, 255, 255);
    private int trackColor = Color.rgb(204, 204, 204);
    private int progressColor = Color.rgb(66, 145, 241);
    private int textColor = Color.rgb(66, 145, 241);
    private Paint ringPaint;
    private Paint backgroundPaint;
    private Paint crossPaint;
    private Paint trackPaint;
    private Paint progressPaint;

    private Paint textPaint;
    private float textSize;

    private RectF innerBounds = new RectF();
    private RectF progressBounds = new RectF();
    private int progress = 0;
    private int maxValue = 100;
    /**
     * 270 degrees is the top of the circle, since Canvas angles start at three o'clock and run
     * clockwise.
     */
    private int startAngle = 270;
    private boolean countingDown;
    private CountDownTimer countDownTimer;
    private float strokeWidth;
    private int size;

    public CountdownCloseButton(Context context) {
        // Defaults of 30 dp content, 12 dp text and 3 dp stroke; with the 9 dp padding on each
        // side the view measures 48 dp square.
        this(context, 30, 12, 3);
    }

    public CountdownCloseButton(Context context, int size, int textSize, int strokeWidth) {
        super(context);

        int padding = (int)ViewUtils.dpToPx(9f, getContext());
        setPadding(padding, padding, padding, padding);

        this.textSize = ViewUtils.dpToPx(textSize, getContext());
        this.strokeWidth = ViewUtils.dpToPx(strokeWidth, getContext());
        this.size = (int)ViewUtils.dpToPx(size, getContext());

        initPaints();
    }

    private void initPaints() {
        Logger.debug("MNGCloseButtonTAG", "close");
        setBackgroundColor(Color.TRANSPARENT);
        ringPaint = new Paint();
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(ringColor);
        ringPaint.setAntiAlias(true);
        ringPaint.setStrokeWidth(strokeWidth);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setAntiAlias(true);

        crossPaint = new Paint();
        crossPaint.setColor(ringColor);
        crossPaint.setAntiAlias(true);
        crossPaint.setStyle(Paint.Style.FILL);
        crossPaint.setStrokeWidth(strokeWidth / 2f);
        crossPaint.setColor(crossColor);

        textPaint = new TextPaint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);

        trackPaint = new Paint();
        trackPaint.setColor(trackColor);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setAntiAlias(true);
        trackPaint.setStrokeWidth(strokeWidth);

        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(strokeWidth);
    }

    private void drawCountdown(Canvas canvas) {
        progressBounds.set((getPaddingLeft() + strokeWidth),
                (getPaddingTop() + strokeWidth),
                (getWidth() - getPaddingRight() - strokeWidth),
                (getHeight() - getPaddingBottom() - strokeWidth));

        canvas.drawArc(progressBounds, startAngle, getProgressAngle(), false,
                trackPaint);
        // The first arc, starting at the top, covers elapsed time in the track colour; the second
        // covers the rest in the progress colour, so that part shrinks as progress grows.
        canvas.drawArc(progressBounds, startAngle + getProgressAngle(),
                360 - getProgressAngle(), false, progressPaint);

        // ascent is negative, so subtracting this sum in y moves the baseline down to centre the
        // digits vertically.
        float textHeight = textPaint.descent() + textPaint.ascent();
        String text = getText();
        float x = getPaddingLeft() - getPaddingRight() + (getWidth() - textPaint.measureText(getText())) / 2.0f;
        float y = getPaddingTop() - getPaddingBottom() + ((getWidth() - textHeight) / 2.0f);
        canvas.drawText(text, x, y, textPaint);
    }

    private void drawCloseIcon(Canvas canvas) {
        final int dx = getPaddingLeft() - getPaddingRight();
        final int dy = getPaddingTop() - getPaddingBottom();

        innerBounds.set((getPaddingLeft() + strokeWidth),
                (getPaddingTop() + strokeWidth),
                (getWidth() - getPaddingRight() - strokeWidth),
                (getHeight() - getPaddingBottom() - strokeWidth));

        // With a 48 px width, 9 px padding and 3 px stroke the radius is (48 - 18 - 3) / 2 = 13.5.
        float radius = (getWidth() - getPaddingLeft() - getPaddingRight() - strokeWidth) / 2f;
        canvas.drawCircle(dx + getWidth() / 2f, dy + getHeight() / 2f, radius,
                backgroundPaint);
        canvas.drawArc(innerBounds, 0, 360, false, ringPaint);

        // Inset of the cross ends from the padded edges, along the 45 degree diagonals
        float sin45 = (float) ((strokeWidth + radius)/2f * Math.cos(Math.toRadians(45)));
        // getWidth()/2 is integer division. Continuing the 48 px example, the inset is (3 + 13.5)
        // / 2 * 0.707 ≈ 5.83 and x1 ≈ 21.17, so each line runs between 17.83 and 30.17, about 6.17
        // px either side of the centre at 24.
        float x1 = strokeWidth + getWidth()/2 - sin45;
        canvas.drawLine(getPaddingLeft() + x1, getPaddingTop() + x1,
                getWidth() - getPaddingRight() - x1,
                getHeight() - getPaddingBottom() - x1, crossPaint);
        canvas.drawLine(getWidth() - getPaddingRight() - x1,
                getPaddingTop() + x1, getPaddingLeft() + x1,
                getHeight() - getPaddingBottom() - x1, crossPaint);
    }

    private int getMax() {
        return maxValue;
    }

    private int getProgress() {
        return progress;
    }

    private float getProgressAngle() {
        // Example: max 5000 and progress 1250 give 90 degrees.
        return (getProgress() / (float) maxValue) * 360f;
    }

    private String getText() {
        // Remaining milliseconds divided by 1000, plus one: with max 5000, progress 1200 shows 4,
        // and progress 5000 still shows 1.
        return (getMax() - getProgress()) / 1000 + 1 + "";
    }

    private void setCountingDown(boolean countingDown) {
        // While counting the view is not clickable, so taps don't reach the click listener.
        setClickable(!countingDown);
        this.countingDown = countingDown;
        invalidate();
    }

    private void setMax(int max) {
        // A zero or negative duration keeps the previous maximum, so getProgressAngle never
        // divides by zero.
        if (max > 0) {
            this.maxValue = max;
            invalidate();
        }
    }

    private void setProgress(int progress) {
        this.progress = progress;
        // Clamping keeps the angle at or below 360 and the shown number at or above 1.
        if (this.progress > getMax()) {
            this.progress = getMax();
        }
        invalidate();
    }

    void startCountdown(final int durationMillis, final CountdownFinishListener listener) {
        setMax(durationMillis);
        setCountingDown(true);
        // A countdown started again replaces the one still running.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks every 50 ms; onTick turns remaining time into elapsed milliseconds, e.g. 3000
        // remaining of 5000 gives progress 2000.
        countDownTimer = new CountDownTimer(durationMillis, 50) {

            @Override
            public void onTick(long millisUntilFinished) {
                setProgress((int)(durationMillis - millisUntilFinished));
            }

            @Override
            public void onFinish() {
                setCountingDown(false);
                if (listener != null) {
                    listener.onCountdownFinished();
                }
            }
        }.start();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!countingDown) {
            drawCloseIcon(canvas);
        } else {
            drawCountdown(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored; the view always asks for padding plus size on each axis.
        int desiredWidth = getPaddingLeft() + getPaddingRight() + size;
        int desiredHeight = getPaddingTop() + getPaddingBottom() + size;

        setMeasuredDimension(desiredWidth, desiredHeight);
    }

    interface CountdownFinishListener {
        void onCountdownFinished();
    }
}
