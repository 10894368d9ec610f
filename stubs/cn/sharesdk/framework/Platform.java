/*
 * Stand-in for ShareSDK's platform (not served): its client is never installed, so sharing and
 * signing in report onError to the listener on the main thread.
 */
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

    private static final int ACTION_SHARE = 1;
    private static final int ACTION_USER_INFO = 2;

    /** Share content as given, shown by toString. */
    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setSite(String site) {
            params.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            params.put("siteUrl", siteUrl);
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public void setComment(String comment) {
            params.put("comment", comment);
        }

        public void setImagePath(String imagePath) {
            params.put("imagePath", imagePath);
        }

        public void setWxUserName(String wxUserName) {
            params.put("wxUserName", wxUserName);
        }

        public void setWxPath(String wxPath) {
            params.put("wxPath", wxPath);
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public void setImageData(Bitmap imageData) {
            params.put("imageData", imageData);
        }

        public void setWxMiniProgramType(int wxMiniProgramType) {
            params.put("wxMiniProgramType", wxMiniProgramType);
        }

        @Override
        public String toString() {
            return params.toString();
        }
    }

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Always false here, unlike ShareSDK, whose Platform reports whether that platform's app is
     * installed on the device.
     */
    public boolean isClientValid() {
        return false;
    }

    public void SSOSetting(boolean disableSSO) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Never sends anything: share, and showUser below, post onError with a not-installed exception
     * to the main looper. ShareSDK instead hands the content to the platform's client.
     */
    public void share(ShareParams params) {
        reportNotInstalled(ACTION_SHARE);
    }

    public void showUser(String account) {
        reportNotInstalled(ACTION_USER_INFO);
    }

    private void reportNotInstalled(final int action) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(Platform.this, action, new IllegalStateException(name + " client not installed"));
                }
            }
        });
    }
}
