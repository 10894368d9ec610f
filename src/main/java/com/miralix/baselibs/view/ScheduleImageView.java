/*
 * Draws a round image inside a white disc with a red progress ring and drives that ring with a
 * one-second tick. initValueAndMode sets the mode, award count and ring size and restores progress
 * saved in shared preferences; runSchedule, onTouchScreen and onDraw (when an image is set) post
 * progressRunnable a second ahead, and the runnable advances runValue and invalidates, which leads
 * to the next onDraw and the next tick. In video mode the ring fills steadily while running; in
 * news mode it fills only up to circleValue, which touches raise in steps. A full ring notifies
 * the listener, counts an award and starts over until maxAwardTimes is reached.
 */
package com.miralix.baselibs.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.miralix.baselibs.R;
import com.miralix.baselibs.utils.SharedPreferencesUtil;
import com.miralix.baselibs.utils.ToastUtils;

public class ScheduleImageView extends AppCompatImageView {
    /**
     * One preferences key holds the progress for both modes.
     */
    public static final String THE_SCHEDULE_PROGRESS = "the_schedule_progress";
    public static final int THE_PROGRESS_MODE_VIDEO = 0;
    public static final int THE_PROGRESS_MODE_NEWS = 1;

    private int centerX;//中心X坐标
    private int centerY;//中心y坐标

    /**
     * Starts at -1, matching neither mode, so the runnable changes nothing until initValueAndMode
     * sets a mode.
     */
    private int mode = -1;
    /**
     * In news mode this is the target that runValue counts up to; touches raise it by whole steps.
     */
    private int circleValue = 0;//小圆环
    /**
     * Progress drawn on the ring, counted from 0 up to totalValue.
     */
    private int runValue = 0;
    /**
     * Lets the out-of-awards toast show only once per initValueAndMode.
     */
    private boolean awardTipShown = false;
    private int awardTimes = 0;//满足条件后获得奖励的次数
    private Paint mPaint;
    private float arcRadius;//圆环的半径
    private Context mContext;
    private float outerRadius;//大的实心圆半径
    private float innerRadius;//里面小的实心圆半径
    private float annulusWidth;//圆环的宽度
    private boolean maskEnabled = false;
    /**
     * scheduleTick checks this only in video mode; news mode ticks regardless.
     */
    private boolean running = false;
    private boolean isAutoRun = false;
    private int savedValue;
    /**
     * initValueAndMode sets step to a fifth of totalValue.
     */
    private int totalValue = 30, step = 6;
    private int maxAwardTimes = 3;

    private OnScheduleListener listener;

    public ScheduleImageView(Context context) {
        this(context, null);
    }

