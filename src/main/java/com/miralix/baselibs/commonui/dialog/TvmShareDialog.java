/*
 * Shows a bottom sheet of share channels in a grid and sends the chosen channel to
 * YaoWebShareSdkUtil. The type given at construction picks both the list of items and the column
 * count. A tap runs shareToChannel, which writes a numeric target into the ShareDataEvent, may
 * report a statistic, hands the event to the share utility and then dismisses the dialog.
 * setShareData must be called before any channel is tapped. setShareUpdataData is optional and
 * only feeds the Base64 report built in reportShareStat. Dismissing the dialog clears all held
 * data, so reusing an instance requires setting its data again.
 */
package com.miralix.baselibs.commonui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.miralix.baselibs.R;
import com.miralix.baselibs.commonui.adapter.ShareAdapter;
import com.miralix.baselibs.commonui.bean.BaiduImageBean;
import com.miralix.baselibs.commonui.bean.BaiduNewsBean;
import com.miralix.baselibs.commonui.bean.BaiduNewsReponse;
import com.miralix.baselibs.commonui.bean.BaiduVideoBean;
import com.miralix.baselibs.commonui.bean.NewsTabListBean;
import com.miralix.baselibs.commonui.bean.ShareInfo;
import com.miralix.baselibs.commonui.share.ShareRequest;
import com.miralix.baselibs.manager.LocalUserModelManager;
import com.miralix.statistics.wrapper.PersonalAgentWrapper;
import com.miralix.tvmshare.event.ShareDataEvent;
import com.miralix.yaoweblibrary.utils.GsonUtils;
import com.miralix.yaoweblibrary.utils.LogUtil;
import com.miralix.yaoweblibrary.utils.YaoWebShareSdkUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 自定义分享对话框
 */
public class TvmShareDialog extends Dialog {

    /**
     * Assigned in onCreate, so it is null until the dialog is first created.
     */
    private Context mContext;
    private RecyclerView shareRecyclerView;
    private TextView cancelButton;
    /**
     * Filled in initView, then cleared and set to null on dismiss.
     */
    private List<ShareInfo> shareItems = new ArrayList<>();
    private String shareTitle;
    private ShareDataEvent shareData;
    private String TAG = "TvmShareDialog";
    /**
     * The source for the share report. While this is null, reportShareStat sends nothing.
     */
    private BaiduNewsReponse.Items newsData;
    /**
     * When present, its name and id replace ptab and ptabid as the cats and catid values in news
     * reports.
     */
    private NewsTabListBean.NewsTabData newsTabData;
    /**
     * 1 selects the three-item layout (moments, WeChat, copy link); any other value gives the
     * two-item one.
     */
    private int type = 0;


