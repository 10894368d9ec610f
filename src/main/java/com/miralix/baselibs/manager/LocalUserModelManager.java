/*
 * Lazily caches the current user model, loaded from the user database, in a static field and
 * judges login from the cached model's tvmid and token.
 */
package com.miralix.baselibs.manager;

import android.text.TextUtils;

import com.miralix.baselibs.model.UserModel;
import com.miralix.baselibs.utils.UserModelDBTool;

public class LocalUserModelManager {
    private static LocalUserModelManager instance;
    /**
     * Static, so it is shared across the process; null means not yet loaded or cleared.
     */
    private static UserModel cachedUserModel = null;
    private LocalUserModelManager() {

    }

    public synchronized static LocalUserModelManager getInstance() {
        if (null == instance ) {
            instance = new LocalUserModelManager();
        }
        return instance;
    }

    public void setCachedUserModel(UserModel model) {
        cachedUserModel  = model;
    }

    public UserModel getCachedUserModel() {
        try {
            // A null result leaves the cache empty, so the next call queries the database again; a
            // thrown exception also clears the cache, and null is returned.
            if (cachedUserModel == null) {
                UserModel model = UserModelDBTool.getLastedUserModel(false);
                if (null != model) {
                    this.setCachedUserModel(model);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            this.setCachedUserModel(null);
        }
        return cachedUserModel;
    }

    /**
     * True only when a model exists with a non-empty tvmid and token; each getCachedUserModel call
     * may hit the database while the cache is empty, and any exception yields false.
     */
    public boolean isLogin() {
        try {
            if (LocalUserModelManager.getInstance().getCachedUserModel() != null
                    && !TextUtils.isEmpty(LocalUserModelManager.getInstance().getCachedUserModel().getTvmid())
                    && !TextUtils.isEmpty(LocalUserModelManager.getInstance().getCachedUserModel().getToken())){
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
}
