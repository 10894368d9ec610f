/*
 * Stand-in for CommonTabLayout of a modified FlycoTabLayout (com.flyco.tablayout), which no
 * registry serves. Written from its callers in this project: a horizontally scrollable strip of
 * text tabs with a selected state, taps reported as select or reselect, and the indicator style
 * that draws a bitmap under the selected tab.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends FrameLayout {

    /** The indicator style that draws the given drawable under the selected tab. */
    private static final int STYLE_DRAWABLE = 3;
    private static final int COLOR_SELECTED = 0xFF222222;
    private static final int COLOR_UNSELECTED = 0xFF888888;

    private final HorizontalScrollView scrollView;
    private final LinearLayout tabsContainer;
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private final Rect indicatorRect = new Rect();
    private OnTabSelectListener listener;
    private int currentTab;
    private boolean tabSpaceEqual = true;
    private int indicatorStyle;
    private Bitmap indicatorBitmap;
    private int indicatorWidth;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        // No tl_ layout attributes are read in this stub: colours, text size, bold and padding are
        // fixed, where FlycoTabLayout takes them from attributes.
        super(context, attrs);
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setFillViewport(true);
        tabsContainer = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                drawIndicator(canvas);
            }
        };
        scrollView.addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows one tab per entry; an empty list leaves the strip empty. */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        // An empty list is accepted here, whereas FlycoTabLayout throws IllegalStateException for
        // a null or empty list.
        this.tabEntities.clear();
        this.tabEntities.addAll(tabEntities);
        if (currentTab >= this.tabEntities.size()) {
            currentTab = 0;
        }
        notifyDataSetChanged();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Tabs share the width equally, or each takes its text's width and the strip scrolls. */
    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        this.tabSpaceEqual = tabSpaceEqual;
        notifyDataSetChanged();
    }

    /** Selects a tab without telling the listener. */
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabSelection();
        post(new Runnable() {
            @Override
            public void run() {
                View tab = tabsContainer.getChildAt(CommonTabLayout.this.currentTab);
                if (tab != null) {
                    scrollView.smoothScrollTo(tab.getLeft() - (scrollView.getWidth() - tab.getWidth()) / 2, 0);
                }
            }
        });
    }

    /** With style 3, draws the drawable under the selected tab, size dp wide. */
    public void setIndicatorStyle(int style, int drawableRes, int size) {
        indicatorStyle = style;
        clearBitmap();
        indicatorBitmap = BitmapFactory.decodeResource(getResources(), drawableRes);
        indicatorWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size,
                getResources().getDisplayMetrics());
    }

    /** Frees the indicator bitmap; no indicator is drawn afterwards. */
    public void clearBitmap() {
        if (indicatorBitmap != null) {
            indicatorBitmap.recycle();
            indicatorBitmap = null;
        }
        tabsContainer.invalidate();
    }

    private void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        for (int i = 0; i < tabEntities.size(); i++) {
            TextView tab = new TextView(getContext());
            // Only the title is shown; the selected and unselected icons that FlycoTabLayout draws
            // with the text go unused here.
            tab.setText(tabEntities.get(i).getTabTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(padding, 0, padding, 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == currentTab) {
                        if (listener != null) {
                            listener.onTabReselect(position);
                        }
                    } else {
                        setCurrentTab(position);
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    }
                }
            });
            tabsContainer.addView(tab, tabSpaceEqual
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        updateTabSelection();
    }

    private void updateTabSelection() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == currentTab;
            tab.setSelected(selected);
            tab.setTextColor(selected ? COLOR_SELECTED : COLOR_UNSELECTED);
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        tabsContainer.invalidate();
    }

    private void drawIndicator(Canvas canvas) {
        View tab = tabsContainer.getChildAt(currentTab);
        if (indicatorStyle != STYLE_DRAWABLE || indicatorBitmap == null || tab == null) {
            return;
        }
        int width = indicatorWidth > 0 ? indicatorWidth : indicatorBitmap.getWidth();
        int height = indicatorBitmap.getHeight() * width / Math.max(1, indicatorBitmap.getWidth());
        int left = tab.getLeft() + (tab.getWidth() - width) / 2;
        int bottom = tabsContainer.getHeight();
        indicatorRect.set(left, bottom - height, left + width, bottom);
        canvas.drawBitmap(indicatorBitmap, null, indicatorRect, null);
    }
}
