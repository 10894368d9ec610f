/*
 * Holds the per-request state that the handlers below share: the handler class to create, the
 * bridge reply function, the raw request data, the action name, the reply flag and a click tag.
 * Subclasses read these fields in execute and callback. onDestry drops the reply function, so no
 * reply goes out after teardown.
 */
package com.miralix.yaoweblibrary.exector;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.miralix.yaoweblibrary.bean.CommonJsBean;

public abstract class AbsBaseExector implements CommonJsBean.IWebActionExector {

    /**
     * Class that subclasses create with newInstance and cast to YaoWebGetOutData before calling
     * it.
     */
    protected Class<?> exectorClazz;
    protected CallBackFunction function;
    protected String sourceData;
    protected String action;
    /**
     * Handlers that check this flag reply only when it equals 1.
     */
    protected int isCallback;
    protected String uniqueClickTag;
    protected boolean cancelled;

    public String getUniqueClickTag() {
        return uniqueClickTag;
    }

    public void setUniqueClickTag(String uniqueClickTag) {
        this.uniqueClickTag = uniqueClickTag;
    }

    public boolean isCancel() {
        return cancelled;
    }

    public void setCancel(boolean cancel) {
        cancelled = cancel;
    }

    public String getSourceData() {
        return sourceData;
    }

    public void setSoureData(String sourceData) {
        this.sourceData = sourceData;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getIsCallback() {
        return isCallback;
    }

    public void setIsCallback(int isCallback) {
        this.isCallback = isCallback;
    }

    public CallBackFunction getFunction() {
        return function;
    }

    public void setFunction(CallBackFunction function) {
        this.function = function;
    }

    public void setExectorClazz(Class<?> exectorClazz) {
        this.exectorClazz = exectorClazz;
    }

    public Class<?> getExectorClazz() {
        return exectorClazz;
    }

    @Override
    public void onDestry() {
        if (function != null) {
            function = null;
        }
    }
}
