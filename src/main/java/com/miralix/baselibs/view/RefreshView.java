/*
 * Paints a solid background colour over its whole area and cuts three transparent circular holes
 * in it: a large one at the centre and two smaller ones shifted left and right by spaceY. A
 * ViewGroup draws its children after onDraw, so they appear on top. onLayout records the size that
 * onDraw and setSpaceY depend on.
 */
package com.miralix.baselibs.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.miralix.baselibs.R;
import com.miralix.baselibs.utils.LogUtil;

public class RefreshView extends RelativeLayout {

    private final String TAG = "CustomRefreshView";
    private Context mContext;
    private int bgColor = 0xffffffff;
    private float bigCircleRadius = 0, smallCircleRadius = 0;
    private float maxHeight = 0, maxWidth = 0;
    private float spaceY = 0;
    private Paint mPaint;
    private RectF rect;

    public RefreshView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public RefreshView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RefreshView);
        bgColor = a.getColor(R.styleable.RefreshView_bg_color, 0xffffffff);
        // These defaults are in pixels; the one-argument constructor leaves both radii at 0, so it
        // cuts no holes.
        bigCircleRadius = a.getDimension(R.styleable.RefreshView_big_circle_radius, 70);
        smallCircleRadius = a.getDimension(R.styleable.RefreshView_small_circle_radius, 30);
        a.recycle();
        init();
    }

    private void init() {
        // A layout draws nothing by default; this view fills itself in onDraw.
        setWillNotDraw(false);
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setAntiAlias(true);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The offscreen layer means the holes clear only this view's pixels; before the first
        // layout rect is null and the layer covers the whole canvas.
        int count = canvas.saveLayer(
                rect,
                mPaint, Canvas.ALL_SAVE_FLAG);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.drawColor(bgColor);
        // SRC_IN keeps the source only where the destination has alpha, and the source is
        // transparent, so each circle erases the background it covers.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        mPaint.setColor(Color.TRANSPARENT);
        canvas.drawCircle(maxWidth / 2, maxHeight / 2, bigCircleRadius, mPaint);
        canvas.drawCircle(maxWidth / 2 - spaceY, maxHeight / 2, smallCircleRadius, mPaint);
        canvas.drawCircle(maxWidth / 2 + spaceY, maxHeight / 2, smallCircleRadius, mPaint);
        mPaint.setXfermode(null);
        mPaint.setColor(0xffffffff);
        canvas.restoreToCount(count);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        maxHeight = b - t;
        maxWidth = r - l;
        LogUtil.d(TAG, "maxHeight:" + maxHeight);
        LogUtil.d(TAG, "maxWidth:" + maxWidth);
        rect = new RectF(0, 0, r - l, b - t);
    }

    public void setSpaceY(float spaceY) {
        // Scales by a tenth of the width: width 500 and factor 2 put each small circle 100 pixels
        // from the centre, while before layout the width and so the offset are 0.
        this.spaceY = maxWidth / 10 * spaceY;
        invalidate();
    }

    public void setBgColor(int bgColor) {
        // Takes effect on the next redraw.
        this.bgColor = bgColor;
    }
}
