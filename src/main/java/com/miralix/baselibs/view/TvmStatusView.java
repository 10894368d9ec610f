/*
 * Shows a loading, error or empty state over its host by inflating one shared layout into itself
 * and expanding each state's ViewStub only the first time that state is shown. Each show method
 * makes the container visible, hides the other two states and reveals its own, while each dismiss
 * method hides the whole container. Empty-state ids and the error icon's visibility are cached in
 * fields, so values set before a stub exists are applied when it is inflated. A tap on retry hides
 * the error state and then notifies the ErrorEventListener.
 */
package com.miralix.baselibs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.miralix.baselibs.R;

public class TvmStatusView extends FrameLayout implements View.OnClickListener {



    private View errorView;
    private View loadingView;
    private View mEmptyView;
    /**
     * Resource ids for the empty state; 0 means unset, and inflateEmptyView skips applying a 0 id.
     */
    private int emptyIconRes,emptyTextRes;
    private Context mContext;
    private ProgressBar loadingProgress;
    private View errorIconView;
    /**
     * Remembered so the error icon gets the requested visibility even when it is set before the
     * error stub is inflated; defaults to shown.
     */
    private boolean errorIconVisible=true;

    private View retryButton ;
    private ErrorEventListener errorListener;
    private TextView emptyMessage;
    private ImageView emptyIcon;

    public TvmStatusView(Context context) {
        super(context);
        this.mContext=context;
        init();
    }

    public TvmStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext=context;
        init();
    }

    public TvmStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext=context;
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_state, this);
    }


    @Override
    public void onClick(View v) {
        // Only the retry button registers this listener. The error view is dismissed before the
        // callback, so a listener that shows another state is not hidden again afterwards.
        if (v.getId()== R.id.buttonError){
            dismissErrorView();;
            if (errorListener!=null) {
                errorListener.onRetryClick();
            }
        }
    }

    public void setErrorListener(ErrorEventListener errorListener){
        this.errorListener =errorListener;
    }


    public void showLoadingView(){
        setVisibility(VISIBLE);
        if (mEmptyView!=null){
            mEmptyView.setVisibility(GONE);
        }
        if (errorView!=null){
            errorView.setVisibility(GONE);
        }
        // Expand the stub only once and reuse the field later, since the stub leaves the hierarchy
        // after inflation and findViewById would no longer find it.
        if (loadingView==null){
            inflateLoadingView();
        }
        loadingView.setVisibility(VISIBLE);


    }

    public void dismissLoadindView(){
        // Hides the whole container too, so nothing of this view stays on screen.
        setVisibility(GONE);
        if (loadingView!=null){
            loadingView.setVisibility(GONE);
        }
    }



    public void showErrorView(){
        setVisibility(VISIBLE);
        if (mEmptyView!=null){
            mEmptyView.setVisibility(GONE);
        }
        if (loadingView!=null){
            loadingView.setVisibility(GONE);
        }
        if (errorView==null){
            inflateErrorView();
        }
        errorView.setVisibility(VISIBLE);
    }

    /**
     * 设置没有数据时显示的icon和提示信息
     * @param emptyTextRes 文字的id
     * @param emptyIconRes 图片的ID
     */
    public void setEmptyResource(int emptyTextRes, int emptyIconRes) {
        // Stores the ids for a later inflation and, if the empty view already exists, updates it
        // at once.
        this.emptyIconRes=emptyIconRes;
        this.emptyTextRes=emptyTextRes;
        if (emptyIcon!=null){
            emptyIcon.setImageResource(emptyIconRes);
        }
        if (emptyMessage!=null){
            emptyMessage.setText(emptyTextRes);
        }

    }

    public void dismissErrorView(){
        setVisibility(GONE);
        if (errorView!=null){
            errorView.setVisibility(GONE);
        }
    }

    public void showEmptyView(){
        setVisibility(VISIBLE);
        if (errorView!=null){
            errorView.setVisibility(GONE);
        }
        if (loadingView!=null){
            loadingView.setVisibility(GONE);
        }
        if (mEmptyView == null) {
            inflateEmptyView();
        }
        mEmptyView.setVisibility(View.VISIBLE);
    }

    public void dismissEmptyView(){
        setVisibility(GONE);
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    private void inflateLoadingView() {
        // Must run only once per view, because ViewStub.inflate replaces the stub and a second
        // lookup of this id returns null.
        ViewStub loadingStub= (ViewStub) findViewById(R.id.loading_view);
        loadingView=loadingStub.inflate();
        loadingProgress = (ProgressBar) findViewById(R.id.id_progress);
    }

    private void inflateErrorView() {
        ViewStub errorStub= (ViewStub) findViewById(R.id.error_view);
        errorView=errorStub.inflate();
        retryButton = findViewById(R.id.buttonError);
        // The icon lookup is null-checked, so an error layout without this icon id still works,
        // while the retry button is required.
        errorIconView = findViewById(R.id.empty_layout_empty_icon_iv);
        if (errorIconView!=null){
            errorIconView.setVisibility(errorIconVisible?VISIBLE:GONE);
        }
        retryButton.setOnClickListener(this);
    }

    public void setErrorIconVisiable(boolean isVisiable) {
        errorIconVisible=isVisiable;
        if (errorIconView!=null){
            errorIconView.setVisibility(isVisiable?VISIBLE:GONE);
        }
    }

    private void inflateEmptyView() {
        ViewStub emptyStub= (ViewStub) findViewById(R.id.empty_view);
        mEmptyView=emptyStub.inflate();
        emptyIcon= (ImageView) findViewById(R.id.empty_icon);
        emptyMessage= (TextView) findViewById(R.id.textViewMessage);
        // The empty state's own button is always hidden. Cached ids are applied only when
        // non-zero, so the layout's defaults stay otherwise.
        findViewById(R.id.buttonEmpty).setVisibility(View.GONE);
        if (emptyTextRes!=0){
            emptyMessage.setText(emptyTextRes);;
        }
        if (emptyIconRes!=0){
            emptyIcon.setImageResource(emptyIconRes);
        }


    }

    public interface ErrorEventListener{
        void onRetryClick();
    }
}
