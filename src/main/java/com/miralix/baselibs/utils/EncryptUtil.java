/*
 * Builds MD5 signatures from addresses, ids and a salt literal, and DES-encrypts or decrypts the
 * sensitive string fields of a UserModel in place through Encrypt, with one fixed key literal. The
 * constructor acts as a gate, so an instance exists only when the caller passes the expected key
 * literal. encodeUserModelData sets the model's encrypt flag, and decodeUserModelData changes a
 * model only when isEncrypt() reports true.
 */
package com.miralix.baselibs.utils;

import android.text.TextUtils;

import com.miralix.baselibs.model.UserModel;

public class EncryptUtil {

    /**
     * Any other key throws, so no method can run without a successfully built instance.
     */
    public EncryptUtil(String key) {
        if (!"YOUR_ENCRYPT_UTIL_KEY".equals(key)) {
            throw new  RuntimeException("wrong key");
        }
    }

    /**
     * All three inputs must be non-empty and are checked in the order address, uid, then id. They
     * go with the salt literal to JniUtil's getTokenInfo, and that result is hashed once with MD5.
     */
    public String encryptToken(String etid, String etaddr, String etuid) {
        if(TextUtils.isEmpty(etaddr)){
            throw new RuntimeException("et addr is null");
        }
        if(TextUtils.isEmpty(etuid)){
            throw new RuntimeException("et uid is null");
        }
        if(TextUtils.isEmpty(etid)){
            throw new RuntimeException("etid is null");
        }
        String et_info = JniUtil.getInstance().getTokenInfo(etid, etaddr, etuid, "YOUR_SIGN_SALT");
        String encrypt_info = MD5.md5(et_info);

        LogUtil.d("AppEncrypt", "et info : " + encrypt_info);

        return encrypt_info;
    }

    /**
     * Hashes address, then campaignId, then the salt literal with MD5 applied twice. Both the
     * concatenation order and the double hashing shape the output, so changing either changes
     * every signature.
     */
    public String encryptSign(String campaignId, String et_addr) {
        if(TextUtils.isEmpty(et_addr)){
            throw new RuntimeException("es addr is null");
        }
        if(TextUtils.isEmpty(campaignId)){
            throw new RuntimeException("es id is null");
        }
        String es_info = et_addr + campaignId + "YOUR_SIGN_SALT";
        String es = MD5.md5(MD5.md5(es_info));

        LogUtil.d("AppEncrypt", "es info : " + es);
        return es;
    }

    /**
     * Works like the two-argument form but inserts es_json before the salt. es_json is not
     * checked, so a null value is concatenated as the text null.
     */
    public String encryptSign(String campaignId, String et_addr, String es_json) {
        if(TextUtils.isEmpty(et_addr)){
            throw new RuntimeException("es addr is null");
        }
        if(TextUtils.isEmpty(campaignId)){
            throw new RuntimeException("es id is null");
        }
        String es_info = et_addr + campaignId + es_json + "YOUR_SIGN_SALT";
        String es = MD5.md5(MD5.md5(es_info));
        LogUtil.d("AppEncrypt", "es info : " + es);
        return es;
    }

    /**
     * 解密UserModel数据
     */
    public UserModel decodeUserModelData(UserModel userModel){
        // One catch covers every field. If a decryption throws, the fields before it stay
        // decrypted, that field and the ones after it keep their ciphertext, and the model is
        // still returned.
        try {
            if (userModel != null && userModel.isEncrypt()) {
                if(!TextUtils.isEmpty(userModel.getToken())){
                    userModel.setToken(Encrypt.decryptDES(userModel.getToken(), "CHANGEME"));
                }
                if(!TextUtils.isEmpty(userModel.getUnionid())){
                    userModel.setUnionid(Encrypt.decryptDES(userModel.getUnionid(),"CHANGEME"));
                }
                if(!TextUtils.isEmpty(userModel.getMobile_number())){
                    userModel.setMobile_number(Encrypt.decryptDES(userModel.getMobile_number(),"CHANGEME"));
                }
                if(!TextUtils.isEmpty(userModel.getOpenid())){
                    userModel.setOpenid(Encrypt.decryptDES(userModel.getOpenid(),"CHANGEME"));
                }
                if(!TextUtils.isEmpty(userModel.getTtopenid())){
                    userModel.setTtopenid(Encrypt.decryptDES(userModel.getTtopenid(),"CHANGEME"));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return userModel;
    }

    /**
     * 加密UserModel数据
     */
    public UserModel encodeUserModelData(UserModel userModel){
        // A null model is returned as null. Empty fields are skipped and stay empty.
        if(userModel!=null){
            try {
                if(!TextUtils.isEmpty(userModel.getToken())){
                    // Each field is replaced by its Base64 ciphertext, using the same key literal
                    // that decodeUserModelData uses to reverse it.
                    userModel.setToken(Encrypt.encryptDES(userModel.getToken(), "CHANGEME"));
                }
                if(!TextUtils.isEmpty(userModel.getUnionid())){
                    userModel.setUnionid(Encrypt.encryptDES(userModel.getUnionid(),"CHANGEME"));
                }
                if(!TextUtils.isEmpty(userModel.getMobile_number())){
                    userModel.setMobile_number(Encrypt.encryptDES(userModel.getMobile_number(),"CHANGEME"));
                }
                if(!TextUtils.isEmpty(userModel.getOpenid())){
                    userModel.setOpenid(Encrypt.encryptDES(userModel.getOpenid(),"CHANGEME"));
                }
                if(!TextUtils.isEmpty(userModel.getTtopenid())){
                    userModel.setTtopenid(Encrypt.encryptDES(userModel.getTtopenid(),"CHANGEME"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            userModel.setEncryptFlag(1);
        }
        return userModel;
    }

}
