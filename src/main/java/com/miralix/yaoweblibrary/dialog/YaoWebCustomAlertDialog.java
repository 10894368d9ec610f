/*
 * A single-button alert with an optional title and content. The constructor inflates the layout at
 * once, so setters can be used before show. Title, content and button text are cached in fields
 * and reapplied by initViews, so resetStyle can re-inflate without losing them. Tapping the button
 * calls onCLickOk and then dismiss. Every dismiss reports Trigger(null) before closing, so a
 * button tap produces onCLickOk followed by Trigger.
 */
package com.miralix.yaoweblibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.miralix.yaoweblibrary.R;

public class YaoWebCustomAlertDialog extends Dialog implements View.OnClickListener {
    public TextView mTitleTv;
    public TextView mContentTv;
    public TextView mRightTv;

    private Context context;

    private String sureText;
    private String title;
    private String content;
    private DismissListener dismissListener = null;

    public YaoWebCustomAlertDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.context = context;
        // At this point the cached fields are still null, so initViews starts with the title and
        // content hidden.
        resetStyle();
    }

    /**
     * Re-inflating replaces every view reference. The cached texts survive, but a size set by
     * setContentSize is not cached and is lost.
     */
    public void resetStyle() {
        setContentView(R.layout.dialog_alert_common_yaoweb);
        initViews();
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
    }

    @Override
    public void show() {
        super.show();
    }

    public void initViews() {
        mRightTv = (TextView) findViewById(R.id.tv_sure);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mContentTv = (TextView) findViewById(R.id.tv_content);
        // onCLickOk fires first; dismiss then fires Trigger(null), so the listener receives both
        // callbacks in that order.
        mRightTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dismissListener != null) {
                    dismissListener.onCLickOk();
                }
                dismiss();
            }
        });
        
        // Reapplies the cached texts to the new views. A null title or content hides its view, and
        // a null button text leaves the layout's default label.
        setTitle(title);
        setContent(content);
        setSureText(sureText);
    }


    @Override
    public void onClick(View v) {

    }

    public void setTitle(String title) {
        this.title = title;
        if (mTitleTv != null) {
            mTitleTv.setText(title);
        }
        // A null or empty title collapses the view with GONE, so it takes no space.
        if (TextUtils.isEmpty(title)) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
        }
    }

    public void setContent(String content) {
        this.content = content;
        if (mContentTv != null) {
            mContentTv.setText(content);
        }

        // Same rule as the title: empty content is removed from the layout.
        if (TextUtils.isEmpty(content)) {
            mContentTv.setVisibility(View.GONE);
        } else {
            mContentTv.setVisibility(View.VISIBLE);
        }
    }

    public void setContentSize(float size) {
        if (mContentTv != null) {
            // The size is read in sp units, so it scales with the user's font setting.
            mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    public void setSureText(String sureText) {
        // Null or empty input is ignored, keeping both the current label and the cached value.
        if (!TextUtils.isEmpty(sureText)) {
            this.sureText = sureText;
            mRightTv.setText(sureText);
        }
    }

    public void setDismissListener(DismissListener dismissListener) {

        this.dismissListener = dismissListener;
    }

    /**
     * In this dialog, Trigger is only ever passed null.
     */
    public interface DismissListener {
        void Trigger(Object obj);

        void onCLickOk();
    }

    @Override
    public void dismiss() {
        // Notifies the listener before the window closes.
        if (dismissListener != null) {
            dismissListener.Trigger(null);
        }
        super.dismiss();
    }
}
