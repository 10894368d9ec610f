/*
 * ViewPager whose paging by touch can be switched off with setPagerEnabled.
 */
package com.miralix.baselibs.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager进行手动控制，可以禁止Pager滑动
 */

public class NoScrollViewPager extends ViewPager {

    private boolean pagerEnabled = true ;

    public NoScrollViewPager( Context context) {
        super(context);
    }


    public NoScrollViewPager( Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Short-circuit: when disabled, the superclass never sees the event and false is returned,
        // so the pager neither drags nor consumes the touch.
        return pagerEnabled&&super.onTouchEvent(ev);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pagerEnabled && super.onInterceptTouchEvent(ev);
    }

    /**
     * 设置是否允许滑动
     * @param _b
     */
    public void setPagerEnabled(boolean _b){
        // Takes effect from the next touch event; enabled by default.
        pagerEnabled = _b ;
    }

}
