/*
 * Hosts the payment plugin's pages. onCreate builds the page named by the "page" intent extra,
 * falling back to PayPage, and puts it on a PageController whose root view becomes the content.
 * After that, lifecycle callbacks, back presses and activity results are forwarded to whichever
 * page is current, so every callback after onCreate relies on pageController having been set
 * there.
 */
package com.evrera.pay.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import com.evrera.pay.util.ReflectionHelper;
import com.evrera.pay.util.UmfLog;
import com.evrera.pay.view.IPage;
import com.evrera.pay.view.PageController;
import com.evrera.pay.view.PayPage;

public class UmfPayActivity extends Activity {

    private static final String TAG = UmfPayActivity.class.getSimpleName();

    /**
     * Set once onDestroy runs and read through isFinish, so code holding this activity can tell it
     * has been destroyed.
     */
    private boolean finished;
    private PageController pageController;

    public PageController getPageController() {
        return pageController;
    }

    public boolean isFinish() {
        return finished;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IPage page = pageController.getCurrentPage();
        if (page != null) page.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        IPage page = pageController.getCurrentPage();
        // The page consumes the back press by returning true; with no page, or with false, the
        // activity's default back handling runs.
        if (page == null || !page.onHostBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UmfLog.debug(TAG, "onCreate");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        String pageName = getIntent().getStringExtra("page");
        if (TextUtils.isEmpty(pageName)) {
            pageName = PayPage.class.getName();
        }
        // The page class is built by reflection with this activity as its sole argument, typed as
        // UmfPayActivity; a null result stops the start with an exception.
        IPage page = (IPage) ReflectionHelper.newInstance(pageName, new Object[]{this},UmfPayActivity.class);
        if (page == null) {
            throw new IllegalArgumentException("初始化 page 失败. pageName:" + pageName);
        }
        pageController = new PageController(this);
        // The page is pushed before onHostCreate so it is already current in the controller during
        // that hook, and onHostContentView runs only after the controller's root view is the
        // activity's content.
        pageController.pushPage(page);
        page.onHostCreate(savedInstanceState);
        setContentView(pageController.getRootView());
        page.onHostContentView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finished = true;
        IPage page = pageController.getCurrentPage();
        if (page != null) {
            page.onHostDestroy();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        UmfLog.debug(TAG, "onNewIntent");
    }

    @Override
    protected void onPause() {
        super.onPause();
        IPage page = pageController.getCurrentPage();
        if (page != null) {
            page.onHostPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        IPage page = pageController.getCurrentPage();
        if (page != null) {
            page.onHostResume();
        }
    }

}
