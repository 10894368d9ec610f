package com.miralix.baselibs.commonui.bean;

import com.miralix.baselibs.model.BaseBean;

import java.util.List;

/**
 * An image-set item of the content feed (BaiduNewsReponse.Items.data when its type is "image").
 */
public class BaiduImageBean extends BaseBean {
    private String id;
    private String title;
    private ImageSource imageSource;
    private List<ImageItem> imageList;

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

    public ImageSource getImageSource() {
        return imageSource;
    }

    public List<ImageItem> getImageList() {
        return imageList;
    }

    public static class ImageSource extends BaseBean {
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class ImageItem extends BaseBean {
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
