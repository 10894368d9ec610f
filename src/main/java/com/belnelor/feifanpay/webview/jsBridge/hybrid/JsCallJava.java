/*
 * Bridges a hybrid page's JavaScript to native functions. The page posts JSON to sendMessage,
 * which drops it unless the current page shares the origin of the url set by setUrl, then reads
 * functionName and params and hands them to asyncRun. asyncRun picks one of three functions by
 * name and runs it directly or through FunctionAsyncTask. Replies reach the page as
 * CallbackMessage JSON through JavaCallJs.callback, with code 0 for success and -1 for error.
 */
package com.belnelor.feifanpay.webview.jsBridge.hybrid;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.belnelor.feifanpay.webview.jsBridge.BridgeWebView;
import com.belnelor.feifanpay.webview.jsBridge.hybrid.api.Function;
import com.belnelor.feifanpay.webview.jsBridge.hybrid.api.GetDeviceInfoFunction;
import com.belnelor.feifanpay.webview.jsBridge.hybrid.api.GetPaymentOrderFunction;
import com.belnelor.feifanpay.webview.jsBridge.hybrid.api.PayResultFunction;
import com.belnelor.feifanpay.webview.jsBridge.hybrid.api.entity.Parameters;
import com.belnelor.feifanpay.webview.jsBridge.hybrid.api.entity.Result;

import org.json.JSONException;
import org.json.JSONObject;

public class JsCallJava {

    private Activity mActivity;

    /**
     * Origin reference for sendMessage; while it is null, every message is dropped.
     */
    private String mUrl;

    /**
     * The page the view shows: the url the app loaded, then each page the view starts.
     */
    private volatile String mPageUrl;

    BridgeWebView mWebView;

    public static final String SUCCESS_CALLBACK_ID = "successCallbackId";

    public static final String ERROR_CALLBACK_ID = "errorCallbackId";

    public static final String FUNCTION_NAME = "functionName";

    /**
     * The callback ids are read from inside this object, since sendMessage builds Parameters from
     * it alone.
     */
    public static final String PATAMSTERS = "params";

    /**
     * Receives the result of an async function for the page.
     */
    public interface ICallback {
        void onCallback(CallbackMessage message);
    }

    /**
     * Lets FunctionAsyncTask deliver an async result; if serializing fails, the error is only
     * logged and the page gets no answer.
     */
    private ICallback mCallback = new ICallback() {
        @Override
        public void onCallback(CallbackMessage message) {
            try {
                JavaCallJs.callback(mWebView, message.toJson());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    public JsCallJava(BridgeWebView webView, Activity activity) {
        this.mActivity = activity;
        this.mWebView = webView;
    }

    /**
     * Only functions whose isAsync is true leave the calling thread; others run here.
     */
    private void asyncRun(String functionName, Parameters params) {
        Function f = null;
        if ("getPaymentOrder".equals(functionName)) {
            f = new GetPaymentOrderFunction(mActivity);
        } else if ("payResult".equals(functionName)) {
            f = new PayResultFunction(mActivity);
        } else if ("getDeviceInfo".equals(functionName)){
            f = new GetDeviceInfoFunction(mActivity);
        }

        Result errorResult;
        // An unknown name gets code -1 and error 2000, sent with the error id as the callback id
        // and the success id as the other.
        if (f == null) {
            errorResult = obtainErrorResult();
            errorResult.setError("2000", "未找到相关方法");
            sendCallback(params.getErrorCallback(), params.getSuccessCallback(), errorResult);
        } else {
            if (f.isAsync()) {
                new FunctionAsyncTask(f, params, mCallback).execute();
            } else {
                f.call(params);
            }
        }
    }

    /**
     * Uses the same order as asyncRun: the error id is primary and the success id is the other.
     */
    public static CallbackMessage obtainErrorCallbackMessage(String code, String message, Parameters params) {
        CallbackMessage calbackMessage = new CallbackMessage();
        calbackMessage.setCallbackId(params.getString(JsCallJava.ERROR_CALLBACK_ID));
        calbackMessage.setAnotherCallbackId(params.getString(JsCallJava.SUCCESS_CALLBACK_ID));
        calbackMessage.setResult(obtainErrorResult(code, message));
        return calbackMessage;
    }

    public static Result obtainErrorResult() {
        return obtainErrorResult("00", "未知异常");
    }

    public static Result obtainErrorResult(String code, String message) {
        Result result = new Result();
        result.setCode(-1);
        result.setError(code, message);
        return result;
    }

    public static Result obtainSuccessResult() {
        Result result = new Result();
        result.setCode(0);
        return result;
    }

    /**
     * If toJson throws, the result is dropped after logging.
     */
    public void sendCallback(String callbackId, String anotherCallbackId, Result result) {
        CallbackMessage message = new CallbackMessage();
        message.setCallbackId(callbackId);
        message.setAnotherCallbackId(anotherCallbackId);
        message.setResult(result);
        try {
            JavaCallJs.callback(this.mWebView, message.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the WebView's bridge thread, not the UI thread, so mPageUrl is volatile.
     */
    @JavascriptInterface
    public void sendMessage(String message) {
        // Only a page of the origin the app loaded is answered, not one a link or redirect reached.
        if (mUrl == null || !origin(mUrl).equals(origin(mPageUrl))) {
            return;
        }
        try {
            final JSONObject params = new JSONObject(message);

            // A message without functionName throws here and is dropped by the catch, with no
            // callback.
            String functionName = params.getString(JsCallJava.FUNCTION_NAME);
            JSONObject params1 = new JSONObject();
            // 如果params不为空或者null
            if (params.has(JsCallJava.PATAMSTERS) && !params.isNull(JsCallJava.PATAMSTERS) && !TextUtils.isEmpty(params.optString(JsCallJava.PATAMSTERS, ""))) {
                // A value that is not a JSON object, such as a plain string, throws and the
                // message is dropped.
                params1 = params.getJSONObject(JsCallJava.PATAMSTERS);
            }
            Parameters parameters = new Parameters(params1);
            asyncRun(functionName, parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setUrl(String url) {
        this.mUrl = url;
        this.mPageUrl = url;
    }

    public void setPageUrl(String url) {
        this.mPageUrl = url;
    }

    private static String origin(String url) {
        Uri uri = Uri.parse(String.valueOf(url));
        return uri.getScheme() + "://" + uri.getAuthority();
    }
}
