/*
 * Holds interstitial ad settings: one credential object per ad provider plus a priority string
 * listing providers by name. Every field starts filled, the provider objects with empty-string ids
 * and priority with a default list, so getters return non-null values unless a setter is passed
 * null. The provider classes are inner, non-static classes, so each instance is tied to an
 * enclosing TvmInterstitialAdPara.
 */
package com.miralix.baselibs.model;

public class TvmInterstitialAdPara extends BaseBean {
    private Baidu baidu = new Baidu();
    private Adview adview = new Adview();
    private Yumi yumi = new Yumi();
    private Gdt gdt = new Gdt();
    private YiTong yitong = new YiTong();
    private QUAD mQUAD = new QUAD();
    /**
     * Comma-separated provider names; the default names three of the six providers held here,
     * baidu, adview and yumi, and this class does no parsing of it.
     */
    private String priority = "baidu,adview,yumi";

    public Gdt getGdt() {
        return gdt;
    }

    public YiTong getYiTong(){return yitong;}

    public void setYiTong(YiTong yitong){
        this.yitong=yitong;
    }

    public void setGdt(Gdt gdt) {
        this.gdt = gdt;
    }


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

    public void setYumi(Yumi yumi) {
        this.yumi = yumi;
    }

    public Yumi getYumi() {
        return yumi;
    }

    public QUAD getQUAD() {
        return mQUAD;
    }

    public void setQUAD(QUAD quad) {
        this.mQUAD = quad;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getPriority() {
        return this.priority;
    }


    /**
     * Non-static inner class: creating one outside this class needs an enclosing instance, as in
     * para.new Gdt(); the field initializers above do this implicitly through this.
     */
    public class Gdt extends BaseBean {
        private String appid = "";
        private String placeid = "";
        public void setAppid(String appid) {
            this.appid = appid;
        }
        public String getAppid() {
            return this.appid;
        }

        public void setPlaceid(String placeid) {
            this.placeid = placeid;
        }
        public String getPlaceid() {
            return this.placeid;
        }
    }
    public class YiTong extends BaseBean{
        private String appid="";
        private String placeid="";

        public void setAppid(String appid){
            this.appid=appid;
        }
        public String getAppid(){
            return this.appid;
        }

        public void setPlaceid(String placeid){
            this.placeid=placeid;
        }
        public String getPlaceid(){
            return this.placeid;
        }
    }

    public class Baidu extends BaseBean {
        private String appid = "";
        private String placeid = "";

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getAppid() {
            return this.appid;
        }

        public void setPlaceid(String placeid) {
            this.placeid = placeid;
        }

        public String getPlaceid() {
            return this.placeid;
        }
    }

    /**
     * Unlike the other providers, Adview carries only an app id and no placement id.
     */
    public class Adview extends BaseBean {
        private String appid = "";

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getAppid() {
            return this.appid;
        }
    }

    public class Yumi extends BaseBean {
        private String appid = "";
        private String placeid = "";

        public String getAppid() {
            return this.appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public void setPlaceid(String placeid) {
            this.placeid = placeid;
        }

        public String getPlaceid() {
            return this.placeid;
        }
    }

    /**
     * QUAD is keyed by appkey rather than appid, alongside a placement id; the outer class stores
     * it in mQUAD, reached through getQUAD and setQUAD.
     */
    public class QUAD extends BaseBean {
        private String appkey = "";
        private String placeid = "";

        public String getAppkey() {
            return this.appkey;
        }

        public void setAppkey(String appkey) {
            this.appkey = appkey;
        }


        public String getPlaceid() {
            return this.placeid;
        }

        public void setPlaceid(String placeid) {
            this.placeid = placeid;
        }
    }
}
