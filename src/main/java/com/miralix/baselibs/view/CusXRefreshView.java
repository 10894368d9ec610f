/*
 * Refresh container that decides once per gesture whether the first scroll step is mostly
 * horizontal. If it is, the gesture's remaining events go through dispatchTouchEventSupper instead
 * of the normal dispatch. A GestureDetector fed from dispatchTouchEvent sets horizontalMode and
 * locks the choice through directionUnlocked. UP or CANCEL unlocks it and clears horizontalMode
 * and the recorded disallow-intercept request.
 */
package com.miralix.baselibs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.andview.refreshview.XRefreshView;

public class CusXRefreshView extends XRefreshView {

    private GestureDetector gestureDetector ;
    /**
     * Last value passed to requestDisallowInterceptTouchEvent, cleared at each gesture end.
     */
    private boolean parentDisallowIntercept = false ;
    private boolean horizontalMode = false ;
    // 是否尚未判定手势的方向
    private boolean directionUnlocked = true;
    public CusXRefreshView(Context context) {
        super(context);
        initGesture();
    }

    public CusXRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGesture();
    }

    private void initGesture(){
        gestureDetector = new GestureDetector(getContext(),gestureListener);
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
            // Absolute distances: distanceX -12 and distanceY 5 give 12 and 5, so the step counts
            // as horizontal; equal values also count as horizontal.
            float x = distanceX < 0 ? -distanceX : distanceX;
            float y = distanceY < 0 ? -distanceY : distanceY;
            // 判定手势方向
            if (directionUnlocked) {
                // 左右滑动
                horizontalMode = x >= y;
                // Later scroll steps in the same gesture cannot change the mode.
                directionUnlocked = false;
            }
            return true;
        }

        @Override
        public void onLongPress(final MotionEvent e) {
        }

        @Override
        public boolean onFling(final MotionEvent e1, final MotionEvent e2,
                               final float velocityX, final float velocityY) {
            Log.d("CusLoopViewPager","onFling");
            return false;
        }
    };

    public void reset(MotionEvent event){

            // Marks the direction as already decided with horizontalMode off, so scrolling cannot
            // switch to horizontal until the next UP or CANCEL unlocks it.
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
            // The detector is the first operand, so it sees every DOWN and MOVE and can lock the
            // direction before horizontalMode is read; whenever horizontalMode is set, both of the
            // next branches end in dispatchTouchEventSupper.
            if (gestureDetector.onTouchEvent(event) && parentDisallowIntercept && horizontalMode){
                return dispatchTouchEventSupper(event);
            }else if (horizontalMode){
                return dispatchTouchEventSupper(event);
            }else{
                Log.d("CusLoopViewPager","run here");
                return super.dispatchTouchEvent(event);
            }
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Recorded before passing up, so dispatchTouchEvent can test it.
        parentDisallowIntercept = disallowIntercept ;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.d("CusLoopViewPager","onInterceptTouchEvent action : "+ev.getAction());
        return super.onInterceptTouchEvent(ev);
    }
}
