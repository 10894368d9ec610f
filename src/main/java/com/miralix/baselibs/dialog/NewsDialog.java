/*
 * Reading-reward dialog. newInstance stores the context in the shared static mContext and an image
 * URL in the arguments. initViews loads the URL with Glide when it is non-empty. Tapping the image
 * dismisses the dialog and asks the NewsPresenter to claim the reward. The presenter reports back
 * through showNewsReward, which shows the message as a toast. The loading and toast callbacks are
 * left empty.
 */
package com.miralix.baselibs.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.miralix.baselibs.R;
import com.miralix.baselibs.contract.NewsContract;
import com.miralix.baselibs.presenter.BasePresenter;
import com.miralix.baselibs.presenter.NewsPresenter;
import com.miralix.baselibs.utils.ToastUtils;

/**
 * 阅读奖励
 */

public class NewsDialog extends BaseDialogFragment implements View.OnClickListener, NewsContract.INewsView {
    /**
     * Also used as the argument key that carries the image URL.
     */
    public static final String THE_NEWS_DIALOG = "NewsDialog";
    private ImageView  peopleImage;
    private String newsUrl;

    @Override
    protected Object getPresenterView() {
        return (Object) getNewsView();
    }

    @Override
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    public static NewsDialog newInstance(Context context, String url) {
        mContext = context;
        Bundle args = new Bundle();
        args.putString(THE_NEWS_DIALOG,url);
        NewsDialog dialog = new NewsDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null){
            newsUrl = args.getString(THE_NEWS_DIALOG);
        }
        peopleImage =  (ImageView) contentLayout.findViewById(R.id.dialog_news_people_img);
        peopleImage.setOnClickListener(this);
        if (!TextUtils.isEmpty(newsUrl)){
            // Glide is bound to the static mContext rather than to this fragment. A null or empty
            // URL leaves the image view as the layout defines it.
            Glide.with(mContext).load(newsUrl).into(peopleImage);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_news_people_layout;
    }

    protected NewsPresenter createPresenter() {
        return new NewsPresenter();
    }

    protected NewsContract.INewsView getNewsView() {
        return this;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void setLoadingText(String desc) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.dialog_news_people_img) {
            // The dialog is dismissed before the request. The result is shown with mContext, not
            // with this fragment's views.
            dismiss();
            ((NewsPresenter) presenter).getNewsAward(mContext);
        }
    }

    @Override
    public void showNewsReward(@NewsContract.INetError int code, String message) {
        // The code argument is not checked, so the message is shown for every result.
        ToastUtils.showToast(mContext,message);
    }
}
