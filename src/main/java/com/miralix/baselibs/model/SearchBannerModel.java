/*
 * Only getters exist. Callers check status before walking data and then the banner list, since
 * each level is null when missing.
 */
package com.miralix.baselibs.model;

import com.miralix.baselibs.oknetwork.HttpBaseBean;

import java.util.List;

/**
 * The search page's banners (image and link); status 1 is success.
 */
public class SearchBannerModel extends HttpBaseBean {

    private int status;
    /**
     * Null when the response has no data object.
     */
    private DataItemBean data;

    public int getStatus() {
        return status;
    }

    public DataItemBean getData() {
        return data;
    }

    public static class DataItemBean {
        /**
         * Null, not empty, when no banners are sent; order follows the response.
         */
        private List<BannerBean> banner;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public static class BannerBean {
            /**
             * image_uri is the picture to show, and uri is where a tap leads.
             */
            private String image_uri;
            private String uri;

            public String getImage_uri() {
                return image_uri;
            }

            public String getUri() {
                return uri;
            }
        }
    }
}
