/*
 * Shows one native ad in a dialog: a main image, an optional title and description, two optional
 * logo images, a spinning loading indicator and a 3-second countdown before a close button
 * appears. mSetData hides the close button, starts the countdown and asks Glide for the first
 * image URL. When the bitmap arrives, hideLoading stops the countdown early, reveals the close
 * button and hides the spinner, and the info area appears only for non-empty text. A failed image
 * load, a null model or an exception reveals the close button at once through showCancelButton.
 * The spinner turns only after show(), and the close button dismisses the dialog and then releases
 * the timer and image through destroy.
 */
package com.miralix.adlibs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.makeramen.roundedimageview.RoundedImageView;
import com.miralix.adlibs.R;
import com.miralix.baselibs.commonui.bean.TvmNativeAdModel;
import com.miralix.baselibs.utils.DisplayMetricsUtil;

/***
 * 百度信息流广告弹窗
 */
public class BaiduNativeAdDialog extends Dialog{


    /**
     * Receives the main ad bitmap from Glide; getAdview hands it to callers, and destroy clears
     * its bitmap.
     */
    private RoundedImageView adImageView;  //广告图片
    private View adLayout;  //广告图片容器
    private Context mContext;

    private RelativeLayout countDownLayout;  //倒计时容器
    private TextView countDownText;  //倒计时文本
    private ImageView cancelImage;  //关闭按钮

    private View adInfoLayout; //广告标题容器

    private TextView titleView;  //广告标题
    private TextView descView;  //广告描述

    private ImageView adLogoImage; //广告logo

    private ImageView adTypeLogoView; //广告类型logo

    private ImageView loadingImage; //加载图片
    private RotateAnimation loadingAnimation;  //加载动画

    /**
     * Set by mSetData and read at tap time by the adLayout handler; destroy sets it to null so
     * later taps on the ad do nothing.
     */
    private View.OnClickListener clickListener;

    /**
     * Each startCountDown call replaces it; it is cancelled when the image loads, when loading
     * fails, or in destroy.
     */
    private CountDownTimer countDownTimer; //倒计时器

