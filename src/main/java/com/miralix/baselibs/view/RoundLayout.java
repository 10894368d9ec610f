/*
 * Clips everything the layout draws, its own background and its children, to a rounded rectangle
 * matching its measured size, with a corner radius read from the radius attribute in pixels,
 * default 20.
 */
package com.miralix.baselibs.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.miralix.baselibs.R;

public class RoundLayout extends RelativeLayout {
    private Path clipPath;
    private float radius = 20f;
    private RectF bounds;

    public RoundLayout(Context context) {
        this(context, null);
    }

    public RoundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleFrameLayout);
        radius = a.getDimensionPixelSize(R.styleable.RoundAngleFrameLayout_radius, (int) radius);
        a.recycle();
        init();
    }


    private void init() {
        setWillNotDraw(false);
        clipPath = new Path();
        bounds = new RectF();
    }


    private void updatePath(){
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
    }


    public void setRoundLayoutRadius(float radius){
        this.radius = radius;
        // The new radius reaches the path only through this rebuild, since onLayout may not run
        // again.
        updatePath();
        postInvalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The path is rebuilt after every layout so it follows size changes; until then bounds are
        // empty.
        bounds.set(0f, 0f, getMeasuredWidth(), getMeasuredHeight());
        updatePath();
    }

    @Override
    public void draw(Canvas canvas) {
        // A radius of 0 or less skips the clip entirely.
        if(radius>0){
            canvas.clipPath(clipPath);
        }
        super.draw(canvas);
    }
}
