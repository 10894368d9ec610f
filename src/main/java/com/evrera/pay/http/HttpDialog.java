/*
 * Shows and hides one modal loading spinner through a process-wide singleton. getInstance rebinds
 * the singleton to the latest context on every call, so the next showProgress builds its dialog
 * against that context. showProgress always closes any dialog it already holds before opening a
 * new one, so at most one spinner is tracked at a time. dismissProgress closes that spinner and
 * forgets it.
 */
package com.evrera.pay.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.evrera.pay.util.KeyboardUtil;
import com.evrera.pay.util.UmfCompatUtil;
import com.evrera.pay.util.UmfLog;
import com.evrera.pay.util.ViewUtil;

public class HttpDialog{

    private Dialog dialog;
    private static final String logTag = HttpDialog.class.getSimpleName();
    private static HttpDialog instance;
    private Context context;

    /**
     * The instance is created lazily, but its context is overwritten on every call. Callers should
     * therefore call this right before showing or dismissing rather than keep an older returned
     * object.
     */
    public static HttpDialog getInstance(Context context) {
        if (HttpDialog.instance == null) {
            HttpDialog.instance = new HttpDialog();
        }
        HttpDialog.instance.context = context;
        return HttpDialog.instance;
    }

    public void dismissProgress() {

        try {
            // Only a showing dialog is dismissed. If dismiss throws, the exception is logged and
            // the field keeps the old reference, because the null assignment is skipped.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        } catch (Exception e) {
            UmfLog.e(logTag, e.getMessage());
        }
    }

    public void showProgress() {
        showProgress(true);
    }

    /**
     * able becomes the dialog's cancelable flag, so false stops a back press from closing the
     * spinner; the no-argument overload passes true.
     */
    public void showProgress(boolean able) {

        // The keyboard helper takes an Activity, so it is called only when the bound context is
        // one.
        if (context instanceof Activity) {
            KeyboardUtil.hideKeyboard((Activity) context);
        }

        // Closing the previous dialog first stops a repeated call from leaving an untracked
        // spinner on screen.
        dismissProgress();
        dialog = new LoadingDialog(context, -1);
        dialog.setCancelable(able);
        dialog.show();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);

        Window dialogWindow = dialog.getWindow();

        // Eight radii, an x and y pair for each corner and all 4 dp, give a rounded rectangle.
        // Padding of 20 dp on every side keeps the spinner off its edges. Alpha 0xaa is 170 of
        // 255, so the backdrop is partly see-through.
        final float roundSize = ViewUtil.dip2px(4.0F);
        RoundRectShape rr = new RoundRectShape(new float[] { roundSize,
                roundSize,// 左上角
                roundSize, roundSize,// 右上角
                roundSize, roundSize,// 右下角
                roundSize, roundSize,// 左下角

        }, null, null);
        ShapeDrawable shape = new ShapeDrawable(rr);
        shape.setPadding(ViewUtil.dip2px(20.0F), ViewUtil.dip2px(20.0F), ViewUtil.dip2px(20.0F), ViewUtil.dip2px(20.0F));
        shape.setAlpha(0xaa);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // The outer column is transparent, so only the rounded box behind the spinner is visible.
        content.setBackgroundColor(0);

        RelativeLayout progressContainer = new RelativeLayout(context);

        UmfCompatUtil.setBackground(progressContainer, shape);

        ProgressBar pb = new ProgressBar(context);

        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        progressContainer.addView(pb, relativeParams);

        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.gravity = Gravity.CENTER;

        content.addView(progressContainer, linearParams);

        // Replaces the shown window's content with the transparent column, filling the window,
        // with the spinner box centered inside it.
        dialogWindow.setContentView(content, layoutParams);
    }

}
