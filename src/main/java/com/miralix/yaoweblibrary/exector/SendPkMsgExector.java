/*
 * Reads the "pkData" string extra from the hosting activity's intent and passes it to the
 * startActivity method of the external YaoWebGetOutData implementation, together with the tag
 * "send_pk_msg", a value of -1 and the source data. The extra is optional: when it is absent, the
 * value kept from an earlier call, or null, is sent instead.
 */
package com.miralix.yaoweblibrary.exector;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.miralix.yaoweblibrary.Interface.YaoWebGetOutData;
import com.miralix.yaoweblibrary.YaoWebView;

import java.lang.ref.SoftReference;

public class SendPkMsgExector extends AbsBaseExector {
    public static final String INTENT_DATA_PK_KEY = "pkData";
    private String pkData ;

    @Override
    public void execute(String execData, YaoWebView.InnerWebView webView) {
        if (webView!=null){
            try {
                SoftReference<FragmentActivity> fragmentActivitySoftReference = webView.getActivity();
                if (fragmentActivitySoftReference != null && fragmentActivitySoftReference.get() != null){
                    FragmentActivity activity = fragmentActivitySoftReference.get();
                    Intent intent = activity.getIntent();
                    if (intent != null && intent.hasExtra(INTENT_DATA_PK_KEY)){
                        pkData = intent.getStringExtra(INTENT_DATA_PK_KEY);
                    }
                }
                Class cl = getExectorClazz();
                if (cl != null){
                    YaoWebGetOutData yaoWebOut = (YaoWebGetOutData) cl.newInstance();
                    // The activity is read from the soft reference again here, and any exception,
                    // including one from instantiating the implementation class, is caught
                    // silently.
                    yaoWebOut.startActivity(fragmentActivitySoftReference.get(), "send_pk_msg",-1, pkData, getSourceData());
                }
            } catch (Exception e){
            }
        }
    }

    @Override
    public void callback(String data) {

    }
}
