/*
 * Holds one user's profile and login credentials as an ORMLite table row keyed by tvmid. Server
 * responses fill it: mergeLoginBeanToUserModel takes login data, either bindWechatInfo overload
 * takes WeChat data, and updateVerifyData takes phone-verification results. updateVerifyData
 * writes into the model returned by LocalUserModelManager and saves that model through
 * UserModelDBTool. Several getters replace a null field with an empty string and store it, so
 * reading them changes the object. copyUserModel builds a new instance carrying only part of the
 * fields.
 */
package com.miralix.baselibs.model;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.j256.ormlite.field.DatabaseField;
import com.miralix.baselibs.manager.LocalUserModelManager;
import com.miralix.baselibs.utils.UserModelDBTool;

public class UserModel {
    @DatabaseField
    private String newsCountry;
    @DatabaseField
    private String newsProvince;
    @DatabaseField
    private String newsCity;
    /**
     * Kept as text; UserModelDao sorts rows by this column in descending order to find the newest,
     * so the string ordering of these values decides which row counts as latest.
     */
    @DatabaseField
    private String editTime;
    /**
     * UserModelDao.queryLasted filters on this column to pick the newest row with a given exit
     * state.
     */
    @DatabaseField
    private boolean isExit;
    @DatabaseField
    private double longitude;
    @DatabaseField
    private double latitude;
    /**
     * Any non-zero value makes isEncrypt return true; for example 2 reads as encrypted and 0 as
     * not.
     */
    @DatabaseField
    private int encryptFlag;
    @DatabaseField
    private int is_tv_redbag;
    @DatabaseField
    private String dsb_tvmid;
    @DatabaseField
    private boolean del_flag;
    @DatabaseField
    private int unum;
    @DatabaseField
    private String dsb_ttopenid;
    @DatabaseField
    private String invitation_code;
    @DatabaseField
    private long create_time;
    @DatabaseField
    private String wechat;
    /**
     * Set only from login data in mergeLoginBeanToUserModel; get_id and set_id work on tvmid, not
     * on this field.
     */
    @DatabaseField
    private String _id;
    /**
     * Primary key of the table, so two models with the same tvmid refer to the same row.
     */
    @DatabaseField(id = true)
    private String tvmid;
    @DatabaseField
    private String mobile_number;
    @DatabaseField
    private String openid;
    @DatabaseField
    private String nickname;
    @DatabaseField
    private String headimgurl;
    @DatabaseField
    private int sex;
    @DatabaseField
    private String country;
    @DatabaseField
    private String province;
    @DatabaseField
    private String city;
    @DatabaseField
    private String language;
    @DatabaseField
    private String unionid;
    @DatabaseField
    private int type;
    @DatabaseField
    private String token;
    @DatabaseField
    private String ttopenid;
    @DatabaseField
    private String macaddress;
    @DatabaseField
    private String area;
    @DatabaseField
    private String street;

    public String getNewsCountry() {
        return newsCountry;
    }

    public void setNewsCountry(String newsCountry) {
        this.newsCountry = newsCountry;
    }

    public String getNewsProvince() {
        return newsProvince;
    }

    public void setNewsProvince(String newsProvince) {
        this.newsProvince = newsProvince;
    }

    public String getNewsCity() {
        return newsCity;
    }

    public void setNewsCity(String newsCity) {
        this.newsCity = newsCity;
    }

    public String getEditTime() {
        return editTime;
    }

    public void setEditTime(String editTime) {
        this.editTime = editTime;
    }

    public boolean isExit() {
        return isExit;
    }

