/*
 * Web view that, once given a parent view, asks that parent not to intercept touches for the rest
 * of a gesture, so the page handles drags itself. Each of the three touch hooks sends that request
 * for every action except UP and CANCEL. In dispatchTouchEvent a CANCEL instead lifts the request
 * and notifies the touch callback. Scroll changes are logged and forwarded to an optional
 * listener.
 */
package com.miralix.baselibs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebView;
import com.miralix.baselibs.utils.LogUtil;
import com.miralix.yaoweblibrary.YaoWebView;

public class CusWebView extends YaoWebView {

    private ScrollViewListener scrollListener = null;
    private ViewGroup parentView ;
    private onTouchCallback touchCallback ;

    public CusWebView(Context context) {
        super(context);
    }

    public CusWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CusWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTouchCallback(onTouchCallback _callBack){
        touchCallback = _callBack ;
    }

    public void setParentView(ViewGroup _parentView){
        parentView = _parentView ;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // With no parent, every event goes straight to the superclass; UP passes through without
        // changing the parent's intercept flag.
        if (parentView == null || event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL){
            if (parentView != null && event.getAction() == MotionEvent.ACTION_CANCEL){
                parentView.requestDisallowInterceptTouchEvent(false);
                if (touchCallback != null){
                    touchCallback.onDispatchTouchEventCancel(event);
                }
            }
            return super.dispatchTouchEvent(event);
        }else{
            // Actions are compared unmasked, so any value other than exact UP or CANCEL, including
            // DOWN and MOVE, reaches this branch.
            parentView.requestDisallowInterceptTouchEvent(true);
            return super.dispatchTouchEvent(event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (parentView == null || event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL){
            return super.onTouchEvent(event);
        }else{
            // Repeats the request for events that reach onTouchEvent.
            parentView.requestDisallowInterceptTouchEvent(true);
            return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (parentView == null || event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL){
            return super.onInterceptTouchEvent(event);
        }else{
            parentView.requestDisallowInterceptTouchEvent(true);
            return super.onInterceptTouchEvent(event);
        }
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        LogUtil.d("CusWebView","y : "+t);
        if (scrollListener != null) {
            // This view is passed as the WebView argument; t and oldt are the new and previous
            // vertical scroll offsets.
            scrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }


    @Override
    public void destroy() {
        super.destroy();
        // References are cleared after the superclass destroy, so the view keeps no callbacks or
        // parent afterwards.
        setOnTouchCallback(null);
        setScrollViewListener(null);
        setParentView(null);
    }

    public interface ScrollViewListener {

        void onScrollChanged(WebView scrollView,
                             int x, int y, int oldx, int oldy);

    }

    public interface onTouchCallback{
        void onDispatchTouchEventCancel(MotionEvent event);
    }


}
