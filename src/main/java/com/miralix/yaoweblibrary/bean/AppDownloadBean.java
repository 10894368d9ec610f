/*
 * Holds one page request to download or install an app, filled by Gson from the page's JSON. Most
 * fields map by their own names. The keys package and install_finish are bound to differently
 * named fields through annotations.
 */
package com.miralix.yaoweblibrary.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Description: h5下载APP
 */
public class AppDownloadBean extends JsBaseBean {
    private String h5tag;
    private String tvmid;
    private String uniqueClickTag;
    /**
     * package is a Java keyword, so the JSON key is bound to mPackage by this annotation.
     */
    @SerializedName("package")
    private String mPackage;
    private int type;
    private String apk_url;
    /**
     * An int, so sizes above Integer.MAX_VALUE bytes (about 2 GB) cannot be parsed into it.
     */
    private int apk_size;
    private String apk_md5;
    private String version_name;
    /**
     * Kept as a string, unlike type and apk_size, so any numeric comparison must parse it first.
     */
    private String version_code;
    private String download_progress;
    private String download_finish;
    @SerializedName("install_finish")
    public String mInstallFinish;
    private String[] up_url;

    /**
     * action is the public field inherited from JsBaseBean; these accessors only expose it.
     */
    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getH5tag() {
        return h5tag;
    }

    public void setH5tag(String h5tag) {
        this.h5tag = h5tag;
    }

    public String getTvmid() {
        return tvmid;
    }

    public void setTvmid(String tvmid) {
        this.tvmid = tvmid;
    }

    public String getUniqueClickTag() {
        return uniqueClickTag;
    }

    public void setUniqueClickTag(String uniqueClickTag) {
        this.uniqueClickTag = uniqueClickTag;
    }

    public String getmPackage() {
        return mPackage;
    }

    public void setmPackage(String mPackage) {
        this.mPackage = mPackage;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getApk_url() {
        return apk_url;
    }

    public void setApk_url(String apk_url) {
        this.apk_url = apk_url;
    }

    public int getApk_size() {
        return apk_size;
    }

    public void setApk_size(int apk_size) {
        this.apk_size = apk_size;
    }

    public String getApk_md5() {
        return apk_md5;
    }

    public void setApk_md5(String apk_md5) {
        this.apk_md5 = apk_md5;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public String getVersion_code() {
        return version_code;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public String getDownload_progress() {
        return download_progress;
    }

    public void setDownload_progress(String download_progress) {
        this.download_progress = download_progress;
    }

    public String getDownload_finish() {
        return download_finish;
    }

    public void setDownload_finish(String download_finish) {
        this.download_finish = download_finish;
    }

    /**
     * Returns the array itself, so changes made by the caller alter this bean.
     */
    public String[] getUp_url() {
        return up_url;
    }

    public void setUp_url(String[] up_url) {
        this.up_url = up_url;
    }

    public String getInstallFinish() {
        return mInstallFinish;
    }

    public void setInstallFinish(String mInstallFinish) {
        this.mInstallFinish = mInstallFinish;
    }
}
