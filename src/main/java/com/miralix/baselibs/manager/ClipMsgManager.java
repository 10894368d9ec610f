/*
 * Process-wide helper that reads and writes plain text on the system clipboard through one cached
 * ClipboardManager.
 */
package com.miralix.baselibs.manager;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

public class ClipMsgManager {
    private ClipboardManager clipboardManager;
    private static ClipMsgManager instance;
    /**
     * Overwritten by every getInstance call but read only by the constructor, so only the first
     * context passed supplies the clipboard service.
     */
    private static Context mContext;
    private ClipMsgManager() {
        clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public synchronized static ClipMsgManager getInstance(Context ctx) {
        mContext = ctx;
        if (null == instance) {
            instance = new ClipMsgManager();
        }
        return instance;
    }

    /**
     * Returns the text of the first clip item, or null when there is no clip, no item, no text or
     * only empty text.
     */
    public String getClipData() {
        String content = null;
        ClipData primaryClip = clipboardManager.getPrimaryClip();
        if (primaryClip != null && primaryClip.getItemCount() > 0) {
            CharSequence clip = primaryClip.getItemAt(0).getText();
            if (null != clip) {
                content = clip.toString();
            }
        }
        if (!TextUtils.isEmpty(content)) {
            return content;
        }
        return null;
    }

    public void setClipData(final String content) {
        // Replaces the whole primary clip with one plain-text item that has a null label.
        ClipData clipData = ClipData.newPlainText(null, content);
        clipboardManager.setPrimaryClip(clipData);
    }
}
