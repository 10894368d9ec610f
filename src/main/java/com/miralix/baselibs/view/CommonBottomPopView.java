/*
 * Bottom popup overlay made of common_pop_layout's mask layer plus one caller-supplied content
 * view pinned to the bottom. A caller first installs content with setPopView, which also routes
 * mask clicks to its callback. It then shows the popup by fading (showAnimation) or sliding up
 * (showAnimationTranslate), and hides it with the matching dismiss method or instantly with
 * dismiss. Showing sets this view VISIBLE and hiding sets it GONE, which is what isShowing
 * reports.
 */
package com.miralix.baselibs.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.miralix.baselibs.R;
import com.miralix.baselibs.utils.LogUtil;

/**
 * 通用底部弹出pop
 */
public class CommonBottomPopView extends RelativeLayout {

    /**
     * Same object as this view: inflate with attachToRoot true returns the root it attached to, so
     * hiding rootView hides the whole overlay.
     */
    private RelativeLayout rootView ;
    /**
     * Null until setPopView runs; showAnimationTranslate calls setAlpha on it directly, so
     * setPopView must come first.
     */
    private View popView ;
    private View maskLayout ;
    // 底部动画时间
    private int animationDuration = 300 ;
    /**
     * Slide distance in pixels for the translate animations; stays 1000 unless the layout-id
     * setPopView reads a non-zero height.
     */
    private int popHeight = 1000 ;
    private String TAG = "CommonBottomPopView" ;
    private Context context ;

    private LayoutInflater inflater ;

    public CommonBottomPopView(Context context) {
        this(context,null);
    }

