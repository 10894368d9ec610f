package com.miralix.baselibs.commonui.bean;

import com.miralix.baselibs.model.BaseBean;

/**
 * A video item of the content feed (BaiduNewsReponse.Items.data when its type is "video").
 */
public class BaiduVideoBean extends BaseBean {
    private String id;
    private String title;
    private String thumbUrl;
    private String source;
    private BaiduNewsBean.CatInfo catInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getSource() {
        return source;
    }

    public BaiduNewsBean.CatInfo getCatInfo() {
        return catInfo;
    }
}
