/*
 * Only getters exist. Fields shared with JD results live in ItemBean, and SearchPddModel.DataBean
 * and SearchJDModel.DataBean each add their own unit_price on top, typed differently.
 */
package com.miralix.baselibs.model;

import com.miralix.baselibs.oknetwork.HttpBaseBean;

import java.util.List;

/**
 * Pinduoduo search results.
 */
public class SearchPddModel extends HttpBaseBean {

    /**
     * Null when the response has no data list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends ItemBean {
        /**
         * Kept as the raw response string, so formatting or arithmetic needs a parse first.
         */
        private String unit_price;

        public String getUnit_price() {
            return unit_price;
        }
    }

    /**
     * What a Pinduoduo and a JD result share (SearchJDModel's items extend it too).
     */
    public static class ItemBean {
        /**
         * A long, so ids beyond the int range still fit; 0 when missing.
         */
        private long sku_id;
        /**
         * Kept as the response string; nothing here interprets it.
         */
        private String cps_type;
        private String product_image;
        private String product_name;
        /**
         * 0 both when the response says 0 and when the field is missing.
         */
        private int goods_sale_num;
        /**
         * Null when the item has no coupon, so callers check before reading price.
         */
        private CouponBean ba_coupon;
        /**
         * Null when the response omits the shop.
         */
        private ShopInfoBean shop_info;

        public long getSku_id() {
            return sku_id;
        }

        public String getCps_type() {
            return cps_type;
        }

        public String getProduct_image() {
            return product_image;
        }

        public String getProduct_name() {
            return product_name;
        }

        public int getGoods_sale_num() {
            return goods_sale_num;
        }

        public CouponBean getBa_coupon() {
            return ba_coupon;
        }

        public ShopInfoBean getShop_info() {
            return shop_info;
        }
    }

    /**
     * Coupon value as a string, read through ItemBean.getBa_coupon.
     */
    public static class CouponBean {
        private String price;

        public String getPrice() {
            return price;
        }
    }

    public static class ShopInfoBean {
        private String shop_name;

        public String getShop_name() {
            return shop_name;
        }
    }
}
