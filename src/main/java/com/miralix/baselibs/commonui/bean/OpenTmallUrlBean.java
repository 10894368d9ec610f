/*
 * Puts the payload of a JsBaseBean into one nested Data object of public fields: a target url,
 * coupon and "more" links with images, header styling, share settings and a set of product and
 * placement ids. No field is checked, so unset ints read 0 and unset strings read null.
 */
package com.miralix.baselibs.commonui.bean;

import com.miralix.yaoweblibrary.bean.JsBaseBean;

public class OpenTmallUrlBean extends JsBaseBean {

    public Data data;

    public class Data {
        public String url;
        public String coupon_url;
        public String more_url;
        public String coupon_img;
        public String more_img;
        public String coupon_page_title;

        public String headline;   //头部文字
        public String subtitle;   //副头部文字
        public String banner_bg;    //背景图片
        public int banner_type;     //头部样式  1为白色  2为黑色
        public String pay_success_statistics;
        public String nav_title;
        public String banner_title_color;

        public int share_type;
        public int share_to;
        public int share_button_show;

        public String share_title;  //分享标题
        public String share_image;   //分享图片
        public String share_icon;
        public String share_url;    //分享链接
        public String share_description;  //分享文字描述

        /**
         * pid, adzone_id, appkey_android, sku_id and get_innerhtml are the fields this Data has
         * beyond OpenMallUrlBean.Data; every other field matches one there by name.
         */
        public String pid;
        public String adzone_id;
        public String appkey_android;
        public String sku_id;
        public int get_innerhtml;
    }

}
