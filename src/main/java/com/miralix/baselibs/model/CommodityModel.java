/*
 * Only getters exist, so the fields are filled by whatever parses the response, and a missing
 * field keeps its Java default.
 */
package com.miralix.baselibs.model;

import com.miralix.baselibs.oknetwork.HttpBaseBean;

import java.util.List;

/**
 * A product's detail: its main image and image list; status 1 is success.
 */
public class CommodityModel extends HttpBaseBean {

    /**
     * Stays 0 when the response lacks a status, which does not read as success.
     */
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String product_image;
        /**
         * Null, not empty, when the response has no list.
         */
        private List<String> product_image_list;

        public String getProduct_image() {
            return product_image;
        }

        public List<String> getProduct_image_list() {
            return product_image_list;
        }
    }
}
