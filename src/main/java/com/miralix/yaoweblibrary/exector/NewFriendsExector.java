/*
 * Opens the host app's invite-new-friends screen by passing the fixed key invite_newfriends, with
 * no extra arguments, to a new instance of the configured host class. The page gets no reply, and
 * any exception is swallowed without logging.
 */
package com.miralix.yaoweblibrary.exector;

import android.support.v4.app.FragmentActivity;

import com.miralix.yaoweblibrary.Interface.YaoWebGetOutData;
import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.utils.LogUtil;

import java.lang.ref.SoftReference;

public class NewFriendsExector extends AbsBaseExector {

    @Override
    public void execute(String response, YaoWebView.InnerWebView wv) {
        LogUtil.d("GetNewFriendsExector", "action=================" + action);
        if (wv != null)
            try {
                SoftReference<FragmentActivity> activity = wv.getActivity();
                Class<?> clazz = getExectorClazz();
                // A missing activity or host class ends the call without opening anything.
                if (activity == null || activity.get() == null || clazz == null) {
                    return;
                }
                YaoWebGetOutData impl = (YaoWebGetOutData) clazz
                        .newInstance();
                impl.startActivity(activity.get(), "invite_newfriends", -1);
            } catch (Exception e) {
            }

    }

    @Override
    public void callback(String params) {

    }

}
