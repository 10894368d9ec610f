/*
 * Launches a commodity search screen in response to a web page command. execute takes the activity
 * from the web view and the class returned by getExectorClazz, creates that class reflectively and
 * passes page_type and content to its startActivity under the APP_OPEN_SEARCH_COMMODITY code.
 */
package com.miralix.yaoweblibrary.exector;

import android.support.v4.app.FragmentActivity;

import com.miralix.yaoweblibrary.Interface.YaoWebGetOutData;
import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.config.YaoWebConstants;

import java.lang.ref.SoftReference;

public class OpenSearchEcector extends AbsBaseExector {

    public String content;

    public String page_type;

    @Override
    public void execute(String response, YaoWebView.InnerWebView wv) {
        if (wv != null) {
            Class<?> clazz = getExectorClazz();
            try {
                SoftReference<FragmentActivity> activity = wv.getActivity();
                // The activity is only softly held and may already be collected; without it or a
                // class there is nothing to launch, so the method returns silently.
                if (activity == null || activity.get() == null || clazz == null) {
                    return;
                }
                // newInstance needs an accessible no-argument constructor; its failures are caught
                // below and only printed.
                YaoWebGetOutData impl = (YaoWebGetOutData) clazz.newInstance();
                impl.startActivity(activity.get(), YaoWebConstants.APP_OPEN_SEARCH_COMMODITY, -1, page_type,
                        content);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Nothing is reported back to the page.
     */
    @Override
    public void callback(String params) {
    }
}
