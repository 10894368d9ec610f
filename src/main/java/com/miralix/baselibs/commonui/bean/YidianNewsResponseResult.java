/*
 * Carries one news feed item as plain fields, each exposed through its own getter and setter, with
 * a nested WemediaInfo holding details about the item's publishing account. None of the accessors
 * validate or transform anything, so values come out exactly as they went in. The class has no
 * other logic or shared state.
 */
package com.miralix.baselibs.commonui.bean;

import com.miralix.baselibs.model.BaseBean;

import java.io.Serializable;
import java.util.List;

public class YidianNewsResponseResult extends BaseBean {

    private int comment_count;
    private String comment_url;
    private String ctype;
    private int customTop;
    private String date;
    private String detailUrl;
    private String dtype;
    private String docid;
    private String id;
    private String image;
    /**
     * The list reference is stored and returned as given, so callers that change it afterwards
     * also change what this object reports.
     */
    private List<String> dislike_reasons;
    /**
     * Typed as Object, so any value can be stored here; readers must check the runtime type before
     * casting.
     */
    private Object image_urls;
    private String impid;
    private String itemid;
    private String pageid;
    private String share_url;
    private String source;
    private String tvmid;
    private String title;
    private String url;
    /**
     * Like the other int fields, this reads 0 when never set, so a missing value cannot be told
     * apart from a real zero.
     */
    private int up;
    private String ipv4;
    /**
     * Holds the nested account details, or null until setWemedia_info is called.
     */
    private WemediaInfo wemedia_info;
    private int gallery_item_count;

    //视频长度
    private int duration;

    public int getGallery_item_count() {
        return gallery_item_count;
    }

    public void setGallery_item_count(int gallery_item_count) {
        this.gallery_item_count = gallery_item_count;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getCustomTop() {
        return customTop;
    }

    public void setCustomTop(int customTop) {
        this.customTop = customTop;
    }

    /**
     * Leaves every reference field null and every int field 0 until the setters run.
     */
    public YidianNewsResponseResult() {
    }


    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return this.source;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_url() {
        return this.share_url;
    }


    public void setImpid(String impid) {
        this.impid = impid;
    }

    public String getImpid() {
        return this.impid;
    }


    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getDetailUrl() {
        return this.detailUrl;
    }


    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }


    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return this.url;
    }


    public void setComment_url(String comment_url) {
        this.comment_url = comment_url;
    }

    public String getComment_url() {
        return this.comment_url;
    }


    public void setDtype(String dtype) {
        this.dtype = dtype;
    }

    public String getDtype() {
        return this.dtype;
    }


    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return this.date;
    }


    public void setTvmid(String tvmid) {
        this.tvmid = tvmid;
    }

    public String getTvmid() {
        return this.tvmid;
    }


    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getItemid() {
        return this.itemid;
    }


    /**
     * Accepts any object, including null, and keeps it unchanged.
     */
    public void setImage_urls(Object image_urls) {
        this.image_urls = image_urls;
    }

    public Object getImage_urls() {
        return this.image_urls;
    }


    public void setUp(int up) {
        this.up = up;
    }

    public int getUp() {
        return this.up;
    }


    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public int getComment_count() {
        return this.comment_count;
    }


    public void setDocid(String docid) {
        this.docid = docid;
    }

    public String getDocid() {
        return this.docid;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }


    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return this.image;
    }


    public void setWemedia_info(WemediaInfo wemedia_info) {
        this.wemedia_info = wemedia_info;
    }

    public WemediaInfo getWemedia_info() {
        return this.wemedia_info;
    }


    public void setPageid(String pageid) {
        this.pageid = pageid;
    }

    public String getPageid() {
        return this.pageid;
    }


    public void setIpv4(String ipv4) {
        this.ipv4 = ipv4;
    }

    public String getIpv4() {
        return this.ipv4;
    }


    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public String getCtype() {
        return this.ctype;
    }

    /**
     * Keeps the caller's list itself rather than a copy, and null is accepted.
     */
    public void setDislike_reasons(List<String> dislike_reasons) {
        this.dislike_reasons = dislike_reasons;
    }

    public List<String> getDislike_reasons() {
        return this.dislike_reasons;
    }

    /**
     * Declared as a non-static inner class, so each instance can only be created with an enclosing
     * YidianNewsResponseResult instance. It holds its own copies of name, summary and image, which
     * are separate from the outer item's image field.
     */
    public class WemediaInfo implements Serializable {


        private String fromId;

        private String name;

        private String summary;

        private String image;
        /**
         * A plain int flag with no checks here; it reads 0 when unset.
         */
        private int plus_v;

        public void setPlus_v(int plus_v) {
            this.plus_v = plus_v;
        }

        public int getPlus_v() {
            return this.plus_v;
        }


        public void setFromId(String fromId) {
            this.fromId = fromId;
        }

        public String getFromId() {
            return this.fromId;
        }


        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return this.name;
        }


        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getSummary() {
            return this.summary;
        }


        public void setImage(String image) {
            this.image = image;
        }

        public String getImage() {
            return this.image;
        }

    }


}
