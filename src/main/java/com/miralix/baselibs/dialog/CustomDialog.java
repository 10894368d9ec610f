/*
 * Adds a setter that fills the base dialog's content text view and shows that view only when the
 * text is non-empty.
 */
package com.miralix.baselibs.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

/**
 * yaoweblibrary's CustomDialog with a content line.
 */
public class CustomDialog extends com.miralix.yaoweblibrary.dialog.CustomDialog {

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * An empty content hides the content view.
     */
    public void setContent(String content) {
        // The text is set even when empty, so an earlier message is cleared before the view is
        // hidden.
        mContentTv.setText(content);
        mContentTv.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
    }
}
