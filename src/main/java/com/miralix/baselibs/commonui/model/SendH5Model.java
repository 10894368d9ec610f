/*
 * Holds one flat bag of user, device, sign and location values meant to be handed to web pages,
 * and fills part of it from a UserModel. The two-argument constructor copies identity and profile
 * fields from the given model, then reads version, device id and IP from AppUtils and device info
 * from DeviceUtils, and derives auth_sign from the cached local user. Every other field, including
 * channel, location and integral, is set only through the setters. Apart from tvmchannel, which
 * starts as "app", all fields keep Java defaults until set.
 */
package com.miralix.baselibs.commonui.model;

import android.content.Context;
import android.text.TextUtils;

import com.miralix.baselibs.manager.LocalUserModelManager;
import com.miralix.baselibs.model.UserModel;
import com.miralix.baselibs.utils.AppUtils;
import com.miralix.baselibs.utils.DeviceUtils;

/**
 * 提供给给H5接口的对象字段
 */
public class SendH5Model {
    private String city;
    private String province;
    private String nickname;
    private String headimgurl;
    private int sex;
    private String tvmid;
    private String unionid;
    private String token;
    private String wxTokenSig;
    private String ttdsbwx_token;
    private String sigExpire;
    private String openid;
    private String ttopenid;
    private String ttdsbappid;
    private String mtqsign;
    private String country;
    private String channel;
    private String citycode;
    private String area;
    private String district;
    private String yaoSig;
    private String user_address;
    private String auth_sign;
    private String device_info;
    private String mobile_number;
    private String macaddress;
    /**
     * Defaults to 0 when the object is built from a UserModel, because the copy step never sets
     * it.
     */
    private long integral;
    private String ip;

    private String version;
    /**
     * Longitude and latitude stay 0.0 unless a caller sets them, so 0.0 can mean either not set or
     * a real zero coordinate.
     */
    private double longitude;
    private double latitude;
    private String formatted_address;

    /**
     * The only field with an initializer, so both constructors leave it as "app" until
     * setTvmchannel is called.
     */
    private String tvmchannel = "app";

    public String getTvmchannel() {
        return tvmchannel;
    }

    public void setTvmchannel(String tvmchannel) {
        this.tvmchannel = tvmchannel;
    }

    public String getDevice_info() {
        return device_info;
    }

