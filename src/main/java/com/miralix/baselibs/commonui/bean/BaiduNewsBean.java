package com.miralix.baselibs.commonui.bean;

import com.miralix.baselibs.model.BaseBean;

import java.util.List;

/**
 * A news item of the content feed (the JSON kept in BaiduNewsReponse.Items.data when its type is
 * "news").
 */
public class BaiduNewsBean extends BaseBean {
    private String id;
    private String title;
    private List<String> images;
    private List<String> tags;
    private int customTop;
    private CatInfo catInfo;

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

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<String> getTags() {
        return tags;
    }

    public int getCustomTop() {
        return customTop;
    }

    public CatInfo getCatInfo() {
        return catInfo;
    }

    public static class CatInfo extends BaseBean {
        private String name;
        private int id;

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }
    }
}
