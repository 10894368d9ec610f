/*
 * Puts the whole payload of a JsBaseBean into one nested Data object of public fields: a target
 * url, coupon and "more" links with their images, share settings, header styling and a
 * pay_success_statistics string. Nothing is checked, so unset ints stay 0 and unset strings stay
 * null.
 */
package com.miralix.baselibs.commonui.bean;

import com.miralix.yaoweblibrary.bean.JsBaseBean;

public class OpenMallUrlBean extends JsBaseBean {

    public Data data;
    public class Data{
        public String url;
        public String coupon_page_title;
        public String coupon_url;
        public String more_url;
        public String coupon_img;
        public String more_img;

        /**
         * share_type, share_to and share_button_show are plain ints with no range check here.
         */
        public int share_type;
        public int share_to;
        public int share_button_show;

        public String share_title;  //分享标题
        public String share_image;   //分享图片
        public String share_url;    //分享链接
        public String share_description;  //分享文字描述

        public String headline;   //头部文字
        public String subtitle;   //副头部文字
        public String banner_bg;    //背景图片
        public int banner_type;  //头部样式  1为白色  2为黑色
        public String pay_success_statistics;

        public String nav_title;
        public String banner_title_color;

        public String share_icon;

    }
}
