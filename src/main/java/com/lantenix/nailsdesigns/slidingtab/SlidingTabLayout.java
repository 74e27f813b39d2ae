/*
 * Builds one TextView per adapter page inside a horizontal LinearLayout when setViewPager is
 * called, and draws the underline itself in dispatchDraw, below the tab at the pager's current
 * item. A page-selection listener scrolls the strip and asks for a redraw, and a tap on a tab sets
 * the pager's item. The colorizer is read at draw time, but distributeEvenly is read only while
 * tabs are built.
 */
package com.lantenix.nailsdesigns.slidingtab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Tab strip for a ViewPager: one title a page; the current page's title is underlined in the
 * colour that the colorizer gives for its position, and a tap on a title selects its page.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    private final LinearLayout strip;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private boolean distributeEvenly;
    /**
     * Until a colorizer is set, the underline is white.
     */
    private TabColorizer tabColorizer = position -> Color.WHITE;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Lets the strip stretch to the full width when the tabs together are narrower.
        setFillViewport(true);
        // This is 3 dp in pixels, truncated: at density 2.75 that is 8.25, so 8 px.
        indicatorHeight = (int) (3 * getResources().getDisplayMetrics().density);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Takes effect only for tabs built by a later setViewPager call.
     */
    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        this.tabColorizer = tabColorizer;
        invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        strip.removeAllViews();
        // The pager must already have its adapter; a null one would throw in the loop.
        PagerAdapter adapter = viewPager.getAdapter();
        // The tabs get 16 dp of padding on each side and half of that above and below: at density
        // 3, 48 px and 24 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(Color.WHITE);
            tab.setAllCaps(true);
            tab.setPadding(padding, padding / 2, padding, padding / 2);
            final int position = i;
            tab.setOnClickListener(view -> viewPager.setCurrentItem(position));
            // Width 0 with weight 1 splits the width equally among the tabs; otherwise each tab is
            // as wide as its text.
            strip.addView(tab, distributeEvenly
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                View tab = strip.getChildAt(position);
                // Scrolls so the chosen tab's left edge is at the start of the visible area, as
                // far as the scroll range allows.
                smoothScrollTo(tab.getLeft(), 0);
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (viewPager == null || strip.getChildCount() == 0) {
            return;
        }
        int position = viewPager.getCurrentItem();
        View tab = strip.getChildAt(position);
        indicatorPaint.setColor(tabColorizer.getIndicatorColor(position));
        // The rect spans the tab's width along the bottom indicatorHeight pixels; it is redrawn
        // only on selection, so it jumps between tabs rather than following a drag.
        canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
    }
}
