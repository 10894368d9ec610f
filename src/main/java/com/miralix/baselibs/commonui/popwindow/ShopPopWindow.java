/*
 * Shows a full-screen popup that hosts a YaoWebView loading a given URL, sliding in at the bottom
 * of the screen. A static field keeps at most one window reachable through it: both launch methods
 * build a window only when that field is null and otherwise show the stored one again. Tapping the
 * background frame or the cancel image dismisses the window, and dismiss clears the static field,
 * so the next launch inflates a new layout and loads its URL afresh.
 */
package com.miralix.baselibs.commonui.popwindow;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.miralix.baselibs.R;
import com.miralix.baselibs.utils.LogUtil;
import com.miralix.yaoweblibrary.YaoWebView;

public class ShopPopWindow extends PopupWindow implements View.OnClickListener {
    String TAG = "ShopPopWindow";
    private Activity activity;
    private View guideView;
    private FrameLayout guideFrameLayout;
    private YaoWebView guideWebView;
    private ImageView cancelImageView;
    /**
     * Written by the two launch methods and set back to null by dismiss; it ties the shared window
     * to the Activity it was built with until it is dismissed.
     */
    public static ShopPopWindow mShopPopWindow;

    /**
     * Builds a window with no content view and no activity; showShopPopWindow on such an instance
     * looks the activity up from the passed view.
     */
    public ShopPopWindow() {

    }

    public ShopPopWindow(Activity activity, String url) {

        LogUtil.i(TAG, "ShopPopWindow");
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        guideView = inflater.inflate(R.layout.guide_fragment, null);
        setContentView(guideView);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // A ColorDrawable with color 0 is fully transparent, so the web page shows with no
        // backdrop of its own.
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.AnimBottom);
        initViews(guideView, url);
    }

    /**
     * When a window is already stored, it is shown again with the page it first loaded, and the
     * url passed here is not loaded.
     */
    public static void LunchShopPopWindow(Activity activity, String url, View atView) {

        if (mShopPopWindow == null) {
            mShopPopWindow = new ShopPopWindow(activity, url);
        }
        mShopPopWindow.showAtLocation(atView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    private void initViews(View view, String url) {

        guideWebView = view.findViewById(R.id.webView);
        guideFrameLayout = view.findViewById(R.id.guide_frameLayout);
        guideFrameLayout.setOnClickListener(this);
        cancelImageView = view.findViewById(R.id.cancel_image);
        cancelImageView.setOnClickListener(this);
        guideWebView.loadUrl(url);
    }

    /**
     * Same reuse rule as LunchShopPopWindow. A new instance is built with this.activity, or with
     * the view's activity when this.activity is null.
     */
    public void showShopPopWindow(View view, String url) {
        LogUtil.i(TAG, "ShopPopWindow :" + url);

        if (mShopPopWindow == null) {
            mShopPopWindow = new ShopPopWindow(activity != null ? activity : findActivity(view.getContext()), url);
        }
        mShopPopWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Unwraps base contexts one level at a time and returns the first Activity it finds, or null
     * once it reaches a context that is not a ContextWrapper.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }


    @Override
    public void onClick(View view) {

        int id = view.getId();
        //关闭按钮
        if (id == R.id.cancel_image || id == R.id.guide_frameLayout) {
            dismiss();
        }
    }

    /**
     * It clears the static field even when this instance is not the one stored there, and it drops
     * the activity so a later showShopPopWindow on this object has to look up the activity from
     * its view.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        LogUtil.i(TAG, "dissmiss");
        if (mShopPopWindow != null) {
            mShopPopWindow = null;
        }
        activity = null;
    }
}
