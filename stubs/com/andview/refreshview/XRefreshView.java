/*
 * Stand-in for XRefreshView (com.andview.refreshview), a pull-to-refresh layout that no registry
 * serves. Written from its callers in this project (CusXRefreshView, CusXRefreshWebView and the
 * screens that use them): pull-down refresh over the content child with a custom header
 * (IHeaderCallBack). Load-more is not part of it; the callers always switch it off.
 */
package com.andview.refreshview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.andview.refreshview.callback.IHeaderCallBack;

public class XRefreshView extends LinearLayout {

    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_REFRESHING = 2;
    private static final int STATE_FINISHED = 3;
    /** Milliseconds the header springs back in. */
    private static final int BACK_DURATION = 300;
    /** Milliseconds the finished header stays before it springs back. */
    private static final int FINISH_DELAY = 400;

    private View headerView;
    private IHeaderCallBack headerCallBack;
    private SimpleXRefreshListener listener;
    private boolean pullRefreshEnable = true;
    private int headMoveLargestDistance;
    private int state = STATE_NORMAL;
    /** How far header and content are moved down. */
    private int offsetY;
    /** The pull distance before rounding to pixels; the finger moves twice as far. */
    private float pullDistance;
    private boolean dragging;
    private float downX;
    private float downY;
    private float lastY;
    private final int touchSlop;
    private ValueAnimator backAnimator;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Only onRefresh exists in this stub; XRefreshView's listener also has load-more and other
     * hooks.
     */
    public static class SimpleXRefreshListener {
        /** A pull was released past the header height. */
        public void onRefresh(boolean isPullDown) {
        }
    }

    public void setXRefreshViewListener(SimpleXRefreshListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    /** Load-more is not part of this stand-in. */
    public void setPullLoadEnable(boolean enable) {
    }

    /** Load-more is not part of this stand-in, so there is no footer to move. */
    public void setMoveFootWhenDisablePullLoadMore(boolean move) {
    }

    /** The farthest the header can be pulled, in pixels; 0 for no limit. */
    public void setHeadMoveLargestDistence(int distance) {
        headMoveLargestDistance = distance;
    }

    /** Puts the header above the content; it should implement IHeaderCallBack to follow the pull. */
    public void setCustomHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        headerCallBack = header instanceof IHeaderCallBack ? (IHeaderCallBack) header : null;
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Ends a refresh: the header shows it finished, then header and content go back to rest. */
    public void stopRefresh() {
        if (state != STATE_REFRESHING) {
            return;
        }
        state = STATE_FINISHED;
        if (headerCallBack != null) {
            headerCallBack.onStateFinish(true);
        }
        animateTo(0, FINISH_DELAY, new Runnable() {
            @Override
            public void run() {
                state = STATE_NORMAL;
                if (headerCallBack != null) {
                    headerCallBack.onStateNormal();
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The content fills the whole view; the header hangs above it, out of sight at rest.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView) {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop() + offsetY;
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == headerView) {
                child.layout(left, top - child.getMeasuredHeight(), left + child.getMeasuredWidth(), top);
            } else {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int childLeft = left + lp.leftMargin;
                int childTop = top + lp.topMargin;
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
                        childTop + child.getMeasuredHeight());
            }
        }
    }

    /**
     * Pulls the header down when the content is at its top and the finger moves down; every other
     * gesture goes to the children.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = lastY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getRawY();
                float dy = y - lastY;
                lastY = y;
                if (!dragging && canStartPull(ev)) {
                    dragging = true;
                    if (backAnimator != null) {
                        backAnimator.cancel();
                    }
                    pullDistance = offsetY;
                    sendToChildren(ev, MotionEvent.ACTION_CANCEL);
                    return true;
                }
                if (dragging) {
                    pull(dy);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Dispatches straight to the children, with no pull handling. */
    public boolean dispatchTouchEventSupper(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Gives up a pull in progress (the header goes back to rest) and hands the gesture back to the
     * children, which were sent a cancel when the pull began, so they get a fresh down here.
     */
    public void e(MotionEvent ev) {
        lastY = ev.getRawY();
        if (!dragging) {
            return;
        }
        dragging = false;
        setReady(false);
        animateTo(0, 0, null);
        sendToChildren(ev, MotionEvent.ACTION_DOWN);
    }

    private boolean canStartPull(MotionEvent ev) {
        float dy = ev.getRawY() - downY;
        // No pull starts until a custom header implementing IHeaderCallBack is set, since this
        // stub adds no default header as XRefreshView does.
        if (!pullRefreshEnable || headerCallBack == null || state == STATE_REFRESHING
                || state == STATE_FINISHED || dy <= touchSlop || dy < Math.abs(ev.getRawX() - downX)) {
            return false;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child.canScrollVertically(-1)) {
                return false;
            }
        }
        return true;
    }

    private void pull(float dy) {
        pullDistance = Math.max(0, pullDistance + dy / 2);
        if (headMoveLargestDistance > 0) {
            pullDistance = Math.min(pullDistance, headMoveLargestDistance);
        }
        moveTo((int) pullDistance);
        setReady(offsetY >= headerCallBack.getHeaderHeight());
    }

    private void setReady(boolean ready) {
        if (ready && state == STATE_NORMAL) {
            state = STATE_READY;
            headerCallBack.onStateReady();
        } else if (!ready && state == STATE_READY) {
            state = STATE_NORMAL;
            headerCallBack.onStateNormal();
        }
    }

    private void release() {
        if (state == STATE_READY) {
            state = STATE_REFRESHING;
            headerCallBack.onStateRefreshing();
            animateTo(headerCallBack.getHeaderHeight(), 0, null);
            if (listener != null) {
                listener.onRefresh(true);
            }
        } else {
            animateTo(0, 0, null);
        }
    }

    private void moveTo(int target) {
        int delta = target - offsetY;
        if (delta == 0) {
            return;
        }
        offsetY = target;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetTopAndBottom(delta);
        }
        invalidate();
        if (headerCallBack != null) {
            int height = headerCallBack.getHeaderHeight();
            headerCallBack.onHeaderMove(height > 0 ? (double) offsetY / height : 0, offsetY, delta);
        }
    }

    private void animateTo(int target, long delay, final Runnable endAction) {
        if (backAnimator != null) {
            backAnimator.cancel();
        }
        backAnimator = ValueAnimator.ofInt(offsetY, target);
        backAnimator.setDuration(BACK_DURATION);
        backAnimator.setStartDelay(delay);
        backAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        if (endAction != null) {
            backAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    endAction.run();
                }
            });
        }
        backAnimator.start();
    }

    private void sendToChildren(MotionEvent ev, int action) {
        MotionEvent copy = MotionEvent.obtain(ev);
        copy.setAction(action);
        super.dispatchTouchEvent(copy);
        copy.recycle();
    }
}
