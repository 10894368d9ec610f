/*
 * Groups splash-ad credentials for four platforms plus a priority string. Baidu and Gdt each carry
 * an appid and a placeid, Adview carries only an appid, and QUAD carries an appkey and a palceid.
 * Every string starts empty and every nested object starts non-null. A value becomes null only if
 * a setter is passed null.
 */
package com.miralix.adlibs.model;

import com.miralix.baselibs.model.BaseBean;

public class TvmSplashAdPara extends BaseBean {
    private Baidu baidu = new Baidu();
    private Adview adview = new Adview();
    private Gdt gdt = new Gdt();
    /**
     * Uses an m-prefixed name, but its accessors are getQUAD and setQUAD.
     */
    private QUAD mQUAD = new QUAD();
    /**
     * Holds the string exactly as given; nothing in this class parses its format.
     */
    private String priority = "";

    /**
     * Replaces the whole Baidu object rather than copying its fields into the existing one.
     */
    public void setBaidu(Baidu baidu) {
        this.baidu = baidu;
    }

    public Baidu getBaidu() {
        return baidu;
    }

    public void setAdview(Adview adview) {
        this.adview = adview;
    }

    public Adview getAdview() {
        return adview;
    }

    public void setGdt(Gdt gdt) {
        this.gdt = gdt;
    }

    public Gdt getGdt() {
        return gdt;
    }

    public QUAD getQUAD() {
        return mQUAD;
    }

    public void setQUAD(QUAD ad) {
        mQUAD = ad;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getPriority() {
        return priority;
    }

    /**
     * The nested classes are non-static inner classes, so each instance is bound to an enclosing
     * TvmSplashAdPara; the field initializers above create them bound to this one.
     */
    public class Baidu extends BaseBean {
        private String appid = "";
        private String placeid = "";

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getAppid() {
            return appid;
        }

        public void setPlaceid(String placeid) {
            this.placeid = placeid;
        }

        public String getPlaceid() {
            return placeid;
        }
    }

    public class Adview extends BaseBean {
        private String appid = "";

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getAppid() {
            return appid;
        }
    }

    public class Gdt extends BaseBean {
        private String appid = "";
        private String placeid = "";

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getAppid() {
            return appid;
        }

        public void setPlaceid(String placeid) {
            this.placeid = placeid;
        }

        public String getPlaceid() {
            return placeid;
        }
    }

    /**
     * The place id field and its accessors are spelled palceid, and any serialized name derived
     * from them matches that spelling.
     */
    public class QUAD extends BaseBean {
        private String appkey = "";
        private String palceid = "";

        public String getAppkey() {
            return appkey;
        }

        public void setAppkey(String appkey) {
            this.appkey = appkey;
        }

        public String getPalceid() {
            return palceid;
        }

        public void setPalceid(String palceid) {
            this.palceid = palceid;
        }
    }

}