    public void setExit(boolean exit) {
        isExit = exit;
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

    public boolean isEncrypt() {
        return getEncryptFlag() != 0;
    }

    public int getEncryptFlag() {
        return encryptFlag;
    }

    public void setEncryptFlag(int encryptFlag) {
        this.encryptFlag = encryptFlag;
    }

    public int getIs_tv_redbag() {
        return is_tv_redbag;
    }

    public void setIs_tv_redbag(int is_tv_redbag) {
        this.is_tv_redbag = is_tv_redbag;
    }

    public String getDsb_tvmid() {
        return dsb_tvmid;
    }

    public void setDsb_tvmid(String dsb_tvmid) {
        this.dsb_tvmid = dsb_tvmid;
    }

    public boolean isDel_flag() {
        return del_flag;
    }

    public void setDel_flag(boolean del_flag) {
        this.del_flag = del_flag;
    }

    public int getUnum() {
        return unum;
    }

    public void setUnum(int unum) {
        this.unum = unum;
    }

    public String getDsb_ttopenid() {
        return dsb_ttopenid;
    }

    public void setDsb_ttopenid(String dsb_ttopenid) {
        this.dsb_ttopenid = dsb_ttopenid;
    }

    public String getInvitation_code() {
        return invitation_code;
    }

    public void setInvitation_code(String invitation_code) {
        this.invitation_code = invitation_code;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    // The id exposed here is the tvmid primary key, not the _id column
    public String get_id() {
        // A null tvmid is replaced with "" and kept, so a later getTvmid also returns "" instead
        // of null.
        if (tvmid == null)
            tvmid = "";
        return tvmid;
    }

    /**
     * Writes the primary key tvmid; the _id column is left unchanged.
     */
    public void set_id(String _id) {
        this.tvmid = _id;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        // A null nickname is stored back as "", so after the first call the field itself is no
        // longer null; headimgurl, unionid and ttopenid behave the same way below.
        if (nickname == null)
            nickname = "";
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        if (headimgurl == null)
            headimgurl = "";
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

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getUnionid() {
        if (unionid == null)
            unionid = "";
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMacaddress() {
        return macaddress;
    }

    public void setMacaddress(String macaddress) {
        this.macaddress = macaddress;
    }

    /**
     * Unlike get_id, this returns null when the key was never set and does not change the field.
     */
    public String getTvmid() {
        return tvmid;
    }

    public void setTvmid(String tvmid) {
        this.tvmid = tvmid;
    }

    public String getTtopenid() {
        if (ttopenid == null)
            ttopenid = "";
        return ttopenid;
    }

    public void setTtopenid(String ttopenid) {
        this.ttopenid = ttopenid;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    /**
     * ORMLite needs a no-argument constructor to build instances for rows it reads from the
     * database.
     */
    public UserModel() {
    }

    /**
     * 融合user的信息
     *
     * @param model
     */
    public  void mergeLoginBeanToUserModel(LoginInfoBean model, int type) {
        this.tvmid = model.getData().getTvmid();
        this.mobile_number = model.getData().getMobile_number();
        this.openid = model.getData().getContentInfo().getOpenid();
        this.nickname = model.getData().getContentInfo().getNickname();
        this.headimgurl = model.getData().getContentInfo().getHeadimgurl();
        this.sex = model.getData().getContentInfo().getSex();
        this.country = model.getData().getContentInfo().getCountry();
        this.province = model.getData().getContentInfo().getProvince();
        this.city = model.getData().getContentInfo().getCity();
        this.language = model.getData().getContentInfo().getLanguage();
        this.unionid = model.getData().getContentInfo().getUnionid();
        this.type = type;
        this.ttopenid = model.getData().getDsb_ttopenid();
        this.token = model.getData().getToken();
        this.is_tv_redbag = model.getData().getIs_tv_redbag();
        this.dsb_tvmid = model.getData().getDsb_tvmid();
        this.del_flag = model.getData().isDel_flag();
        this._id = model.getData().get_id();
        this.unum = model.getData().getUnum();
        this.dsb_ttopenid = model.getData().getDsb_ttopenid();
        this.invitation_code = model.getData().getInvitation_code();
        this.create_time = model.getData().getCreate_time();
        this.macaddress = model.getData().getMacaddress();
    }

    /**
     * 更新验证手机号返回值里的数据
     * @param model
     */
    public void updateVerifyData(VerifyBean model) {
        if(model != null && model.data != null) {
            if(!TextUtils.isEmpty(model.data.unionid)) {
                LocalUserModelManager.getInstance().getCachedUserModel().unionid = model.data.unionid;
            }
            if(!TextUtils.isEmpty(model.data.ttopenid)) {
                LocalUserModelManager.getInstance().getCachedUserModel().ttopenid = model.data.ttopenid;
            }
            if(!TextUtils.isEmpty(model.data.wechat)) {
                LocalUserModelManager.getInstance().getCachedUserModel().wechat = model.data.wechat;
            }
            if(!TextUtils.isEmpty(model.token)) {
                LocalUserModelManager.getInstance().getCachedUserModel().token = model.token;
            }
            // The save runs even when none of the four values was applied, so the cached model is
            // always written back once data is present.
            UserModelDBTool.saveOrUpdateUserModel(LocalUserModelManager.getInstance().getCachedUserModel());
        }
    }

    /**
     * 给已存在的用户绑定微信数据
     * @param model
     */
    public void bindWechatInfo(LoginBean model) {
        if(model != null && model.data != null) {
            openid = model.data.openid;
            nickname = model.data.nickname;
            headimgurl = model.data.headimgurl;
            sex = model.data.sex;
            unionid = model.data.unionid;
            country = model.data.country;
            province = model.data.province;
            city = model.data.city;
            language = model.data.language;
            token = model.token;
            wechat = model.data.wechat;
            ttopenid = model.data.ttopenid;
        }
    }

    /**
     * 给已存在的用户绑定微信数据
     * @param model
     */
    public void bindWechatInfo(PassportBindBean.DataBean.ContentInfoBean model) {
        if(model != null) {
            openid = model.getOpenid();
            nickname = model.getNickname();
            headimgurl = model.getHeadimgurl();
            sex = model.getSex();
            unionid = model.getUnionid();
            country = model.getCountry();
            province = model.getProvince();
            city = model.getCity();
            language = model.getLanguage();
        }
    }


    /**
     * Copies through getters, so a null nickname, headimgurl, unionid or ttopenid becomes "" both
     * on this object and on the copy. set_id(get_id()) then rewrites the copy's tvmid with the
     * same value, turning a null key into "". wechat, editTime, coordinates, area, street,
     * macaddress, _id and the red-bag, deletion, invitation and creation fields are not copied and
     * keep their defaults in the copy.
     */
    public UserModel copyUserModel() {
        UserModel copyModel = null;
        try {
            copyModel = new UserModel();
            copyModel.setMobile_number(this.getMobile_number());
            copyModel.setOpenid(this.getOpenid());
            copyModel.setToken(this.getToken());
            copyModel.setTtopenid(this.getTtopenid());
            copyModel.setTvmid(this.getTvmid());
            copyModel.setUnionid(this.getUnionid());
            copyModel.setCity(this.getCity());
            copyModel.setProvince(this.getProvince());
            copyModel.setCountry(this.getCountry());
            copyModel.setNewsCountry(this.getNewsCountry());
            copyModel.setNewsProvince(this.getNewsProvince());
            copyModel.setNewsCity(this.getNewsCity());
            copyModel.setNickname(this.getNickname());
            copyModel.setHeadimgurl(this.getHeadimgurl());
            copyModel.setSex(this.getSex());
            copyModel.setEncryptFlag(this.getEncryptFlag());
            copyModel.set_id(this.get_id());
            copyModel.setExit(this.isExit());
            copyModel.setLanguage(this.getLanguage());
            copyModel.setType(this.getType());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            copyModel = null;
        }
        return copyModel;
    }
}
