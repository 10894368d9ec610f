/*
 * The result list sits under data. Each result carries the shared ItemBean fields.
 */
package com.miralix.baselibs.model;

import com.miralix.baselibs.oknetwork.HttpBaseBean;

import java.util.List;

/**
 * JD search results; an item is a Pinduoduo item with a numeric price.
 */
public class SearchJDModel extends HttpBaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends SearchPddModel.ItemBean {
        /**
         * A double here, while the Pinduoduo item keeps unit_price as a String, so the two kinds
         * of result are formatted differently.
         */
        private double unit_price;

        public double getUnit_price() {
            return unit_price;
        }
    }
}
