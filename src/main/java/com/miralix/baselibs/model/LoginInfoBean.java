/*
 * Only getters exist, so the parser fills every field by name, and a field missing from the
 * response keeps its Java default: null for objects, 0 for numbers and false for booleans. The
 * user fields sit in the nested LoginInfoData, and the WeChat-style profile sits one level deeper
 * in LoginContentInfo.
 */
package com.miralix.baselibs.model;

import com.miralix.baselibs.oknetwork.HttpBaseBean;

/**
 * Login, bind and user-info answer: status 1 success, 0 refused; errcode 0 when the user info
 * came back.
 */
public class LoginInfoBean extends HttpBaseBean {

    /**
     * A missing status reads as 0, the same value as refused.
     */
    private int status;
    private String msg;
    /**
     * A missing errcode also reads as 0, so 0 alone does not prove that user info arrived; callers
     * can check that data is non-null as well.
     */
    private int errcode;
    /**
     * Null when the answer carries no data object, for example on a refused call.
     */
    private LoginInfoData data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public int getErrcode() {
        return errcode;
    }

    public LoginInfoData getData() {
        return data;
    }

    /**
     * Flat fields of the logged-in account. The getter names keep the response's underscores as
     * they stand, for example get_id for _id.
     */
    public static class LoginInfoData {
        private String tvmid;
        private String mobile_number;
        private String token;
        private String dsb_tvmid;
        private String dsb_ttopenid;
        private String _id;
        private String invitation_code;
        private String macaddress;
        private String next_bind;
        /**
         * An int rather than a boolean, so callers compare it with a number.
         */
        private int is_tv_redbag;
        private int unum;
        private boolean del_flag;
        /**
         * A long, so large numeric stamps from the response fit without overflow.
         */
        private long create_time;
        /**
         * Null when the answer has no profile.
         */
        private LoginContentInfo contentInfo;

        public String getTvmid() {
            return tvmid;
        }

        public String getMobile_number() {
            return mobile_number;
        }

        public String getToken() {
            return token;
        }

        public String getDsb_tvmid() {
            return dsb_tvmid;
        }

        public String getDsb_ttopenid() {
            return dsb_ttopenid;
        }

        public String get_id() {
            return _id;
        }

        public String getInvitation_code() {
            return invitation_code;
        }

        public String getMacaddress() {
            return macaddress;
        }

        public String getNext_bind() {
            return next_bind;
        }

        public int getIs_tv_redbag() {
            return is_tv_redbag;
        }

        public int getUnum() {
            return unum;
        }

        public boolean isDel_flag() {
            return del_flag;
        }

        public long getCreate_time() {
            return create_time;
        }

        public LoginContentInfo getContentInfo() {
            return contentInfo;
        }
    }

    /**
     * PassportBindBean's ContentInfoBean extends this class, so a field added or renamed here
     * changes how both login and bind answers are read.
     */
    public static class LoginContentInfo {
        private String openid;
        private String nickname;
        private String headimgurl;
        private String country;
        private String province;
        private String city;
        private String language;
        private String unionid;
        /**
         * An int code that is 0 when absent.
         */
        private int sex;

        public String getOpenid() {
            return openid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getCountry() {
            return country;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getLanguage() {
            return language;
        }

        public String getUnionid() {
            return unionid;
        }

        public int getSex() {
            return sex;
        }
    }
}
