/*
 * Declares the callbacks LoginPresenter uses to report verification-code, mobile-login and
 * WeChat-failure results to a login screen, on top of the base view contract.
 */
package com.miralix.loginlibs;

import com.miralix.baselibs.contract.BaseContract;
import com.miralix.baselibs.model.LoginInfoBean;

public interface LoginContract {

    interface ILoginView extends BaseContract.HongBaoBaseView<LoginPresenter> {

        /**
         * 刷新验证码
         */
        void refreshVerifyCode(boolean result, String errorMessage);

        /**
         * 验证码登录
         */
        void refreshMobileLogin(LoginInfoBean loginInfoBean);

        void onWechatLoginFailed(String result);
    }

}
