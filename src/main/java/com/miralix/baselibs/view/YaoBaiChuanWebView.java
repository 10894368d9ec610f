/*
 * A web view that removes over-scroll and turns vertical drags into page-up and page-down
 * callbacks, while still passing every touch on to the parent class.
 */
package com.miralix.baselibs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.miralix.baselibs.utils.BaseNativeWebView;
import com.miralix.baselibs.utils.LogUtil;

public class YaoBaiChuanWebView extends BaseNativeWebView {
    String TAG= "YaoBaiChuanWebView";
    private float lastTouchY;
    public YaoBaiChuanWebView(Context context) {
        super(context);
    }

    public YaoBaiChuanWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YaoBaiChuanWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                                   int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
                                   boolean isTouchEvent) {
        // Passing 0 for both maximum over-scroll distances makes scrolling stop at the content
        // edges without any overshoot.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                0, 0, isTouchEvent);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                LogUtil.i(TAG, "ACTION_MOVE -==================");
                // Each time the finger travels more than 100 px from the anchor, one callback
                // fires and the anchor moves. For example, down at y=500 then a move to 390 gives
                // 110, so onPageUp fires; a further move to 280 fires it again.
                if (lastTouchY - ev.getY() > 100) {
                    Log.e(TAG, "上 ----=========上-------------------");
                    if (web!=null) {
                        web.onPageUp();
                    }
                    lastTouchY = ev.getY();
                } else if (lastTouchY - ev.getY() < -100) {
                    Log.e(TAG, "下  ===== 下-------------------");
                    if (web!=null) {
                        web.onPageDown();
                    }
                    lastTouchY = ev.getY();
                }
                break;
            // ACTION_DOWN sets the first anchor, so each gesture measures from where it began.
            case MotionEvent.ACTION_DOWN:
                lastTouchY = ev.getY();
                LogUtil.i(TAG, "Y =====:"+lastTouchY);
                break;
        }
        // The event is always passed on, so the page still scrolls normally and the callbacks are
        // extra.
        return super.onTouchEvent(ev);
    }

    public void setOnScroolChangedListener(ScrollInterface web){
        this.web=web;
    }

    public interface ScrollInterface{
       public void onPageDown();
        public void onPageUp();
    }

    public ScrollInterface web;
}
