/*
 * Base for a payment page hosted in UmfPayActivity. It keeps the host activity and gives empty
 * defaults for every host lifecycle hook, so subclasses override only the hooks they need. A page
 * can also remove itself through the activity's page controller.
 */
package com.evrera.pay.view;

import android.os.Bundle;

import com.evrera.pay.sdk.UmfPayActivity;

/**
 * 支付页面的基类. <br>
 * 一个Activity 由一个或多个支付页面组成
 */
public abstract class BasePage implements ActivityEvent, IPage {
    private UmfPayActivity activity;

    public BasePage(UmfPayActivity activity) {
        this.activity = activity;
    }

    public UmfPayActivity getActivity() {
        return activity;
    }

    /* (non-Javadoc)
     * @see com.evrera.pay.view.ActivityEvent#onHostCreate(android.os.Bundle)
     */
    public void onHostCreate(Bundle savedInstanceState) {

    }

    /* (non-Javadoc)
     * @see com.evrera.pay.view.ActivityEvent#onHostContentView()
     */
    public void onHostContentView() {

    }

    /* (non-Javadoc)
     * @see com.evrera.pay.view.ActivityEvent#onHostResume()
     */
    public void onHostResume() {

    }

    /* (non-Javadoc)
     * @see com.evrera.pay.view.ActivityEvent#onHostPause()
     */
    public void onHostPause() {

    }

    /* (non-Javadoc)
     * @see com.evrera.pay.view.ActivityEvent#onHostDestroy()
     */
    public void onHostDestroy() {

    }

    /* (non-Javadoc)
     * @see com.evrera.pay.view.ActivityEvent#onHostBackPressed()
     */
    public boolean onHostBackPressed() {
        // Returning false reports the back press as not handled by this page.
        return false;
    }

    public void popPage() {
        // Removes this page's entry and view from the controller's stack; if the page is not in
        // the stack, nothing happens.
        activity.getPageController().popPage(this);
    }
}