    public TvmShareDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog);

    }

    public TvmShareDialog(@NonNull Context context, int type) {
        super(context, R.style.CustomDialog);
        this.type = type;
    }

    /**
     * Must be called before the user picks a channel, because shareToChannel reads the event
     * without a check.
     */
    public void setShareData(ShareDataEvent shareData) {
        this.shareData = shareData;
    }

    /**
     * Either argument may be null: a null news item suppresses the report, and a null tab falls
     * back to the item's own ptab values.
     */
    public void setShareUpdataData(BaiduNewsReponse.Items newsDatas, NewsTabListBean.NewsTabData newsTabDatas) {
        this.newsData = newsDatas;
        this.newsTabData = newsTabDatas;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        Window window = this.getWindow();
        // setPadding takes pixels, so this is 32 px on the left, right and bottom. With the
        // full-width, bottom-gravity parameters below, it leaves the sheet inset from the screen
        // edges.
        window.getDecorView().setPadding(32, 0, 32, 32);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        // The layout must be set before initView, because initView looks up views by id.
        setContentView(R.layout.common_share_layout);
        initView();
    }

    private void initView() {
        if (type == 1) {
            // The third ShareInfo argument is the platform key that shareToChannel switches on, so
            // it must match one of that method's case labels.
            ShareInfo shareMoment = new ShareInfo(R.mipmap.common_moment, "朋友圈", "wechat_moment");
            shareItems.add(shareMoment);
            ShareInfo shareWx = new ShareInfo(R.mipmap.common_weichart, "微信", "wechat");
            shareItems.add(shareWx);
            ShareInfo shareUrl = new ShareInfo(R.mipmap.common_copy, "复制链接", "copy_link");
            shareItems.add(shareUrl);
        } else {
            ShareInfo shareWx = new ShareInfo(R.mipmap.common_weichart, "微信", "wechat");
            shareItems.add(shareWx);
            ShareInfo shareMoment = new ShareInfo(R.mipmap.common_moment, "朋友圈", "wechat_moment");
            shareItems.add(shareMoment);

        }

        shareRecyclerView = findViewById(R.id.recyclerViewShare);
        cancelButton = findViewById(R.id.share_cannel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TvmShareDialog.this.dismiss();
            }
        });
        ShareAdapter shareAdapter = new ShareAdapter(shareItems);
        // The share runs before dismiss, because dismiss clears shareData, which the share needs.
        shareAdapter.setOnShareClickListener(new ShareAdapter.OnShareClickListener() {
            @Override
            public void onClick(int position, String platform) {
                shareToChannel(platform, shareTitle);
                TvmShareDialog.this.dismiss();
            }
        });
        // The column count matches the item count (3 for type 1, otherwise 2), so every item fits
        // in one row.
        if (type == 1) {
            shareRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        } else {
            shareRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));

        }
        shareRecyclerView.setAdapter(shareAdapter);
    }


    public void setshareDialogResource() {
    }

    /**
     * Maps each platform key to a shareTo code: wechat 1, wechat_moment 2, qq 6, qq_moment 7 and
     * copy_link 9. A key that matches no case does nothing.
     */
    private void shareToChannel(String channel, String title) {
        LogUtil.i(TAG, "tvmShare :" + channel);
        switch (channel) {
            case "wechat_moment":
                shareData.setShareTo(2);
                // With no share title, only a personal-page click event is logged. With a title,
                // reportShareStat runs before the share is handed off.
                if (TextUtils.isEmpty(shareData.getShareTitle())) {
                    PersonalAgentWrapper.onPersonalBtnClick(getContext(), "personal_click_mine_pyq");
                } else {
                    reportShareStat("wechat_moment");
                }
                YaoWebShareSdkUtil.shareTo(getContext(), shareData, null, null);
                break;
            case "wechat":
                shareData.setShareTo(1);
                if (TextUtils.isEmpty(shareData.getShareTitle())) {
                    PersonalAgentWrapper.onPersonalBtnClick(getContext(), "personal_click_mine_friend");
                } else {
                    reportShareStat("wechat");
                }
                YaoWebShareSdkUtil.shareTo(getContext(), shareData, null, null);
                break;
            case "qq":
                shareData.setShareTo(6);
                YaoWebShareSdkUtil.shareTo(getContext(), shareData, null, null);
                break;
            case "qq_moment":
                shareData.setShareTo(7);
                YaoWebShareSdkUtil.shareTo(getContext(), shareData, null, null);
                break;
            case "copy_link":
                shareData.setShareTo(9);
                YaoWebShareSdkUtil.shareTo(getContext(), shareData, null, null);
                // For copy links the report is sent after the share hands off, and whether the
                // title is empty does not matter.
                reportShareStat("copy_link");
                break;
        }
    }


    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // If super.dismiss throws, destry is skipped and the exception is only printed.
        try {
            super.dismiss();
            destry();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears the item list and drops the share event and news references, so a later tap or report
     * finds nothing to use.
     */
    private void destry() {
        try {
            if (shareItems != null) {
                shareItems.clear();
                shareItems = null;
            }

            if (shareData != null) {
                shareData = null;
            }
            if (newsData != null) {
                newsData = null;
            }

            if (newsTabData != null) {
                newsTabData = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享上传数据
     */
    private void reportShareStat(String channel) {
        try {
            LogUtil.i(TAG, "setShareData :" + "0000");
            // With no news item set, nothing is reported.
            if (newsData != null) {
                String newsDataType = newsData.getType();
                String newsDatas = newsData.getData();
                String pst = newsData.getPst();
                String ptab = newsData.getPtab();
                int ptabid = newsData.getPtabid();
                String ptabName;
                int ptabIdName;
                // Example: with no tab data and a ptab of "hot" with ptabid 3, the report sends
                // cats "hot" and catid 3, the same values as ptab and ptabid.
                if (newsTabData != null) {
                    ptabName = newsTabData.getName();
                    ptabIdName = newsTabData.getId();
                } else {
                    ptabName = ptab;
                    ptabIdName = ptabid;
                }
                LogUtil.i(TAG, "setShareData :newsDataType 11:" + newsDataType);
                // A null type throws inside the try block. The exception is swallowed, so nothing
                // is reported.
                if (newsDataType.equals("news")) {
                    LogUtil.i(TAG, "setShareData :" + "1111");
                    BaiduNewsBean baiduNewsBean = GsonUtils.fromJson(newsDatas, BaiduNewsBean.class);
                    JSONObject jsonObject = new JSONObject();
                    // This needs a cached user model; without one the exception is caught and
                    // nothing is sent.
                    jsonObject.put("d", LocalUserModelManager.getInstance().getCachedUserModel().getTvmid());
                    jsonObject.put("st", 0);
                    jsonObject.put("pst", pst);
                    jsonObject.put("cn", channel);
                    jsonObject.put("aid", baiduNewsBean.getId());
                    jsonObject.put("atitle", baiduNewsBean.getTitle());
                    JSONArray jsonArray = new JSONArray();
                    // News reports always send an empty tags array. The video branch instead sends
                    // the source as its only tag.
                    jsonObject.put("tags", jsonArray);
                    jsonObject.put("cats", ptabName);
                    jsonObject.put("catid", ptabIdName);
                    jsonObject.put("ptab", ptab);
                    jsonObject.put("ptabid", ptabid);
                    jsonObject.put("ct", newsDataType);
                    // position and device are always sent as empty objects.
                    jsonObject.put("position", new JSONObject());
                    jsonObject.put("device", new JSONObject());
                    LogUtil.i(TAG, "jsonObject :" + jsonObject.toString());
                    // The JSON text is turned into bytes with the platform's default charset.
                    // Base64.DEFAULT then wraps the encoded output into lines and ends it with a
                    // newline.
                    String ljg = Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT);
                    new ShareRequest().newsSharerequest(ljg);
                } else if (newsDataType.equals("video")) {
                    BaiduVideoBean baiduVideoBean = GsonUtils.fromJson(newsDatas, BaiduVideoBean.class);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("d", LocalUserModelManager.getInstance().getCachedUserModel().getTvmid());
                    jsonObject.put("st", 0);
                    jsonObject.put("pst", pst);
                    jsonObject.put("cn", channel);
                    jsonObject.put("aid", baiduVideoBean.getId());
                    jsonObject.put("atitle", baiduVideoBean.getTitle());

                    JSONArray tagArray = new JSONArray();
                    tagArray.put(baiduVideoBean.getSource());

                    jsonObject.put("tags", tagArray);
                    // Video reports leave cats and catid empty no matter what tab data is present.
                    jsonObject.put("cats", "");
                    jsonObject.put("catid", "");
                    jsonObject.put("ptab", ptab);
                    jsonObject.put("ptabid", ptabid);
                    jsonObject.put("ct", newsDataType);
                    jsonObject.put("position", new JSONObject());
                    jsonObject.put("device", new JSONObject());
                    LogUtil.i(TAG, "jsonObject :" + jsonObject.toString());
                    String ljg = Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT);
                    new ShareRequest().newsSharerequest(ljg);
                } else if (newsDataType.equals("image")) {
                    BaiduImageBean baiduImageBean = GsonUtils.fromJson(newsDatas, BaiduImageBean.class);

                }


            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
