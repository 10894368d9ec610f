/*
 * WeChat profile part of a verification response; sex is held as text here, unlike the int in
 * UserModel.
 */
package com.miralix.baselibs.model;

public class VerifyContentInfo {
    public String openid;
    public String language;
    public String country;
    public String province;
    public String city;
    public String headimgurl;
    public String unionid;
    public String mobile_number;
    public String nickname;
    public String sex;
}
