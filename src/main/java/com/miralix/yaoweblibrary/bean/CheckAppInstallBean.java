/*
 * Carries the package and apk names for an install check, under JSON keys that match their names.
 */
package com.miralix.yaoweblibrary.bean;

import com.google.gson.annotations.SerializedName;

public class CheckAppInstallBean extends JsBaseBean{

    @SerializedName("packageName")
    public String mPackageName;
    @SerializedName("apkName")
    public String mApkName;

    /**
     * Since no no-arg constructor exists, Gson creates instances without running this one, so
     * parsed fields come only from JSON.
     */
    public CheckAppInstallBean(String packageName,String apkName){
        this.mPackageName = packageName;
        this.mApkName = apkName;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public void setPackageName(String mPackageName) {
        this.mPackageName = mPackageName;
    }

    public String getApkName() {
        return mApkName;
    }

    public void setApkName(String mApkName) {
        this.mApkName = mApkName;
    }
}