    public ScheduleImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScheduleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.ScheduleImageView);
        outerRadius = ta.getDimension(R.styleable.ScheduleImageView_out_circle_radius, 0f);
        innerRadius = ta.getDimension(R.styleable.ScheduleImageView_inner_circle_radius, 0f);
        annulusWidth = ta.getDimension(R.styleable.ScheduleImageView_annulus_width, 0f);

        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        // An XML outer radius of 0 falls back to half the smaller side, and the inner radius is
        // then reset to two thirds of the outer one, whatever the XML gave.
        outerRadius = outerRadius == 0f ? Math.min(centerX, centerY) : outerRadius;//大圆半径
        innerRadius = outerRadius / 3 * 2;//小圆
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        canvas.drawCircle(centerX, centerY, outerRadius, paint);//画大圆
        Drawable drawable = getDrawable();
        if (null != drawable && getWidth() != 0 && getHeight() != 0) {
            Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
            // Each draw cuts the image to a centred square, scales it to the inner diameter and
            // masks it to a circle.
            bmp = getCroppedRoundBitmap(bmp, (int) innerRadius);
            canvas.drawBitmap(bmp, centerX - innerRadius, centerY - innerRadius, null);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            // Example: outer 90 and inner 60 give a stroke of 15 and an arc radius of 75, so the
            // ring sits in the middle of the gap between image and disc edge.
            int strokeWidth = (int) (outerRadius - innerRadius) / 2;
            arcRadius = strokeWidth + innerRadius;//绘制进度的圆环
            mPaint.setStrokeWidth(strokeWidth);
            mPaint.setColor(Color.parseColor("#FF5656"));
            RectF oval = new RectF();
            oval.left = centerX - arcRadius;
            oval.right = centerX + arcRadius;
            oval.top = centerY - arcRadius;
            oval.bottom = centerY + arcRadius;
            // The degree scales with totalValue, so a full ring of 360 matches totalValue units.
            int degree = runValue * 360 / totalValue;//计算进度
            if (degree <= 360) {
                canvas.drawArc(oval, -90, degree, false, mPaint);
            }
            if (maskEnabled) {
                Paint paintHalfTop = new Paint();
                paintHalfTop.setColor(Color.parseColor("#A0ffffff"));
                canvas.drawCircle(centerX, centerY, outerRadius, paintHalfTop);
            }
            // Each draw with an image posts the next tick, which keeps the one-second loop going
            // as long as the runnable keeps invalidating.
            scheduleTick();
        }
    }

    /**
     * Crops the longer side evenly, so a 100x160 image keeps rows 30 to 129, scales the square to
     * radius*2, then draws a filled circle and composites the bitmap over it with SRC_IN so only
     * pixels inside the circle remain.
     */
    public Bitmap getCroppedRoundBitmap(Bitmap bmp, int radius) {
        int size = radius * 2;
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        if (h > w) {
            bmp = Bitmap.createBitmap(bmp, 0, (h - w) / 2, w, w);
        } else if (h < w) {
            bmp = Bitmap.createBitmap(bmp, (w - h) / 2, 0, h, h);
        }
        if (bmp.getWidth() != size || bmp.getHeight() != size) {
            bmp = Bitmap.createScaledBitmap(bmp, size, size, true);
        }
        Bitmap output = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawCircle(bmp.getWidth() / 2, bmp.getHeight() / 2, bmp.getWidth() / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bmp, rect, rect, paint);
        return output;
    }

    /**
     * 接货完成，刷新进度
     */
    public void setNewSchedule() {
        // Resets both target and progress, then posts a new tick, which video mode skips while
        // paused.
        circleValue = 0;
        runValue = 0;
        scheduleTick();
    }

    /**
     * @param adCurrentMode 当前广告的模式（视频的一直滚动rgb）和（新闻的满足条件下滚动）
     * @param times         当前接货次数
     * @param isAutoRun     视频自动滚动
     * @param value         动画总时间
     * @param maxTime       本次广告模式最多可以接几次货
     */
    public void initValueAndMode(int adCurrentMode, int times, boolean isAutoRun, int value, int maxTime) {
        awardTipShown = false;
        mode = adCurrentMode;
        awardTimes = times;
        this.isAutoRun = isAutoRun;
        totalValue = value;
        // value should be at least 5: a smaller value makes step 0, and roundProgress divides by
        // it.
        step = totalValue / 5;
        maxAwardTimes = maxTime;
        savedValue = getSaveValue(mContext);
        if (mode == THE_PROGRESS_MODE_NEWS) {
            if (awardTimes < maxAwardTimes) {
                runValue = savedValue;
                // The target is rounded one step ahead of the restored progress: 8 of 30 with step
                // 6 gives 12.
                circleValue = roundProgress(runValue);
                if (circleValue >= totalValue) {
                    circleValue = totalValue;
                }
                // The redraw runs onDraw, which starts the tick loop.
                postInvalidate();
            } else {
                // With no awards left, progress is restored and only the tip toast is shown.
                runValue = savedValue;
                if (!awardTipShown) {
                    if (mode == THE_PROGRESS_MODE_NEWS) {
                        ToastUtils.showLongToast(getContext(), getResources().getString(R.string.view_schedule_award_tip_news));
                    } else if (mode == THE_PROGRESS_MODE_VIDEO) {
                        ToastUtils.showLongToast(getContext(), getResources().getString(R.string.view_schedule_award_tip_video));
                    }
                    awardTipShown = true;
                }
            }
        } else if (mode == THE_PROGRESS_MODE_VIDEO) {
            // Video mode gets no redraw here; ticking waits for runSchedule.
            runValue = savedValue;
            if (runValue >= totalValue) {
                runValue = totalValue;
            }
        }
    }

    /**
     * 计算进度条章节
     */
    private int roundProgress(int circleValue) {
        // Moves to the end of the next step, rounding up when the remainder is over 2: with step
        // 6, 0 gives 6, 8 gives 12, 9 gives 18 and 28 gives 36, capped at totalValue 30.
        int x = (circleValue / step) + ((circleValue % step > 2 ? 1 : 0) + 1);
        x = x * step;
        return x >= totalValue ? totalValue : x;
    }

    /**
     * 接货
     */
    public void onTouchScreen() {
        if (awardTimes < maxAwardTimes) {
            // Only news mode responds, and only when the rounded target moves past the current
            // one; runValue 3 with circleValue 6 raises the target to 12.
            if (mode == THE_PROGRESS_MODE_NEWS && roundProgress(runValue) > circleValue) {
                circleValue = roundProgress(runValue);
                scheduleTick();
            }
        } else {
            if (!awardTipShown) {
                if (mode == THE_PROGRESS_MODE_NEWS) {
                    ToastUtils.showLongToast(getContext(), getResources().getString(R.string.view_schedule_award_tip_news));
                } else if (mode == THE_PROGRESS_MODE_VIDEO) {
                    ToastUtils.showLongToast(getContext(), getResources().getString(R.string.view_schedule_award_tip_video));
                }
                awardTipShown = true;
            }
        }
    }

    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mode == THE_PROGRESS_MODE_NEWS) {
                // postInvalidate only queues a redraw, so the draw it triggers sees the
                // incremented value.
                if (runValue < circleValue) {
                    postInvalidate();
                    runValue++;
                } else if (runValue == totalValue && awardTimes < maxAwardTimes) {//新闻接了一次货
                    // The listener must be set before the ring first fills; it is called without a
                    // null check.
                    listener.onGetAward();
                    awardTimes++;//计数
                    setNewSchedule();//清空当前的进度，重新开始
                    postInvalidate();
                }
            } else if (mode == THE_PROGRESS_MODE_VIDEO) {
                if (runValue < totalValue) {
                    postInvalidate();
                    runValue++;
                } else if (runValue == totalValue && awardTimes < maxAwardTimes) {//视频接了一次货
                    listener.onGetAward();
                    awardTimes++;//计数
                    setNewSchedule();
                    postInvalidate();
                }
            }
        }
    };

    private void scheduleTick() {
        // Paused video mode posts nothing; any other mode, including the unset -1, reposts the
        // tick.
        if (!running && mode == THE_PROGRESS_MODE_VIDEO)
            return;
        // Removing first keeps at most one tick pending, even though setNewSchedule and the
        // following redraw both post one.
        removeCallbacks(progressRunnable);
        if (awardTimes < maxAwardTimes) {
            postDelayed(progressRunnable, 1000);
        }
    }

    /**
     * 保存当前模式的进度
     */
    public void setSaveValue(Context context, int circleValue) {
        SharedPreferencesUtil.setInt(context, THE_SCHEDULE_PROGRESS, circleValue);
    }

    /**
     * 获取当前模式的进度
     */
    public int getSaveValue(Context context) {
        return SharedPreferencesUtil.getInt(context, THE_SCHEDULE_PROGRESS, 0);
    }

    public int getScheduleCircleValue() {
        return circleValue;
    }

    public int getScheduleRunValue() {
        return runValue;
    }

    public int getAwardTimes() {
        return awardTimes;
    }

    /**
     * 滚动条暂停
     */
    public void pauseSchedule() {
        running = false;
        removeCallbacks(progressRunnable);
        // Saves runValue, not circleValue, so news mode resumes from the drawn progress.
        setSaveValue(mContext, runValue);
    }

    /**
     * 滚动条继续运行
     */
    public void runSchedule() {
        running = true;
        // Posts the first tick directly; later ticks come from onDraw.
        removeCallbacks(progressRunnable);
        if (awardTimes < maxAwardTimes) {
            postDelayed(progressRunnable, 1000);
        } else {
            if (!awardTipShown) {
                if (mode == THE_PROGRESS_MODE_NEWS) {
                    ToastUtils.showLongToast(getContext(), getResources().getString(R.string.view_schedule_award_tip_news));
                } else if (mode == THE_PROGRESS_MODE_VIDEO) {
                    ToastUtils.showLongToast(getContext(), getResources().getString(R.string.view_schedule_award_tip_video));
                }
                awardTipShown = true;
            }
        }
    }

    public void setListener(OnScheduleListener l) {
        listener = l;
    }

    public void remove() {
        // Cancels and saves like pauseSchedule but leaves running unchanged.
        removeCallbacks(progressRunnable);
        setSaveValue(mContext, runValue);
    }


    public interface OnScheduleListener {
        void onGetAward();
    }
}
