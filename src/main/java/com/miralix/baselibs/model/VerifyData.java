/*
 * Payload of a verification response; updateVerifyData uses only its unionid, ttopenid and wechat,
 * applying each only when non-empty, while contentInfo holds the nested profile.
 */
package com.miralix.baselibs.model;

import java.util.List;

public class VerifyData {
    public String tvmid;
    public String mobile_number;
    public int type;
    public String macaddress;
    public String ttopenid;
    public String unionid;
    public String wechat;
    public String ttdsbwx_token;
    public String ttdsbappid;
    public String mtqsign;
    public String yaoSig;
    public String wxTokenSig;
    public long sigExpire;
    public int isRecommend;
    public boolean isWelfareNewUser;
    public List<Object> historyMacaddress;
    public String username;
    public VerifyContentInfo contentInfo;
}
