/*
 * The hot words arrive as a list of objects under data, each holding one word.
 */
package com.miralix.baselibs.model;

import com.miralix.baselibs.oknetwork.HttpBaseBean;

import java.util.List;

/**
 * The hot search words.
 */
public class SearchHotModel extends HttpBaseBean {

    private List<ItemHotBean> data;

    /**
     * Returns a raw List, so callers cast each element to ItemHotBean.
     */
    public List getData() {
        return data;
    }

    public static class ItemHotBean {
        private String hot_word;

        public String getHot_word() {
            return hot_word;
        }
    }
}
