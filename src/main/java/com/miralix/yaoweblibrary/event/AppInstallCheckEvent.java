/*
 * A plain holder for an app-install-check request: package name, finish method, APK URL, action,
 * h5tag and uniqueClickTag. The constructor fills every field, and the accessors read or replace
 * them without any checks, so null or empty values pass through unchanged.
 */
package com.miralix.yaoweblibrary.event;

public class AppInstallCheckEvent {
    /**
     * These three fields are public, so callers can change them directly as well as through the
     * setters. Nothing else depends on that, because the setters only assign.
     */
    public String mPackageName;
    public String mFinishMethod;
    public String mApkUrl;
    private String mAction;
    private String h5Tag;
    private String uniqueClickTag;

    /**
     * The parameter order is package name, finish method, APK URL, action, h5tag, then
     * uniqueClickTag. Swapping two String arguments compiles but silently mislabels the data.
     */
    public AppInstallCheckEvent(String packgeName,String finishMethod, String apkUrl, String action, String h5tag,String uniqueClickTag){
        mPackageName = packgeName;
        mFinishMethod = finishMethod;
        mApkUrl = apkUrl;
        mAction = action;
        this.h5Tag = h5tag;
        this.uniqueClickTag = uniqueClickTag;
    }

    public String getPackageName(){
        return mPackageName;
    }

    public void setPackageName(String packageName){
        mPackageName = packageName;
    }

    public String getFinishMethod(){
        return mFinishMethod;
    }

    public void setFinishMethod(String finishMethod){
        mFinishMethod = finishMethod;
    }

    public String getAction() { return mAction; }

    public void setAction(String action) { this.mAction = action; }

    public String getH5tag() {
        return h5Tag;
    }

    public void setH5tag(String h5tag) {
        this.h5Tag = h5tag;
    }

    public String getUniqueClickTag() { return uniqueClickTag; }

    public void setUniqueClickTag(String uniqueClickTag) {
        this.uniqueClickTag = uniqueClickTag;
    }

    public String getApkUrl() {
        return mApkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.mApkUrl = apkUrl;
    }
}