    /**
     * The content view has to be set before initViews, because findViewById only searches the
     * layout installed here; the window is then resized by DisplayMetricsUtil.
     */
    public BaiduNativeAdDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        setContentView(R.layout.dialog_baidu_ad);
        initViews();
        DisplayMetricsUtil.changeWindowDisplay(context, this);
    }

    /**
     * The close button starts hidden and unclickable, so it cannot be used before the countdown
     * ends. The null checks let a layout without the title, description or info ids still inflate,
     * since findViewById returns null for a missing id.
     */
    private void initViews(){
        adImageView = (RoundedImageView)findViewById(R.id.ad_view);
        adLayout = (View)findViewById(R.id.ad_layout);
        // The listener is looked up on each tap rather than captured here, so a listener passed
        // later to mSetData still takes effect.
        adLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null){
                    clickListener.onClick(v);
                }
            }
        });
        cancelImage = (ImageView)findViewById(R.id.cancel_image);
        cancelImage.setClickable(false);
        cancelImage.setVisibility(View.GONE);
        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, and then the timer and the ad bitmap are
                // released.
                dismiss();
                destroy();
            }
        });
        countDownLayout = (RelativeLayout)findViewById(R.id.layout_countdowntimer);
        countDownText = (TextView)findViewById(R.id.tv_countdowntimer_text);

        adInfoLayout = (View)findViewById(R.id.adinfo_layout);
        if (adInfoLayout != null){
            adInfoLayout.setVisibility(View.GONE);
        }

        titleView = (TextView)findViewById(R.id.ad_title);
        if (titleView != null){
            titleView.setVisibility(View.GONE);
        }

        descView = (TextView)findViewById(R.id.ad_des);
        if (descView != null){
            descView.setVisibility(View.GONE);
        }

        adLogoImage = (ImageView)findViewById(R.id.iv_adlogo);
        adTypeLogoView = (ImageView)findViewById(R.id.iv_adtypelogo);

        loadingImage = (ImageView)findViewById(R.id.loading_img);
        initAnimation();
    }

    private void initAnimation(){
        // Pivots of 0.5 relative to the view itself make it spin about its own centre.
        loadingAnimation = new RotateAnimation(0, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // One full turn every 3000 ms; a repeat count of -1 repeats without end until hideLoading
        // clears it.
        loadingAnimation.setDuration(3000);
        loadingAnimation.setRepeatCount(-1);
        loadingAnimation.setFillAfter(true);
    }

    /**
     * Returns true once setup finished without an exception, even for a null model; the image
     * loads asynchronously, so true does not mean it arrived. When an exception is caught it
     * returns false and the close button is shown.
     */
    public boolean mSetData(final TvmNativeAdModel adModel, View.OnClickListener listener){
        boolean result = false;
        try {
            clickListener = listener;
            if (loadingImage != null){
                loadingImage.setVisibility(View.VISIBLE);
            }
            if (countDownLayout != null){
                countDownLayout.setVisibility(View.VISIBLE);
            }
            if (cancelImage != null){
                cancelImage.setClickable(false);
                cancelImage.setVisibility(View.GONE);
            }

            // The countdown starts before the image request, so the close button still appears
            // after 3 s if Glide never calls back.
            startCountDown();
            if (adModel != null){
                String imgUrl = "";
                // Only the first URL is used. With a null or empty list no load starts, and the
                // spinner keeps running while the countdown runs to its end.
                if (adModel.getImgUrlList() != null && adModel.getImgUrlList().size()>0){
                    imgUrl = adModel.getImgUrlList().get(0);
                }
                if (!TextUtils.isEmpty(imgUrl)) {
                    Glide.with(mContext).load(imgUrl).asBitmap().dontAnimate().listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                            showCancelButton();
                            // Returning false leaves Glide's own failure handling for the target
                            // in place; the user can close the dialog at once.
                            return false;
                        }
                        @Override
                        public boolean onResourceReady(Bitmap bitmap, String s, Target<Bitmap> target, boolean b, boolean b1){
                            // A loaded image ends the countdown early and offers the close button
                            // right away.
                            hideLoading();
                            if (titleView != null){
                                if (!TextUtils.isEmpty(adModel.getAdTitle())){
                                    adInfoLayout.setVisibility(View.VISIBLE);
                                    titleView.setVisibility(View.VISIBLE);
                                    titleView.setText(adModel.getAdTitle());
                                }else{
                                    titleView.setVisibility(View.GONE);
                                }
                            }
                            if (descView != null){
                                if (!TextUtils.isEmpty(adModel.getAdDes())){
                                    adInfoLayout.setVisibility(View.VISIBLE);
                                    descView.setVisibility(View.VISIBLE);
                                    descView.setText(adModel.getAdDes());
                                }else{
                                    descView.setVisibility(View.GONE);
                                }
                            }
                            // Returning false lets Glide go on to set the bitmap into adImageView.
                            return false;
                        }
                    }).into(adImageView);
                }

                // Logo images load on their own, whatever happens to the main image; an empty URL
                // hides the view instead.
                if (adLogoImage != null){
                    if (!TextUtils.isEmpty(adModel.getAdLogo())){
                        adLogoImage.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(adModel.getAdLogo()).asBitmap().dontAnimate().into(adLogoImage);
                    }else{
                        adLogoImage.setVisibility(View.GONE);
                    }
                }

                if (adTypeLogoView != null){
                    if (!TextUtils.isEmpty(adModel.getAdTypeLogo())){
                        adTypeLogoView.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(adModel.getAdTypeLogo()).asBitmap().dontAnimate().into(adTypeLogoView);
                    }else{
                        adTypeLogoView.setVisibility(View.GONE);
                    }
                }
            }else{
                // A null model has nothing to show, so closing is offered immediately.
                showCancelButton();
            }
            result = true;
        }catch (Exception e){
            e.printStackTrace();
            showCancelButton();
        }
        return result;
    }

    /**
     * Cancelling the timer first stops its onFinish from running later on a dialog that has
     * already switched to the close button.
     */
    private void showCancelButton(){
        //显示关闭按钮
        if (countDownTimer != null){
            countDownTimer.cancel();
        }
        if (countDownLayout != null){
            countDownLayout.setVisibility(View.GONE);
        }
        if (cancelImage != null){
            cancelImage.setVisibility(View.VISIBLE);
            cancelImage.setClickable(true);
        }
    }

    public RoundedImageView getAdview(){
        return adImageView;
    }

    @Override
    public void show() {
        super.show();
        if (loadingImage != null){
            loadingImage.startAnimation(loadingAnimation);
        }
    }

    /**
     * Does not dismiss the dialog itself; the close button calls dismiss before this. Errors are
     * caught and only printed.
     */
    public void destroy(){
        try{
            clickListener = null;

            if (countDownTimer != null){
                countDownTimer.cancel();
                countDownTimer = null;
            }

            if (adImageView != null){
                adImageView.destroyDrawingCache();
                adImageView.setImageBitmap(null);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Runs 3000 ms in total with a tick every 500 ms. Any earlier timer is cancelled first, so
     * calling mSetData again does not leave two timers changing the same views.
     */
    private void startCountDown() {
        if (countDownTimer != null){
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(3000, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (millisUntilFinished > 0){
                    // Shows whole seconds rounded up: 2500 ms left gives 2500/1000+1 = 3, 1400
                    // gives 2, and 400 gives 1.
                    countDownText.setText(""+(int)(millisUntilFinished/1000+1));
                }
            }

            @Override
            public void onFinish() {
                if (countDownLayout != null){
                    countDownLayout.setVisibility(View.GONE);
                }
                if (cancelImage != null){
                    cancelImage.setVisibility(View.VISIBLE);
                    cancelImage.setClickable(true);
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * Does the countdown-finish steps and also stops and hides the spinner; INVISIBLE keeps the
     * space it takes in the layout.
     */
    private void hideLoading(){
        if (countDownTimer != null){
            countDownTimer.cancel();
        }
        if (countDownLayout != null){
            countDownLayout.setVisibility(View.GONE);
        }
        if (cancelImage != null){
            cancelImage.setVisibility(View.VISIBLE);
            cancelImage.setClickable(true);
        }
        if (loadingImage != null){
            loadingImage.clearAnimation();
            loadingImage.setVisibility(View.INVISIBLE);
        }
    }

}
