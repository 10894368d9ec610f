/*
 * Links the cached user to the user table. Reads decrypt the latest stored row, and writes stamp
 * the edit time and store an encrypted copy. Each call builds a fresh EncryptUtil and UserModelDao
 * on the application instance.
 */
package com.miralix.baselibs.utils;

import com.miralix.baselibs.appliaction.BaseApplicationLike;
import com.miralix.baselibs.model.UserModel;
import com.miralix.baselibs.model.UserModelDao;

import java.sql.SQLException;

/**
 * Reads and writes the user table; token, unionid, mobile and open ids are stored DES-encrypted.
 */
public class UserModelDBTool {

    /**
     * The same key serves encodeUserModelData and decodeUserModelData, so rows written under one
     * key are decoded with whatever key is here at read time.
     */
    private static final String ENCRYPT_KEY = "YOUR_ENCRYPT_UTIL_KEY";

    /**
     * The most recently saved user with this isExit value, decrypted; null when there is none.
     */
    public static UserModel getLastedUserModel(boolean isExit) throws SQLException {
        UserModel model = new UserModelDao(BaseApplicationLike.getInstance()).queryLasted(isExit);
        return new EncryptUtil(ENCRYPT_KEY).decodeUserModelData(model);
    }

    /**
     * Saves the user with editTime now. An encrypted copy is saved, so the model passed in (the
     * cached user) keeps its plain values.
     */
    public static void saveOrUpdateUserModel(UserModel model) {
        if (model == null) {
            return;
        }
        try {
            // The time is set on the caller's model first and copied across, so the cached user
            // and the stored row carry the same editTime.
            model.setEditTime(String.valueOf(System.currentTimeMillis()));
            UserModel copy = model.copyUserModel();
            copy.setEditTime(model.getEditTime());
            new EncryptUtil(ENCRYPT_KEY).encodeUserModelData(copy);
            new UserModelDao(BaseApplicationLike.getInstance()).saveOrUpdate(copy);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
