/*
 * Centered download progress dialog with two display modes. Numeric mode, the default, shows
 * left/right counts and a close image. Description mode, chosen with numMode false, shows a text
 * line instead and hides the counts and the close image. Views are bound in initView from
 * onCreate. The setters that use views without a null check (setTextNumLeft, setTextProgressDesc,
 * setProgress) therefore need the dialog to have been created first, for example by showing it.
 * Tapping the close image runs the registered CloseFileDowner, then closeRunnable, then dismisses.
 */
package com.miralix.baselibs.dialog;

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

import com.miralix.baselibs.R;
import com.miralix.baselibs.utils.LogUtil;

/**
 * 进度条
 */

public class DownLoadProgressDialog extends Dialog implements View.OnClickListener {

    public ProgressBar progressBar;
    public TextView text_num_left,text_num_right;
    public int mNumLeft,mNumright;
    public ImageView cancleImage;
    private View numLayout, progressDescLayout;
    private TextView progressDescText;

    private CloseFileDowner closeFileDowner;
    private Runnable closeRunnable;//直接处理关闭操作的Runnable
    /**
     * True unless the three-argument constructor passes false. The Runnable constructor always
     * keeps numeric mode.
     */
    private boolean numMode = true;

    /**
     * Callback run when the user taps the close image.
     */
    public interface CloseFileDowner{
        public void closeFileDowmer();
    }
    public DownLoadProgressDialog(Context context) {
        super(context);
    }

    public DownLoadProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public DownLoadProgressDialog(Context context, int theme,boolean numMode) {
        super(context, theme);
        this.numMode = numMode;
    }

    public DownLoadProgressDialog(Context context, Runnable closeRunnable) {
        super(context);
        this.closeRunnable = closeRunnable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Centers the window and applies the downloadimage animation before the content view is
        // set.
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
        getWindow().setWindowAnimations(R.style.downloadimage);
        setContentView(R.layout.down_load_progress_dialog);
        initView();
    }

    public void initView()
    {
        LogUtil.i("HTMl", "initView 5656566586588888:");
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        text_num_left = (TextView)findViewById(R.id.text_num_left);
        text_num_right = (TextView)findViewById(R.id.text_num_right);
        cancleImage = (ImageView)findViewById(R.id.cancel_image);
        cancleImage.setOnClickListener(this);

        numLayout = findViewById(R.id.layout_num);
        progressDescLayout = findViewById(R.id.layout_progress_desc);
        progressDescText = (TextView) findViewById(R.id.text_progress_desc);
        // Only description mode changes visibility here. Numeric mode keeps whatever the layout
        // declares.
        if(numMode == false) {
            setLayoutProgressDescVisibility(View.VISIBLE);
            setLayoutNumVisibility(View.GONE);
            setCloseBtnVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v)
    {

        // Both callbacks may be set, and both run in this order before dismiss.
        if(closeFileDowner != null) {
            closeFileDowner.closeFileDowmer();
        }
        if(closeRunnable!=null){
            closeRunnable.run();
        }
        dismiss();
    }

    /**
     * 设置进度条位数，传入的值只处理位数比例关系
     */
    public void setTextNumLeft(int left,int right)
    {
        // A zero total is ignored, which avoids dividing by zero. Otherwise the percentage is
        // truncated: 3 of 4 gives 0.75 and progress 75, and 1 of 3 gives 33.33… and progress 33.
        if(right!=0)
        {
            text_num_left.setText(""+left);
            text_num_right.setText(""+right);
            progressBar.setProgress((int)(100*(left*1.0/right)));
        }
    }

    /**
     * 设置数字显示Layout是否有效
     */
    public void setLayoutNumVisibility(int visibility){
        if(numLayout!=null){
            numLayout.setVisibility(visibility);
        }
    }

    /**
     * 设置新的进度描述Layout是否有效
     */
    public void setLayoutProgressDescVisibility(int visibility){
        if(progressDescLayout!=null){
            progressDescLayout.setVisibility(visibility);
        }
    }

    /**
     * 关闭按钮是否有效
     */
    public void setCloseBtnVisibility(int visibility){
        if(cancleImage!=null){
            cancleImage.setVisibility(visibility);
        }
    }

    /**
     *设置新的文字描述
     */
    public void setTextProgressDesc(String progressDesc){
        // Null or empty text is ignored, keeping the current description.
        if(!TextUtils.isEmpty(progressDesc)){
            progressDescText.setText(progressDesc);
        }
    }

    /**
     * 设置新的进度条进度
     * progress : 0-100
     */
    public void setProgress(int progress){
        progressBar.setProgress(progress);
    }

    public void setCloseFileDowner(CloseFileDowner closeFileDowner) {
        this.closeFileDowner = closeFileDowner;
    }
}
