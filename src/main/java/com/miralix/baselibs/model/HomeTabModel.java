/*
 * Only getters exist. Each level of the path to the tabs can be null when that part of the
 * response is missing, so callers check data and cnav before reading the list.
 */
package com.miralix.baselibs.model;

import com.miralix.baselibs.oknetwork.HttpBaseBean;

import java.util.List;

/**
 * The home page's tabs: data.cnav.cnav_name lists each tab's name and page url.
 */
public class HomeTabModel extends HttpBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The path runs data, then cnav, then the cnav_name list, one class per level.
         */
        private CnavBean cnav;

        public CnavBean getCnav() {
            return cnav;
        }
    }

    public static class CnavBean {
        /**
         * Holds the tab entries in response order.
         */
        private List<HomeTabItemName> cnav_name;

        public List<HomeTabItemName> getCnav_name() {
            return cnav_name;
        }
    }

    public static class HomeTabItemName {
        /**
         * Both strings are null for an entry that lacks them.
         */
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
