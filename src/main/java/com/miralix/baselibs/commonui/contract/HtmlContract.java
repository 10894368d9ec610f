/*
 * Declares the view side of the web-page screen contract, tied to HtmlActivtyPresenter through the
 * base view's type argument. The view must handle share-panel visibility, collect state, back and
 * close confirmation checks, schedule award and ring displays, ad confirmations, banners, WeChat
 * binding results, title updates and bubble info. It holds no state or logic; each implementor
 * decides what every callback does.
 */
package com.miralix.baselibs.commonui.contract;

import com.miralix.baselibs.commonui.presenter.HtmlActivtyPresenter;
import com.miralix.baselibs.contract.BaseContract;
import com.miralix.yaoweblibrary.event.GetNewsVideoADEvent;
import com.miralix.yaoweblibrary.event.ShowAdEvent;

public interface HtmlContract {

    interface IHtmlContractView extends BaseContract.HongBaoBaseView<HtmlActivtyPresenter> {

        void showSharevView(boolean isShow);

        void updataCollectId(String collectId);

        boolean judgeBackConfirm();

        boolean judgeCloseConfirm();

        void scheduleAward(int amount,int time);

        void initScheduleProp(String mes,String type);

        void initScheduleRing(int i, String ring);

        void newsCollectState(int isCollectcancle);

        void judgeH5ShowAdConfirm(ShowAdEvent showAdEvent);

        void judgeCloseH5AdConfirm(ShowAdEvent showAdEvent);

        void judgeCloseH5NewsVideoAd(String userId,GetNewsVideoADEvent getNewsVideoADEvent);

        void hideBanner();

        /**
         * This is the only banner callback that also carries a bannerTitle; showBannerTwo takes
         * the other four values.
         */
        void showBannerOne(String imageUrl, String bannerTag, String subtitle, String hrefUrl, String bannerTitle);

        void showBannerTwo(String imageUrl, String bannerTag, String subtitle, String hrefUrl);

        void bindWeiChartCallBack(String openId, String nickName, String userAvatar, String unionId);

        void setTitleText(String data);

        void setTitleViewColor();

        void updateBubbleInfo(String tita,String conten,String url);
    }
}
