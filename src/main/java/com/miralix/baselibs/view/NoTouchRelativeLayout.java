/*
 * A RelativeLayout that keeps touches from its children: it intercepts each gesture at its own
 * level and, each time it does, sends a "lucky_pa" message through LuckyAgentWrapper with the
 * view's context.
 */
package com.miralix.baselibs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.miralix.statistics.wrapper.LuckyAgentWrapper;

public class NoTouchRelativeLayout extends RelativeLayout {


    public NoTouchRelativeLayout(Context context) {
        super(context);
    }

    public NoTouchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoTouchRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        LuckyAgentWrapper.onLuckyMessage(getContext(), "lucky_pa");
        // Returning true sends the gesture to this layout's own onTouchEvent.
        return true;
    }
}
