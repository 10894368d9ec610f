/*
 * Holds a response made of an int errcode and a LuckyEnterData payload. The payload carries a
 * freeze time, gold and cash counts, an int has_lastprop, two LuckyEnterAd widgets and a
 * LuckyEnterLink of three strings. Only the outer class extends BaseBean; the three nested types
 * are non-static inner classes that do not implement Serializable. Each nested type needs an
 * enclosing LuckyEnterBean to be created directly. All members are plain accessors with no checks.
 */
package com.miralix.baselibs.model;

public class LuckyEnterBean extends BaseBean {

    /**
     * Primitive int, so it reads 0 when absent; nothing here interprets its values.
     */
    private int errcode;

    private LuckyEnterData data;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public LuckyEnterData getData() {
        return data;
    }

    public void setData(LuckyEnterData data) {
        this.data = data;
    }

    /**
     * Its ad and ad_right fields share the LuckyEnterAd type, so one image-and-url shape serves
     * both slots.
     */
    public class LuckyEnterData {
        /**
         * Stored as an int, so it cannot hold values beyond Integer.MAX_VALUE.
         */
        private int frozen_time;//冻结到什么时间

        public int getFrozen_time() {
            return frozen_time;
        }

        public void setFrozen_time(int frozen_time) {
            this.frozen_time = frozen_time;
        }

        public LuckyEnterAd getAd() {
            return ad;
        }

        public void setAd(LuckyEnterAd ad) {
            this.ad = ad;
        }

        /**
         * Declared between the accessors rather than with the other fields; it stays null until
         * setAd is called.
         */
        private LuckyEnterAd ad;


        private int has_lastprop;
        private int gold_count;
        /**
         * A double while gold_count is an int, so only cash can hold fractional amounts.
         */
        private double cash_count;

        public int getHas_lastprop() {
            return has_lastprop;
        }
        public void setHas_lastprop(int has_lastprop) {
            this.has_lastprop = has_lastprop;
        }
        public int getGold_count() {
            return gold_count;
        }
        public void setGold_count(int gold_count) {
            this.gold_count = gold_count;
        }
        public double getCash_count() {
            return cash_count;
        }
        public void setCash_count(double cash_count) {
            this.cash_count = cash_count;
        }
        // 右边小部件
        private LuckyEnterAd ad_right;

        /**
         * Groups three strings, gold, cash and prop, whose names match the counts above.
         */
        private LuckyEnterLink link;

        public LuckyEnterAd getAd_right() {
            return ad_right;
        }
        public void setAd_right(LuckyEnterAd ad_right) {
            this.ad_right = ad_right;
        }

        public LuckyEnterLink getLink() {
            return link;
        }
        public void setLink(LuckyEnterLink link) {
            this.link = link;
        }




    }
    /**
     * Plain holder of three strings with no checks; every field stays null until set.
     */
    public class LuckyEnterLink {
        private String gold;
        private String cash;
        private String prop;
        public String getGold() {
            return gold;
        }
        public void setGold(String gold) {
            this.gold = gold;
        }
        public String getCash() {
            return cash;
        }
        public void setCash(String cash) {
            this.cash = cash;
        }
        public String getProp() {
            return prop;
        }
        public void setProp(String prop) {
            this.prop = prop;
        }


    }

    /**
     * 幸运小部件
     */
    public class LuckyEnterAd {
        private String image;
        private String url;
        public String getImage() {
            return image;
        }
        public void setImage(String image) {
            this.image = image;
        }
        public String getUrl() {
            return url;
        }
        public void setUrl(String url) {
            this.url = url;
        }

    }
}
