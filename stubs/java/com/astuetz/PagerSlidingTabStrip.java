// Stand-in for com.astuetz:pagerslidingtabstrip: the served 1.0.1 lacks getWidthTabContainer(), which
// MainActivity calls. A tab strip over a ViewPager: one tab per page, titled with the adapter's page title;
// a tap selects the page; an indicator under the tabs follows the pager; the strip scrolls to keep the
// current tab in view.
package com.astuetz;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PagerSlidingTabStrip extends HorizontalScrollView {

    private static final int TEXT_COLOR = 0xFF666666;
    private static final int INDICATOR_COLOR = 0xFF666666;

    private final LinearLayout tabsContainer;
    private final PageListener pageListener = new PageListener();
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private final int tabPadding;
    private final float textSize;

    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private int currentPosition;
    private float currentPositionOffset;
    private int lastScrollX;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * attrs and defStyle go only to HorizontalScrollView: indicator height, tab padding, text size
     * and colours are fixed here, while the library's strip reads them from its styleable
     * attributes.
     */
    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFillViewport(false);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        textSize = 14;
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setColor(INDICATOR_COLOR);
    }

    /**
     * Builds the tabs from the pager's adapter (set beforehand) and follows the pager from now on.
     */
    public void setViewPager(ViewPager pager) {
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        // The listener is added beside the pager's other listeners and removed from a previous
        // pager; the library sets it with setOnPageChangeListener, which replaces any listener the
        // pager had.
        pager.addOnPageChangeListener(pageListener);
        currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0f;
        tabsContainer.removeAllViews();
        // A pager without an adapter fails here with a NullPointerException, while the library
        // checks for this first and throws IllegalStateException.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            addTab(i, pager.getAdapter().getPageTitle(i));
        }
        updateTabStyles();
        post(new Runnable() {
            @Override
            public void run() {
                scrollToChild(currentPosition, 0);
            }
        });
    }

    /**
     * The listener gets every page change of the pager after the strip has followed it.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegatePageListener = listener;
    }

    /**
     * The total width of the tabs in pixels (0 before the strip is laid out).
     */
    public int getWidthTabContainer() {
        return tabsContainer.getWidth();
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setAllCaps(true);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(position);
            }
        });
        tabsContainer.addView(tab, position, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    private void updateTabStyles() {
        int selected = pager != null ? pager.getCurrentItem() : 0;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setSelected(i == selected);
            tab.setTextColor(i == selected ? Color.BLACK : TEXT_COLOR);
        }
    }

    private void scrollToChild(int position, int offset) {
        if (tabsContainer.getChildCount() == 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        if (position > 0 || offset > 0) {
            // keep the previous tab partly visible
            newScrollX -= tabPadding * 2;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabsContainer.getChildCount() == 0 || currentPosition >= tabsContainer.getChildCount()) {
            return;
        }
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float left = currentTab.getLeft();
        float right = currentTab.getRight();
        if (currentPositionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            left = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * right;
        }
        int height = getHeight();
        // Only the indicator is drawn; the library's strip also draws an underline across the
        // whole strip and dividers between tabs.
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            if (position < tabsContainer.getChildCount()) {
                scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            }
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        private int scrollState = ViewPager.SCROLL_STATE_IDLE;

        @Override
        public void onPageSelected(int position) {
            updateTabStyles();
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                // no scroll follows a jump: move the indicator now
                currentPosition = position;
                currentPositionOffset = 0f;
                scrollToChild(position, 0);
                invalidate();
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                currentPosition = pager.getCurrentItem();
                currentPositionOffset = 0f;
                scrollToChild(currentPosition, 0);
                invalidate();
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }
}