    public CommonBottomPopView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CommonBottomPopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context ;
        inflater = LayoutInflater.from(context);
        init();
    }


    /**
     * 初始化
     */
    private void init() {
        rootView = (RelativeLayout) inflater.inflate(R.layout.common_pop_layout,this,true);
        maskLayout = rootView.findViewById(R.id.mask_layout);
        setVisibility(View.GONE);
    }

    public void setPopView(int viewId,final SetViewCallBack callBack){
        // Only one content view is kept; the previous one is removed before its replacement is
        // added.
        if (popView != null){
            rootView.removeView(popView);
        }
        popView = inflater.inflate(viewId,null,false);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT) ;
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        popView.setLayoutParams(params);
        rootView.addView(popView);
        // 获取view的高度
        int height = popView.getHeight();
        // The view has just been added and not yet laid out, so getHeight normally returns 0 here
        // and popHeight keeps its earlier value.
        LogUtil.i(TAG,"height  :  "+height);
        if (height != 0){
            popHeight = height ;
        }
        // Each call replaces the mask listener, so taps reach the latest callback; with a null
        // callback taps do nothing.
        maskLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onMaskLayoutClick(maskLayout);
                }
            }
        });


        // Runs after the view is attached, so the callback receives a view already in the overlay.
        if (callBack != null) {
            callBack.onSetView(popView);
        }
    }

    public void setPopView(View v,final SetViewCallBack callBack){
        if (popView != null){
            rootView.removeView(popView);
        }
        // Same steps as the layout-id variant, but popHeight is untouched; the view must have no
        // parent, since addView rejects a child that already has one.
        popView = v;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT) ;
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        popView.setLayoutParams(params);
        rootView.addView(popView);
        maskLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onMaskLayoutClick(maskLayout);
                }
            }
        });
        if (callBack != null) {
            callBack.onSetView(popView);
        }
    }

    /**
     * public 方法
     * 直接隐藏弹出框
     */
    public void dismiss(){
        // Hides at once with no animation and leaves alpha and translation values as they are.
        rootView.setVisibility(View.GONE);
    }

    // 渐变消失
    public void dismissAnimation(){
        // Mask taps are turned off before the fade so the callback cannot fire while it runs.
        maskLayout.setClickable(false);
        // 遮罩层透明度
        ObjectAnimator maskAnlpha = new ObjectAnimator();
        maskAnlpha = ObjectAnimator.ofFloat(maskLayout, "alpha", 0.5f, 0.0f);
        maskAnlpha.setDuration(animationDuration);
        // GONE is applied only when the mask fade ends; the content fade runs alongside it with
        // the same duration.
        maskAnlpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rootView.setVisibility(View.GONE);
            }
        });
        maskAnlpha.start();
        ObjectAnimator popAnlpha = new ObjectAnimator();
        popAnlpha = ObjectAnimator.ofFloat(popView, "alpha", 0.5f, 0.0f);
        popAnlpha.setDuration(animationDuration);
        popAnlpha.start();
    }

    // 是否显示
    public boolean isShowing(){
        if (rootView.getVisibility() == View.VISIBLE){
            return true ;
        }
        return false ;
    }

    // 平移显示
    public void showAnimationTranslate() {
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
        // Alpha goes back to 1 because the fade dismissal leaves the content at 0.
        popView.setAlpha(1.0f);
        ObjectAnimator popTranslate = new ObjectAnimator();
        // Slides up from popHeight pixels below its resting place; with the default 1000 it starts
        // 1000 px lower and ends at translation 0.
        popTranslate = ObjectAnimator.ofFloat(popView, "translationY", popHeight, 0);
        popTranslate.setDuration(animationDuration);
        popTranslate.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                maskLayout.setClickable(true);
            }
        });
        popTranslate.start();
        // 遮罩层透明度
        ObjectAnimator maskAnlpha = new ObjectAnimator();
        maskAnlpha = ObjectAnimator.ofFloat(maskLayout,"alpha",0.0f,0.5f);
        maskAnlpha.setDuration(animationDuration);
        maskAnlpha.start();
    }

    public void dismissAnimationTranslate() {
        maskLayout.setClickable(false);
        ObjectAnimator popTranslate = new ObjectAnimator();
        // Reverse of the show slide, from 0 down to popHeight; the overlay hides when the
        // equal-length mask fade ends.
        popTranslate = ObjectAnimator.ofFloat(popView, "translationY", 0, popHeight);
        popTranslate.setDuration(animationDuration);
        // 开始动画
        popTranslate.start();
        ObjectAnimator maskAnlpha = new ObjectAnimator();
        maskAnlpha = ObjectAnimator.ofFloat(maskLayout, "alpha", 0.5f, 0.0f);
        maskAnlpha.setDuration(animationDuration);
        maskAnlpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rootView.setVisibility(View.GONE);
            }
        });
        maskAnlpha.start();

    }


    // 渐变显示
    public void showAnimation(){
        if (getVisibility() != View.VISIBLE){
            setVisibility(View.VISIBLE);
        }
        // 遮罩层透明度
        ObjectAnimator maskAnlpha = new ObjectAnimator();
        // The mask fades in to half opacity while the content fades from 0 to 1, both over
        // animationDuration; mask taps are re-enabled when the mask fade ends.
        maskAnlpha = ObjectAnimator.ofFloat(maskLayout,"alpha",0.0f,0.5f);
        maskAnlpha.setDuration(animationDuration);
        maskAnlpha.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                maskLayout.setClickable(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        maskAnlpha.start();
        ObjectAnimator popAnlpha = new ObjectAnimator();
        popAnlpha = ObjectAnimator.ofFloat(popView,"alpha",0.0f,1.0f);
        popAnlpha.setDuration(animationDuration);
        popAnlpha.start();

    }

    /**
     * Here the caller's listener observes the mask fade, and popAnimationDuration sets only the
     * content fade; the mask keeps animationDuration and its clickable state is not changed.
     */
    public void showAnimation(AnimatorListenerAdapter mAnimatorListenerAdapter, int popAnimationDuration){
        if (getVisibility() != View.VISIBLE){
            setVisibility(View.VISIBLE);
        }
        // 遮罩层透明度
        ObjectAnimator maskAnlpha = new ObjectAnimator();
        maskAnlpha = ObjectAnimator.ofFloat(maskLayout,"alpha",0.0f,0.5f);
        maskAnlpha.setDuration(animationDuration);
        maskAnlpha.addListener(mAnimatorListenerAdapter);
        maskAnlpha.start();
        ObjectAnimator popAnlpha = new ObjectAnimator();
        popAnlpha = ObjectAnimator.ofFloat(popView,"alpha",0.0f,1.0f);
        popAnlpha.setDuration(popAnimationDuration);
        popAnlpha.start();

    }

    public interface SetViewCallBack{
        /**
         * 回调给外来view对象
         * @param v 传回回来的View对象
         */
        void onSetView(View v);

        /**
         * 遮罩层被点击
         */
        void onMaskLayoutClick(View v);
    }
}
