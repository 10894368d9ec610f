/*
 * Direction-locking refresh container for web content that also tracks whether the enclosing
 * parent may scroll. The first scroll step of a gesture fixes the direction, and an upward
 * vertical first step also sets parentCanScroll to false. While the gesture is horizontal or the
 * parent may not scroll, DOWN also goes through the normal dispatch, MOVE is passed to e, and the
 * event is then sent through dispatchTouchEventSupper. Otherwise only the normal dispatch runs.
 */
package com.miralix.baselibs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.andview.refreshview.XRefreshView;
import com.miralix.baselibs.utils.LogUtil;

public class CusXRefreshWebView extends XRefreshView {

    private GestureDetector gestureDetector ;
    private boolean parentDisallowIntercept = false ;
    private boolean horizontalMode = false ;
    // 是否尚未判定手势的方向
    private boolean directionUnlocked = true;
    /**
     * Only setIsParentCanScroll(true) sets it back; gesture end leaves it unchanged.
     */
    private boolean parentCanScroll = true;
    public CusXRefreshWebView(Context context) {
        super(context);
        initGesture();
    }

    public CusXRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGesture();
    }

    private void initGesture(){
        gestureDetector = new GestureDetector(getContext(),gestureListener);
    }

    public void setIsParentCanScroll(boolean _b){
        parentCanScroll = _b;
    }

    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public void onShowPress(final MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(final MotionEvent e) {

            return false;
        }

        @Override
        public boolean onScroll(final MotionEvent e1, final MotionEvent e2,
                                final float distanceX, final float distanceY) {
            LogUtil.d("CusLoopViewPager","distanceY : "+distanceY);
            boolean result = false ;
            // distanceY is the previous y minus the current one, so a positive value means the
            // finger moved up; e.g. distanceX 3 and distanceY 10 is an upward vertical step.
            float x = distanceX < 0 ? -distanceX : distanceX;
            float y = distanceY < 0 ? -distanceY : distanceY;
            if (x >= y){
                // True only for horizontal steps, which decides the detector test in the first
                // branch of dispatchTouchEvent.
                result = true ;
                // 左右滑动
                if (directionUnlocked) {
                    horizontalMode = true;
                    directionUnlocked = false;
                }
            }else{
                result = false ;
                if (directionUnlocked) {
                    // 上下滑动时，如果是上滑，给父布局设置为不可滑动
                    if (distanceY > 0){
                        setIsParentCanScroll(false);
                    }
                    horizontalMode = false;
                    directionUnlocked = false;
                }
            }
            return result;
        }

        @Override
        public void onLongPress(final MotionEvent e) {
        }

        @Override
        public boolean onFling(final MotionEvent e1, final MotionEvent e2,
                               final float velocityX, final float velocityY) {
            return false;
        }
    };

    public void reset(MotionEvent event){

        // Marks the direction as already decided, so neither horizontalMode nor parentCanScroll
        // changes from scrolling until the next UP or CANCEL.
        horizontalMode = false;
        directionUnlocked = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP ||
                event.getAction() == MotionEvent.ACTION_CANCEL){
            directionUnlocked = true;
            horizontalMode = false ;
            parentDisallowIntercept = false;
            return super.dispatchTouchEvent(event);
        }else{
            // The detector runs first on every DOWN and MOVE, so the direction can be locked
            // before the flags are tested.
            if (gestureDetector.onTouchEvent(event) && (parentDisallowIntercept && horizontalMode || !parentCanScroll)){
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    // DOWN reaches both the normal dispatch, whose result is discarded, and
                    // dispatchTouchEventSupper, whose result is returned.
                    super.dispatchTouchEvent(event);
                }else if (event.getAction() == MotionEvent.ACTION_MOVE){
                    e(event);
                }
                return dispatchTouchEventSupper(event);
            }else if (horizontalMode || !parentCanScroll){
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    super.dispatchTouchEvent(event);
                }else if (event.getAction() == MotionEvent.ACTION_MOVE){
                    e(event);
                }
                return dispatchTouchEventSupper(event);
            }else{
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    Log.d("CusLoopViewPager", "mIsParentCanScroll : "+ parentCanScroll);
                    Log.d("CusLoopViewPager", "mIsHorizontalMode : "+horizontalMode);
                }
                return super.dispatchTouchEvent(event);
            }
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Recorded so the first branch of dispatchTouchEvent can test it.
        parentDisallowIntercept = disallowIntercept ;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }
}
