/*
 * Results sit under product_list rather than data as in the other search models. Items keep
 * prices, sales volume and the id as raw strings. small_images is built by SearchTBDeserializer
 * rather than by plain field mapping, because its value can take two shapes.
 */
package com.miralix.baselibs.model;

import com.miralix.baselibs.oknetwork.HttpBaseBean;

import java.util.List;

/**
 * Taobao search results.
 */
public class SearchTbModel extends HttpBaseBean {

    /**
     * Null when the response has no product_list.
     */
    private List<CommodityItemBean> product_list;

    public List<CommodityItemBean> getProduct_list() {
        return product_list;
    }

    public static class CommodityItemBean {
        /**
         * A string id here, unlike the numeric sku_id of Pinduoduo and JD items.
         */
        private String num_iid;
        private String title;
        private String pict_url;
        /**
         * zk_final_price, reserve_price and coupon_amount are strings, so they need a parse before
         * any arithmetic.
         */
        private String zk_final_price;
        private String reserve_price;
        private String coupon_amount;
        private String shop_title;
        private String provcity;
        /**
         * Sales volume as a string, unlike the int goods_sale_num of the other models.
         */
        private String volume;
        /**
         * False both when the response says false and when the field is missing.
         */
        private boolean matched;
        /**
         * No getter exists, so nothing outside the class reads this through the bean.
         */
        private SmallImagesBean small_images;

        public String getNum_iid() {
            return num_iid;
        }

        public String getTitle() {
            return title;
        }

        public String getPict_url() {
            return pict_url;
        }

        public String getZk_final_price() {
            return zk_final_price;
        }

        public String getReserve_price() {
            return reserve_price;
        }

        public String getCoupon_amount() {
            return coupon_amount;
        }

        public String getShop_title() {
            return shop_title;
        }

        public String getProvcity() {
            return provcity;
        }

        public String getVolume() {
            return volume;
        }

        public boolean isMatched() {
            return matched;
        }
    }

    /**
     * {"string": ...}: one image url or a list of them (SearchTBDeserializer reads either).
     */
    public static class SmallImagesBean {
        /**
         * Object because the value is either a single String or a List; code that reads it must
         * check which before casting.
         */
        private Object string;

        public void setString(Object string) {
            this.string = string;
        }
    }
}
