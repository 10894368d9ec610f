/*
 * Single-button alert dialog using the CustomDialog style. The constructor calls resetStyle, which
 * sets the layout and then initViews. initViews binds the views and reapplies the stored title,
 * content and button text, so calling resetStyle again restores them. An empty title or content
 * hides its view. Clicking the sure button calls onCLickOk and then dismiss. dismiss calls
 * Trigger(null) on the listener every time.
 */
package com.miralix.baselibs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.miralix.baselibs.R;

public class CustomAlertDialog extends Dialog implements View.OnClickListener
{

    private String title;
    private String content;
    private String sureText;
    public TextView mContentTv;
    public TextView mTitleTv;
    public TextView mRightTv;
    private Context context;

    public CustomAlertDialog(Context context)
    {
        super(context, R.style.CustomDialog);
        this.context = context;
        // At construction the title and content are still null, so both views start out GONE and
        // the button keeps its text from the layout.
        resetStyle();
    }


    private DismissListener dismissListener = null;

    public void resetStyle()
    {
        this.setContentView(R.layout.dialog_alert_common);
        initViews();
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel)
    {
        super.setCanceledOnTouchOutside(cancel);
    }

    @Override
    public void show()
    {
        super.show();
    }

    public void initViews()
    {
        mRightTv = (TextView) findViewById(R.id.tv_sure);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mContentTv = (TextView) findViewById(R.id.tv_content);
        mRightTv.setOnClickListener(this);
        // These calls re-show whatever text was set before the layout was reset.
        setTitle(title);
        setContent(content);
        setSureText(sureText);
    }

    public void setTitle(String title)
    {
        this.title = title;
        if (mTitleTv != null)
            mTitleTv.setText(title);
        // An empty string hides the view as well as clearing it, e.g. setTitle("") leaves only the
        // content and the button.
        if (TextUtils.isEmpty(title))
            mTitleTv.setVisibility(View.GONE);
        else
            mTitleTv.setVisibility(View.VISIBLE);
    }

    public void setContent(String content)
    {
        this.content = content;
        if (mContentTv != null)
            mContentTv.setText(content);
        if (TextUtils.isEmpty(content))
            mContentTv.setVisibility(View.GONE);
        else
            mContentTv.setVisibility(View.VISIBLE);
    }

    /**
     * The size is taken in sp units.
     */
    public void setContentSize(float size){
        if (mContentTv != null)
            mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
    }

    public void setSureText(String text)
    {
        // Null or empty text is ignored, so the previous button text stays.
        if (!TextUtils.isEmpty(text))
        {
            this.sureText = text;
            mRightTv.setText(text);
        }
    }


    public void setDismissListener(DismissListener listener)
    {
        this.dismissListener = listener;
    }

    @Override
    public void dismiss()
    {
        // The listener's Trigger gets null on every dismiss call, including the one that follows
        // the sure button.
        if (dismissListener != null)
            dismissListener.Trigger(null);
        super.dismiss();
    }

    public interface DismissListener
    {
        public void Trigger(Object object);
        public void onCLickOk();
    }


    @Override
    public void onClick(View view)
    {
        // The order is fixed: onCLickOk runs first, then dismiss triggers Trigger(null).
        if (view.getId() == R.id.tv_sure)
        {
            if (dismissListener != null)
                dismissListener.onCLickOk();
            dismiss();
        }
    }

}
