/*
 * Starts a payment for the page in one of two ways chosen by paymode, from the JSON in payInfo
 * parsed into a PayBean. Mode 1 passes the platform, mpay info, merchant id and biz id to a
 * YaoWebGetOutData instance created by reflection. Mode 2 stores a ThirdPayEvent on the web view
 * and then starts an order through UmfPayUtil. Any other mode, an empty payInfo, a null web view
 * or a cleared activity starts nothing. Results reach the page through callback, which forwards
 * them only when isCallback is 1.
 */
package com.miralix.yaoweblibrary.exector;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.miralix.yaoweblibrary.Interface.YaoWebGetOutData;
import com.miralix.yaoweblibrary.YaoWebView;
import com.miralix.yaoweblibrary.bean.PayBean;
import com.miralix.yaoweblibrary.event.ThirdPayEvent;
import com.miralix.yaoweblibrary.utils.GsonUtils;
import com.miralix.yaoweblibrary.utils.LogUtil;
import com.miralix.yaoweblibrary.utils.UmfPayUtil;

import java.lang.ref.SoftReference;

public class ThirdPayExector extends AbsBaseExector {
    public int paymode;
    public String payInfo;

    public static final String PAY_UMF_CODE_SUCCESS = "0000";  // 成功
    public static final String PAY_UMF_CODE_CANCEL = "0300";  // 取消
    public static final String PAY_UMF_CODE_PARAMS_ERROR = "0401"; // 参数错误
    public static final String PAY_UMF_CODE_QUERY_FAILED = "0402"; // 查询失败
    public static final String PAY_CHANNEL_WECHAT = "wechat";
    public static final String PAY_CHANNEL_ALIPAY = "alipay";

    @Override
    public void execute(String callbackData, YaoWebView.InnerWebView webView) {
        LogUtil.d("GetThirdPayExector", "action=================" + action);
        LogUtil.d("GetThirdPayExector", "paymode=================" + paymode);
        LogUtil.d("GetThirdPayExector", "payInfo=================" + payInfo);
        if (webView != null && !TextUtils.isEmpty(payInfo)) {
            try {
                SoftReference<FragmentActivity> mSoftWeb = webView.getActivity();
                if (mSoftWeb == null || mSoftWeb.get() == null) {
                    return;
                }
                // A null PayBean ends the request with no payment.
                PayBean payBean = GsonUtils.fromJson(payInfo, PayBean.class);
                if (payBean != null) {
                    if (paymode == 1) {
                        //融合支付
                        if (webView != null) {
                            Class cls = getExectorClazz();
                            // If getExectorClazz returns null, this throws a NullPointerException,
                            // which the outer catch prints.
                            Object obj = cls.newInstance();
                            ((YaoWebGetOutData) obj).invokeFusedPaySDK(mSoftWeb.get(), payBean.getPlatform(), payBean.getMpayInfo(),
                                    payBean.getMerchantId(), payBean.getIdBiz());
                        }
                    } else if (paymode == 2) {
                        LogUtil.d("GetThirdPayExector", "payInfo================= 00000");
                        //UmfPay支付
                        String payChannel = "wx"; // 默认微信
                        // Calling equals on the constant keeps a null channel from throwing.
                        if (PAY_CHANNEL_ALIPAY.equals(payBean.getChannel())) {
                            payChannel = PAY_CHANNEL_ALIPAY;
                        }
                        if (webView != null) {
                            // The event holds action, callbackData and uniqueClickTag. It is
                            // stored before the order starts, so it is already on the web view
                            // when the payment flow runs.
                            ThirdPayEvent pay = new ThirdPayEvent(action, callbackData, uniqueClickTag);
                            webView.setThirdPay(pay);
                            doPayOrder(mSoftWeb, payBean.getMerId(), payBean.getMerCustId(), payBean.getTradeNo(),
                                    payBean.getAmount(), payBean.getSign(), payChannel);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void callback(String data) {
        // Only an isCallback value of exactly 1 forwards data, and if no function is set the
        // result is dropped.
        if (isCallback == 1) {
            if (function != null) {
                function.onCallBack(data);
            }
        }
    }

    /**
     * 发起订单支付
     */
    public void doPayOrder(SoftReference<FragmentActivity> mSoftWeb, String merId, String merCustId, String tradeNo,
                           String amount, String sign, String payChannel) {
        // Requires a live activity, and with a cleared reference nothing happens. Exceptions from
        // UmfPayUtil are printed and logged here instead of reaching execute.
        try {
            if (mSoftWeb != null && mSoftWeb.get() != null) {
                LogUtil.d("GetThirdPayExector", "payInfo================= 111111");
                UmfPayUtil.doPayOrder(mSoftWeb.get(), merId, merCustId, tradeNo, amount, sign, payChannel);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.i("GetThirdPayExector", "doPayOrder ee :" + e.toString());
        }
    }
}
