package com.miralix.baselibs.commonui.bean;

import com.miralix.baselibs.model.BaseBean;

/**
 * The news tabs. A NewsTabData travels in intents and saved state as a Serializable.
 */
public class NewsTabListBean extends BaseBean {
    public static class NewsTabData extends BaseBean {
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
