/*
 * Opens the host app's group detail screen for the group id the page supplied. execute checks that
 * the id is non-empty and that the activity and host class are available. It then asks a new host
 * instance to start the screen with the OPEN_GROUPDETAIL_PAGE key, the group id and the source.
 */
package com.miralix.yaoweblibrary.exector;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.miralix.yaoweblibrary.Interface.YaoWebGetOutData;
import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.config.YaoWebConstants;
import com.miralix.yaoweblibrary.utils.LogUtil;

import java.lang.ref.SoftReference;

public class GroupDetailPageExector extends AbsBaseExector {

    /**
     * Required; when it is null or empty, execute does nothing.
     */
    public String group_id;

    /**
     * Passed through to the host as given, possibly null.
     */
    public String source;

    @Override
    public void execute(String response, YaoWebView.InnerWebView wv) {
        LogUtil.d("GroupDetailPageExector", "action=================" + action);
        LogUtil.d("GroupDetailPageExector", "group_id=================" + group_id);
        try {
            if (!TextUtils.isEmpty(group_id) && wv != null) {
                Class<?> clazz = getExectorClazz();
                if (wv != null) {
                    SoftReference<FragmentActivity> activity = wv.getActivity();
                    if (activity != null && activity.get() != null && clazz != null) {
                        YaoWebGetOutData impl = (YaoWebGetOutData) clazz.newInstance();
                        impl.startActivity(activity.get(), YaoWebConstants.OPEN_GROUPDETAIL_PAGE, -1, group_id, source);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void callback(String params) {

    }

}
