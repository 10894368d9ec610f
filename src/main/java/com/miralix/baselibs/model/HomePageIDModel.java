/*
 * Holds a response that extends HttpBaseBean: an int status, a long now value, and a data object
 * pairing a PageItem with an AdItem. The nested types are non-static inner classes extending
 * BaseBean, so each needs an enclosing HomePageIDModel to be created directly.
 */
package com.miralix.baselibs.model;

import com.miralix.baselibs.oknetwork.HttpBaseBean;

public class HomePageIDModel extends HttpBaseBean {


    /**
     * Primitive int, so it reads 0 when absent and cannot signal a missing status.
     */
    private int status;
    private HomePageIDData data;
    /**
     * Primitive long, 0 when never set; no unit is fixed by this code.
     */
    private long now;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public HomePageIDData getData() {
        return data;
    }

    public void setData(HomePageIDData data) {
        this.data = data;
    }

    public long getNow() {
        return now;
    }

    public void setNow(long now) {
        this.now = now;
    }

    public class HomePageIDData extends BaseBean {

        private PageItem page;
        private AdItem ad;

        public PageItem getPage() {
            return page;
        }

        public void setPage(PageItem page) {
            this.page = page;
        }

        public AdItem getAd() {
            return ad;
        }

        public void setAd(AdItem ad) {
            this.ad = ad;
        }


    }

    public class PageItem extends BaseBean {

        private String dshb;
        private String hlg;

        public String getHlg() {
            return hlg;
        }

        public void setHlg(String hlg) {
            this.hlg = hlg;
        }

        public String getDshb() {
            return dshb;
        }

        public void setDshb(String dshb) {
            this.dshb = dshb;
        }
    }

    /**
     * Shares the hlg name with PageItem but is a separate type holding only that string.
     */
    public class AdItem extends BaseBean {

        private String hlg;

        public String getHlg() {
            return hlg;
        }

        public void setHlg(String hlg) {
            this.hlg = hlg;
        }
    }
}
