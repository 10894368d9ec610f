/*
 * Pull-to-refresh header for XRefreshView that switches between a still image, a loading GIF and a
 * completion GIF as the library reports state changes. Normal and ready states hide both GIFs.
 * Refreshing rewinds and plays the loading GIF, and finish stops it and plays the completion GIF
 * from its first frame. Header movement is forwarded to an optional RefreshCallBack: start while
 * the header is pulled down, end otherwise.
 */
package com.miralix.baselibs.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.andview.refreshview.callback.IHeaderCallBack;
import com.miralix.baselibs.R;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 *  自定义xrefreshview的头部
 */
public class CustomHeaderView extends LinearLayout implements IHeaderCallBack {

    private Context mContext ;
    private ViewGroup headerView ;
    private RelativeLayout refreshView ;
    private RefreshCallBack refreshCallBack ;
    private ImageView normalImage ;
    private GifImageView loadingImage ;
    private GifImageView finishImage ;
    // 头部样式
    private int headerStyle = -1 ;
    private boolean isFinished = false ;
    private boolean isReady = false ;
    private AnimatorSet animatorSet ;

    public CustomHeaderView(Context context,int headerStyle) {
        super(context);
        this.mContext = context ;
        this.headerStyle = headerStyle ;
        initViews(context);
    }

    public CustomHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context ;
        initViews(context);
    }

    private void initViews(Context context){
        // Inflated into this layout, so the returned root is this view and the children are found
        // under it.
        headerView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_custom_refreshview_header,this);
        refreshView = (RelativeLayout) headerView.findViewById(R.id.refresh_view);
        normalImage = (ImageView) headerView.findViewById(R.id.item_refresh_int_img);
        loadingImage = (GifImageView) headerView.findViewById(R.id.loading_img);
        finishImage = (GifImageView) headerView.findViewById(R.id.finish_img);
        resetViews();
        initAnimators();
    }

    @SuppressLint("ObjectAnimatorBinding")
    private void initAnimators(){
        // Each animator lasts 150 ms: X and Y scale grow from 1.0 to 1.2 and the spaceY property
        // falls from 1 to 0.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(refreshView,"ScaleX",new float[] { 1.0f, 1.2f }).setDuration(150);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(refreshView,"ScaleY",new float[] { 1.0f, 1.2f }).setDuration(150);
        ObjectAnimator animatorSpaceY = ObjectAnimator.ofFloat(refreshView,"spaceY",new float[] { 1.0f, 0.0f }).setDuration(150);
        animatorSet = new AnimatorSet();
        // Each call adds one animator with no ordering against the others, so all three start
        // together when the set starts.
        animatorSet.playTogether(animatorX);
        animatorSet.playTogether(animatorY);
        animatorSet.playTogether(animatorSpaceY);
    }

    private void resetViews(){
        normalImage.setVisibility(View.VISIBLE);
        loadingImage.setVisibility(View.GONE);
        finishImage.setVisibility(View.GONE);
    }

    @Override
    public void onStateNormal() {
        // Both flags are cleared so the next pull starts from the plain image state.
        isFinished = false ;
        isReady = false ;
        resetViews();
        loadingImage.setVisibility(View.GONE);
        finishImage.setVisibility(View.GONE);
    }

    @Override
    public void onStateReady() {
        isFinished = false ;
        isReady = true ;
        loadingImage.setVisibility(View.GONE);
        finishImage.setVisibility(View.GONE);
    }

    @Override
    public void onStateRefreshing() {
        isFinished = false ;
        // The loading image's drawable must be a GifDrawable or the casts throw
        // ClassCastException; reset rewinds it to the first frame before start.
        loadingImage.setVisibility(View.VISIBLE);
        // 刷新动画，gifimage
        ((GifDrawable)loadingImage.getDrawable()).reset();
        ((GifDrawable)loadingImage.getDrawable()).start();
        normalImage.setVisibility(View.GONE);
        finishImage.setVisibility(View.GONE);
    }

    @Override
    public void onStateReadyOpen() {

    }

    @Override
    public void onStateOpen() {

    }

    @Override
    public void onStateFinish(boolean hasDone) {
        // The finish image's drawable must also be a GifDrawable, or the cast below throws
        // ClassCastException.
        isFinished = true ;
        // 隐藏掉正常View，显示刷新完成gif
        normalImage.setVisibility(View.GONE);
        loadingImage.setVisibility(View.GONE);
        finishImage.setVisibility(View.VISIBLE);
        loadingImage.clearAnimation();
        // 停止整个gif
        ((GifDrawable)loadingImage.getDrawable()).stop();
        // 播放完成动画
        ((GifDrawable)finishImage.getDrawable()).reset();
        ((GifDrawable)finishImage.getDrawable()).start();
    }


    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY, int deltaY) {
        if (refreshView!=null&&!isFinished&&!isReady){
        }

        // 开始执行动画
        if (offsetY > 0) {
            // 播放动画
            if (refreshCallBack != null) {
                // Runs on every move with positive offsetY, so startRefresh can fire many times in
                // one pull; a zero or negative offset calls endRefresh each time.
                refreshCallBack.startRefresh();
            }
        } else {
            if (refreshCallBack != null) {
                refreshCallBack.endRefresh();
            }
        }
    }

    @Override
    public void setRefreshTime(long lastRefreshTime) {

    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public int getHeaderHeight() {
        // Measured height, so 0 until the header has been measured.
        return getMeasuredHeight();
    }

    public void setRefreshCallBack(RefreshCallBack _callBack){
        refreshCallBack = _callBack ;
    }

    public RefreshCallBack getRefreshCallBack(){
        return refreshCallBack ;
    }

    public interface RefreshCallBack{
        void startRefresh();
        void endRefresh();
    }
}
