/*
 * ViewPager whose intercept check catches IllegalArgumentException and
 * ArrayIndexOutOfBoundsException from the standard logic, logging them and reporting no
 * interception.
 */
package com.miralix.baselibs.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.miralix.baselibs.utils.LogUtil;

public class HackyViewPager extends ViewPager {
    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev){
        // Defaults to false: when either exception is caught, the pager does not take the event
        // and it continues to the child.
        boolean result = false;
        try{
            result = super.onInterceptTouchEvent(ev);
        }catch (IllegalArgumentException x){
            LogUtil.e("HackyViewPager","hacky viewpager error1");
        }catch (ArrayIndexOutOfBoundsException e){
            LogUtil.e("HackyViewPager","hacky viewpager error2");
        }
        return result;
    }
}
