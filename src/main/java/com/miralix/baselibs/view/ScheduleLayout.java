/*
 * Builds its children in code: a 60dp ring image and two hidden red labels, one centred for the
 * award and one along the bottom for the prop. Mode, progress, listener and run state all pass
 * straight through to the ScheduleImageView; this layout adds only the award flash and the prop
 * label. The award label hides through a posted Runnable, which each new award and remove() cancel
 * first.
 */
package com.miralix.baselibs.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.miralix.baselibs.R;
import com.miralix.baselibs.utils.ScreenUtil;

/**
 * The reading-reward ring of a news page: a ScheduleImageView, the prop the server gives the ring
 * (shown under it) and, for two seconds after an award, the amount won (shown over it).
 */
public class ScheduleLayout extends FrameLayout {
    private ScheduleImageView scheduleView;
    private TextView awardView;
    private TextView propView;
    /**
     * Kept as one instance so removeCallbacks can find and drop a pending hide posted on this
     * view.
     */
    private final Runnable hideAward = new Runnable() {
        @Override
        public void run() {
            awardView.setVisibility(View.GONE);
        }
    };

    public ScheduleLayout(Context context) {
        super(context);
        int size = ScreenUtil.dip2px(context, 60);
        scheduleView = new ScheduleImageView(context);
        scheduleView.setImageResource(R.mipmap.news_schedule_ring);
        // Added first, so the labels added after it draw on top of the ring.
        addView(scheduleView, new LayoutParams(size, size));
        awardView = label(Gravity.CENTER);
        propView = label(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    private TextView label(int gravity) {
        TextView view = new TextView(getContext());
        view.setTextColor(Color.parseColor("#FF5656"));
        view.setVisibility(View.GONE);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    public void initProgressAndMode(int mode, int awardTimes, boolean isAutoRun, int value, int maxTime) {
        scheduleView.initValueAndMode(mode, awardTimes, isAutoRun, value, maxTime);
    }

    public void setScheduleListener(OnScheduleListener listener) {
        scheduleView.setListener(listener);
    }

    /**
     * The server's answer to an award: seedNum of seedType was won.
     */
    public void awardLayoutRefresh(int seedType, int seedNum) {
        // A zero or negative amount changes nothing, so an earlier award label keeps its own
        // timer.
        if (seedNum > 0) {
            awardView.setText("+" + seedNum);
            awardView.setVisibility(View.VISIBLE);
            // The earlier hide is cancelled so a second award within two seconds stays visible for
            // a full two seconds from its own arrival.
            removeCallbacks(hideAward);
            postDelayed(hideAward, 2000);
        }
    }

    /**
     * The prop of the ring ("0" is the server's success code).
     */
    public void setScheduleProp(String errorCode, String effect) {
        // The text is set even when hidden; any other code or an empty effect hides the label.
        boolean show = "0".equals(errorCode) && !TextUtils.isEmpty(effect);
        propView.setText(effect);
        propView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public int getAwardTimes() {
        return scheduleView.getAwardTimes();
    }

    public int getScheduleRunValue() {
        return scheduleView.getScheduleRunValue();
    }

    public void onTouchScreen() {
        scheduleView.onTouchScreen();
    }

    public void runSchedule() {
        scheduleView.runSchedule();
    }

    public void pauseSchedule() {
        scheduleView.pauseSchedule();
    }

    public void remove() {
        // The pending hide is dropped before teardown so it cannot run after the view is removed.
        removeCallbacks(hideAward);
        scheduleView.remove();
    }

    public interface OnScheduleListener extends ScheduleImageView.OnScheduleListener {
    }
}
