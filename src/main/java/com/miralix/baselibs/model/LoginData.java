/*
 * Flat Serializable record of public user fields with no accessors or checks, so any code holding
 * it can change any field directly.
 */
package com.miralix.baselibs.model;

import java.util.List;

public class LoginData extends BaseBean {
	
	public boolean isWelfareNewUser;//福利红包是否是新人
	public int info_status;
	public boolean del_flag;
	public String tvm_red_id;
	public String wx_token;
	public String headimgurl;
	public String nickname;
	/**
	 * Primitive long, so it reads 0 when absent, as do the other numeric fields here.
	 */
	public long sigExpire;
	public String mtqsign;
	public String user_address;
	public String language;
	public String ip;
	public String unionid;
	public String wechat;
	public String sign_info;
	public String province;
	public String username;
	public String mobile_number;//手机号
	public String macaddress;
	public String city;
	public String openid;
	public String weibo;
	public int sex;
	public String qq;
	public long create_time;
	public String tvmid;
	public String userinfo_sign;
	public int type;
	public String country;
	public int kafka_status;
	public int identity;
	public String wxTokenSig;
	public String yaoSig;
	/**
	 * The element type is Object, so entries come back untyped and need casts or type checks
	 * before use.
	 */
	public List<Object> historyMacaddress;
	/**
	 * Nested BaseBean objects that stay null unless set.
	 */
	public GetUserInfoAddress address;
	public GetUserInfoYao yaolist;
	public int isRecommend;
	public String ttopenid;
	public String ttdsbwx_token;
	public String ttdsbappid;
}
