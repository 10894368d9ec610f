package com.miralix.yaoweblibrary.bean;

/**
 * Description: 获取文件属性消息体
 */
public class DownloaderAttrsBean extends JsBaseBean {
    /**
     * Shadows nothing in the base bean; the page's data object is read into this field.
     */
    public Data data;

    /**
     * An inner, non-static class; Gson can still fill it when reading this bean.
     */
    public class Data{
        /**
         * 附件下载地址
         */
        public String url;
        /**
         * 附件类型PDF：1 WORD：2 EXCEL：3 PPT：4
         */
        public int type;
        /**
         * 附件长度
         */
        public long attrs_size;
        /**
         * 文件名称
         */
        public String file_name;
    }
}
