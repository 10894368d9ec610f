/*
 * A cancelable progress dialog with two modes: a count pair (current and total) with a bar, or a
 * text description with the bar and no close button. onCreate centers the window, applies a window
 * animation, inflates the layout and calls initView, which looks up the views and applies the
 * mode. setTextNumLeft, setTextProgressDesc and setProgress use views without null checks, so they
 * must run only after the dialog has been shown and created. The visibility setters silently do
 * nothing before that. Tapping the close image runs the CloseFileDowner callback, then the
 * Runnable, then dismisses.
 */
package com.miralix.yaoweblibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.miralix.yaoweblibrary.R;
import com.miralix.yaoweblibrary.utils.LogUtil;

/**
 * 下载图片或者文件对话框
 */
public class DownLoadImageDialog extends Dialog implements View.OnClickListener{

    /**
     * These public view fields stay null until initView runs from onCreate.
     */
    public ProgressBar progressBar;
    public TextView text_num_left;
    public TextView text_num_right;
    public ImageView cancleImage;
    public int mNumLeft;
    public int mNumright;

    private View layoutNum;
    private View layoutProgressDesc;
    private TextView textProgressDesc;

    /**
     * Defaults to the count layout; only the three-argument constructor can switch it off.
     */
    private boolean showNumLayout = true;

    /**
     * Set only by the Runnable constructor; closeFileDowner is set only through
     * setCloseFileDowner. Either may be null, and both may be set.
     */
    private Runnable closeRunnable;
    private CloseFileDowner closeFileDowner;

    public DownLoadImageDialog(Context context) {
        super(context);
    }

    public DownLoadImageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public DownLoadImageDialog(Context context, int themeResId, boolean isShowNumLayout){
        super(context, themeResId);
        showNumLayout = isShowNumLayout;
    }

    public DownLoadImageDialog(Context context, Runnable closeRunnable){
        super(context);
        this.closeRunnable = closeRunnable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;//可设置dialog的位置
        getWindow().setAttributes(attributes);
        //  核心代码,自定义动画
        getWindow().setWindowAnimations(R.style.downloadimage);
        // The layout must be inflated before initView, because findViewById returns nothing until
        // then.
        setContentView(R.layout.download_image_dialog);
        initView();
    }

    public void initView(){
        LogUtil.i("HTMl","initView 5656566586588888:");
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        text_num_left = (TextView) findViewById(R.id.text_num_left);
        text_num_right = (TextView) findViewById(R.id.text_num_right);
        cancleImage = (ImageView) findViewById(R.id.cancel_image);
        // The dialog itself is the listener, and only the close image is registered, so any click
        // reaching onClick means close.
        cancleImage.setOnClickListener(this);

        layoutNum = findViewById(R.id.layout_num);
        layoutProgressDesc = findViewById(R.id.layout_progress_desc);
        textProgressDesc = (TextView) findViewById(R.id.text_progress_desc);

        // Description mode also hides the close button, so the user cannot cancel through it.
        if(!showNumLayout){
            setLayoutProgressDescVisibility(View.VISIBLE);
            setLayoutNumVisibility(View.GONE);
            setCloseBtnVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Order matters: the download callback runs first, then the Runnable, and the dialog is
        // dismissed last, even if neither callback is set.
        if(null != closeFileDowner){
            closeFileDowner.closeFileDowmer();
        }

        if(null != closeRunnable){
            closeRunnable.run();
        }

        this.dismiss();
    }

    /**
     * 设置剩余大小
     * @param left
     * @param allNum
     */
    public void setTextNumLeft(int left, int allNum){
        // A zero total returns before any view changes, which avoids a double division by zero
        // whose result would cast to Integer.MAX_VALUE. Negative totals are not guarded.
        if(allNum == 0){
            return;
        }
        text_num_left.setText(left + "");
        text_num_right.setText(allNum + "");
        // The percentage is truncated. For example, left 30 of 120 gives 0.25 × 100 = 25, and 1 of
        // 3 gives 33.33, which becomes 33.
        progressBar.setProgress((int)(left * 1.0 / allNum * 100));
    }

    /**
     * 大小布局显示
     * @param visibility
     */
    public void setLayoutNumVisibility(int visibility){
        // If called before onCreate, the view is null and the request is dropped, not remembered.
        if(layoutNum != null){
            layoutNum.setVisibility(visibility);
        }
    }

    /**
     * 进度布局
     * @param visibility
     */
    public void setLayoutProgressDescVisibility(int visibility){
        if(layoutProgressDesc != null){
            layoutProgressDesc.setVisibility(visibility);
        }
    }

    /**
     * 关闭按钮
     * @param visibility
     */
    public void setCloseBtnVisibility(int visibility){
        if(cancleImage != null){
            cancleImage.setVisibility(visibility);
        }
    }

    /**
     * 设置进度描述
     * @param desc
     */
    public void setTextProgressDesc(String desc){
        // A null or empty description leaves the previous text in place.
        if(!TextUtils.isEmpty(desc)){
            textProgressDesc.setText(desc);
        }
    }

    /**
     * 设置进度
     * @param progress
     */
    public void setProgress(int progress){
        // The value goes to the bar unchanged; setTextNumLeft feeds it a 0–100 percentage.
        progressBar.setProgress(progress);
    }


    public void setCloseFileDowner(CloseFileDowner closeFileDowner){
        this.closeFileDowner = closeFileDowner;
    }

    /**
     * Invoked from onClick before the Runnable and before dismiss.
     */
    public interface CloseFileDowner{
        public void closeFileDowmer();
    }
}