    public void setDevice_info(String device_info) {
        this.device_info = device_info;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getFormatted_address() {
        return formatted_address;
    }

    public void setFormatted_address(String formatted_address) {
        this.formatted_address = formatted_address;
    }

    /**
     * The accessor pair is spelled CityCode while the field is citycode, so code that reads fields
     * by name sees the lowercase spelling.
     */
    public String getCityCode() {
        return citycode;
    }

    public void setCityCode(String cityCode) {
        this.citycode = cityCode;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public long getIntegral() {
        return integral;
    }

    public void setIntegral(long integral) {
        this.integral = integral;
    }

    /**
     * Leaves every string null, numbers at 0, del_flag false and tvmchannel "app".
     */
    public SendH5Model() {
    }

    /**
     * With a null userModel nothing is copied, not even the device values, so the result matches
     * the no-argument constructor.
     */
    public SendH5Model(Context context, UserModel userModel) {
        copySendH5Model(context, userModel);
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    //获取省
    public String getProvince() {
        return province;
    }

    //设置省
    public void setProvince(String province) {
        this.province = province;
    }

    //获取城市
    public String getCity() {
        return city;
    }

    //设置城市
    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getUser_address() {
        return user_address;
    }

    public void setUser_address(String user_address) {
        this.user_address = user_address;
    }

    public String getAuth_sign() {
        return auth_sign;
    }

    public void setAuth_sign(String auth_sign) {
        this.auth_sign = auth_sign;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }


    public String getMtqsign() {
        return mtqsign;
    }

    public void setMtqsign(String mtqsign) {
        this.mtqsign = mtqsign;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getSigExpire() {
        return sigExpire;
    }

    public void setSigExpire(String sigExpire) {
        this.sigExpire = sigExpire;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTtdsbappid() {
        return ttdsbappid;
    }

    public void setTtdsbappid(String ttdsbappid) {
        this.ttdsbappid = ttdsbappid;
    }

    public String getTtdsbwx_token() {
        return ttdsbwx_token;
    }

    public void setTtdsbwx_token(String ttdsbwx_token) {
        this.ttdsbwx_token = ttdsbwx_token;
    }

    public String getTtopenid() {
        return ttopenid;
    }

    public void setTtopenid(String ttopenid) {
        this.ttopenid = ttopenid;
    }

    public String getTvmid() {
        return tvmid;
    }

    public void setTvmid(String tvmid) {
        this.tvmid = tvmid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getWxTokenSig() {
        return wxTokenSig;
    }

    public void setWxTokenSig(String wxTokenSig) {
        this.wxTokenSig = wxTokenSig;
    }

    public String getYaoSig() {
        return yaoSig;
    }

    public void setYaoSig(String yaoSig) {
        this.yaoSig = yaoSig;
    }

    public String getMacaddress() {
        return macaddress;
    }

    public void setMacaddress(String macaddress) {
        this.macaddress = macaddress;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * The boolean is read through getDelFlag rather than an is-style getter and defaults to false.
     */
    private boolean del_flag;

    public boolean getDelFlag() {
        return del_flag;
    }

    public void setDelFlag(boolean del_flag) {
        this.del_flag = del_flag;
    }

    private String userinfo_sign;

    public String getUserinfoSign() {
        return userinfo_sign;
    }

    public void setUserinfoSign(String userinfo_sign) {
        this.userinfo_sign = userinfo_sign;
    }

    private int identity;

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    /**
     * Runs only from the Context constructor, so every field it writes is still at its default
     * when it starts. Nothing happens for a null model; otherwise the six id fields and the six
     * profile fields are copied as they are, nulls included, before the device values are read.
     */
    private void copySendH5Model(Context context, UserModel userModel) {

        if (userModel != null) {
            setMobile_number(userModel.getMobile_number());
            setOpenid(userModel.getOpenid());
            setToken(userModel.getToken());
            setTtopenid(userModel.getTtopenid());
            setTvmid(userModel.getTvmid());
            setUnionid(userModel.getUnionid());

            setCity(userModel.getCity());
            setProvince(userModel.getProvince());
            setCountry(userModel.getCountry());
            setNickname(userModel.getNickname());
            setHeadimgurl(userModel.getHeadimgurl());
            setSex(userModel.getSex());
            // The device info comes from DeviceUtils and does not depend on the passed model.
            setDevice_info(DeviceUtils.getDeviceInfo());
            // These three are written straight to the fields, not through setters. The macaddress
            // field holds the value of getDeviceId(context, false), the same id that is signed for
            // auth_sign below.
            version = AppUtils.getVersionName(context);
            macaddress = AppUtils.getDeviceId(context, false);
            ip = AppUtils.GetPhoneIP(context);

            try {
                // On a newly built object auth_sign is still null, so the signature is computed
                // whenever a cached user exists and skipped when none is cached.
                if (LocalUserModelManager.getInstance().getCachedUserModel() != null && TextUtils.isEmpty(auth_sign)) {
                    // The tvmid signed here comes from the cached user in LocalUserModelManager,
                    // not from the userModel argument, so the two can differ when a caller passes
                    // another model.
                    auth_sign = AppUtils.md5Sign(AppUtils.getDeviceId(context, false), LocalUserModelManager.getInstance().getCachedUserModel().getTvmid());
                }
            } catch (Exception e) {
                // Any exception from the signing step is printed and swallowed; auth_sign then
                // stays null while the fields copied earlier are kept.
                e.printStackTrace();
            }
        }


    }

}
