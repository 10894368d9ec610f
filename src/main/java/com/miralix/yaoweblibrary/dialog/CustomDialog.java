/*
 * Confirm dialog with a title and sure/cancel buttons. The constructor binds the layout's views
 * and wires both buttons to this dialog. The optional listener first hears which button was
 * tapped, and then Trigger(null), because every tap ends in dismiss(). Dismissals from outside,
 * such as a cancel or a direct dismiss() call, also pass through the overridden dismiss and so
 * also fire Trigger. Text setters may be called before or after show().
 */
package com.miralix.yaoweblibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.miralix.yaoweblibrary.R;

/**
 * Two-button confirm dialog: title, optional content, sure and cancel. The listener hears each
 * button, then Trigger on every dismiss.
 */
public class CustomDialog extends Dialog implements View.OnClickListener {

    /**
     * Protected so that subclasses can fill and restyle the views, including the content view,
     * which no method here sets.
     */
    protected TextView mTitleTv;
    protected TextView mContentTv;
    protected TextView mSureTv;
    protected TextView mCancelTv;
    private DismissListener dismissListener;

    public CustomDialog(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_custom_common);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mContentTv = (TextView) findViewById(R.id.tv_content);
        mSureTv = (TextView) findViewById(R.id.tv_sure);
        mCancelTv = (TextView) findViewById(R.id.tv_cancel);
        mSureTv.setOnClickListener(this);
        mCancelTv.setOnClickListener(this);
        // The cast selects this class's String overload, so the dialog starts with its title view
        // hidden until a non-empty title is set.
        setTitle((String) null);
    }

    /**
     * An empty title hides the title view.
     */
    public void setTitle(String title) {
        mTitleTv.setText(title);
        mTitleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setSureText(String text) {
        mSureTv.setText(text);
    }

    public void setCancelText(String text) {
        mCancelTv.setText(text);
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void dismiss() {
        if (dismissListener != null) {
            // Trigger runs before the dialog is actually dismissed, on every dismissal, so it must
            // not assume the window is already gone.
            dismissListener.Trigger(null);
        }
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        if (dismissListener != null) {
            // Any view other than tv_sure counts as cancel; only the two buttons are registered,
            // so in practice that means tv_cancel.
            if (view.getId() == R.id.tv_sure) {
                dismissListener.onCLickOk();
            } else {
                dismissListener.onClickCancel();
            }
        }
        // Dismissal follows the button callback, so a tap fires onCLickOk or onClickCancel first
        // and then Trigger.
        dismiss();
    }

    public interface DismissListener {
        void Trigger(Object object);

        void onCLickOk();

        void onClickCancel();
    }
}
