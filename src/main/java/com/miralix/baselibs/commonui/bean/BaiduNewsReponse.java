/*
 * Models a news feed response: a status block, an id, a content info string and a list of raw
 * entries, each carrying its payload as a JSON string in data. getBaiduNewsList turns those
 * payloads into BaiduNewsBean objects through GsonUtils, so items has to be set before it is
 * called. Each entry also keeps its own display state (read flag, counts, tab info, share link)
 * and an ad slot holding a TvmNativeAdModel next to the yaoADType and type_overide strings.
 */
package com.miralix.baselibs.commonui.bean;

import com.miralix.baselibs.model.BaseBean;
import com.miralix.baselibs.utils.LogUtil;
import com.miralix.yaoweblibrary.utils.GsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaiduNewsReponse extends BaseBean {
    /**
     * These four strings are the values a type can be compared against; "news", "video" and
     * "image" are also the values listed for tvm_source.
     */
    public static final String THE_NEWS_REPONSE_TYPE_NEWS = "news";
    public static final String THE_NEWS_REPONSE_TYPE_ADV = "adv";
    public static final String THE_NEWS_REPONSE_TYPE_VIDEO = "video";
    public static final String THE_NEWS_REPONSE_TYPE_IMAGE = "image";

    private BaseResponse baseResponse;
    private String baiduid;
    private String contentInfo;
    private List<Items> items;

    /**
     * Builds a fresh list on every call by parsing the data string of each non-null entry as a
     * BaiduNewsBean, and leaves the stored items list unchanged.
     */
    public List<BaiduNewsBean> getBaiduNewsList() {
        List<BaiduNewsBean> baiduNewsBeanList = new ArrayList<BaiduNewsBean>();

        try {
            BaiduNewsBean bp = new BaiduNewsBean();

            // If items is null, size() throws, the catch below takes it and an empty list is
            // returned.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) != null) {
                    // A parse failure throws out of the loop, so the entries after it are dropped
                    // while the ones already added are still returned; with three items where the
                    // second fails, the result holds only the first.
                    bp = GsonUtils.fromJson(items.get(i).getData(), BaiduNewsBean.class);
                    baiduNewsBeanList.add(bp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.i("ShowBaiduNewsUtils", "getBaiduNewsList e:" + e.toString());
        }

        return baiduNewsBeanList;
    }


    public void setBaseResponse(BaseResponse baseResponse) {
        this.baseResponse = baseResponse;
    }

    public BaseResponse getBaseResponse() {
        return baseResponse;
    }

    public void setBaiduid(String baiduid) {
        this.baiduid = baiduid;
    }

    public String getBaiduid() {
        return baiduid;
    }

    public void setContentInfo(String contentInfo) {
        this.contentInfo = contentInfo;
    }

    public String getContentInfo() {
        return contentInfo;
    }

    public void setItems(List<Items> items) {
        this.items = items;
    }

    public List<Items> getItems() {
        return items;
    }

    /**
     * Status block of the response; because it is a non-static inner class, each instance is tied
     * to an enclosing BaiduNewsReponse.
     */
    public class BaseResponse {
        private int code;
        private String msg;

        public void setCode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getMsg() {
            return msg;
        }
    }

    /**
     * One feed entry; its payload stays an unparsed string in data until getBaiduNewsList reads
     * it, and the other fields here are not copied into the parsed bean.
     */
    public class Items implements Serializable {
        private String type;
        private String tvm_source; // 是否为 图集文章，视频文章 "image", "video", "news"
        private String url_override; // 更改后的新闻详情页链接
        private String schedule_type; // 百度推送的图集  三图 单图
        private String data;
        /**
         * readState, commentCounts, ptabid and viewCounts are primitives, so they read false or 0
         * when never set.
         */
        private boolean readState;
        private int commentCounts;
        private int ptabid;
        private String ptab;
        private String pst;
        private int viewCounts;
        private String shareUrl;


        //SDK
        private TvmNativeAdModel newsAdModel;
        /**
         * yaoADType and type_overide are free-form strings, and nothing here checks them against
         * the type constants above.
         */
        private String yaoADType;
        private String type_overide;
        private String yd_userids; // 优点的用户ID
        public String getYd_userids() {
            return yd_userids;
        }

        public void setYd_userids(String yd_userids) {
            this.yd_userids = yd_userids;
        }


        public String getTvm_source() {
            return tvm_source;
        }

        public void setTvm_source(String tvm_source) {
            this.tvm_source = tvm_source;
        }

        public String getUrl_override() {
            return url_override;
        }

        public void setUrl_override(String url_override) {
            this.url_override = url_override;
        }

        public String getSchedule_type() {
            return schedule_type;
        }

        public void setSchedule_type(String schedule_type) {
            this.schedule_type = schedule_type;
        }

        public int getViewCounts() {
            return viewCounts;
        }

        public void setViewCounts(int viewCounts) {
            this.viewCounts = viewCounts;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getPst() {
            return pst;
        }

        public void setPst(String pst) {
            this.pst = pst;
        }

        public int getPtabid() {
            return ptabid;
        }

        public void setPtabid(int ptabid) {
            this.ptabid = ptabid;
        }

        public String getPtab() {
            return ptab;
        }

        public void setPtab(String ptab) {
            this.ptab = ptab;
        }


        public void setType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getData() {
            return data;
        }

        public void setReadState(boolean readState) {
            this.readState = readState;
        }

        public boolean getReadState() {
            return readState;
        }

        public void setCommentCounts(int commentCounts) {
            this.commentCounts = commentCounts;
        }

        public int getCommentCounts() {
            return commentCounts;
        }

        public TvmNativeAdModel getNewsAdModel() {
            return newsAdModel;
        }

        public void setNewsAdModel(TvmNativeAdModel newsAdModel) {
            this.newsAdModel = newsAdModel;
        }

        public String getYaoADType() {
            return yaoADType;
        }

        public void setYaoADType(String yaoADType) {
            this.yaoADType = yaoADType;
        }

        public String getType_overide() {
            return type_overide;
        }

        public void setType_overide(String type_overide) {
            this.type_overide = type_overide;
        }
    }

}
