/*
 * Shows a clipped text and offers to search for it. newInstance stores the context in the shared
 * static mContext and the text in the arguments under "searchContent". initViews reads the text
 * back and displays it. Search sends logged-in users to SearchDetailActivity and everyone else to
 * the "/login/loginActivity" route, and the dialog closes in both cases. A ClipPresenter is
 * attached with this dialog as its view, and the loading and toast callbacks are left empty.
 */
package com.miralix.baselibs.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.miralix.baselibs.R;
import com.miralix.baselibs.activity.SearchDetailActivity;
import com.miralix.baselibs.contract.ClipContract;
import com.miralix.baselibs.manager.LocalUserModelManager;
import com.miralix.baselibs.presenter.BasePresenter;
import com.miralix.baselibs.presenter.ClipPresenter;

public class ClipDetailDialog extends BaseDialogFragment implements View.OnClickListener, ClipContract.IClipView {
    private TextView cancelView;
    private TextView searchView;
    private TextView mContentView;
    private String searchContent;

    @Override
    protected Object getPresenterView() {
        // Delegates to getClipView, which returns this unless a subclass overrides it.
        return (Object) getClipView();
    }

    @Override
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    public static ClipDetailDialog newInstance(Context context, String content) {
        // The context is kept in the static field shared by every BaseDialogFragment, replacing
        // any earlier value.
        mContext = context;
        Bundle args = new Bundle();
        args.putString("searchContent", content);
        ClipDetailDialog dialog = new ClipDetailDialog();
        dialog.setArguments(args);
        return dialog;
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
    protected void initViews(Bundle savedInstanceState) {
        cancelView = (TextView) contentLayout.findViewById(R.id.dialog_search_cancel);
        cancelView.setOnClickListener(this);
        searchView = (TextView) contentLayout.findViewById(R.id.dialog_search_search);
        searchView.setOnClickListener(this);
        mContentView =  (TextView) contentLayout.findViewById(R.id.dialog_search_content);
        Bundle args = getArguments();
        if (args != null){
            searchContent = args.getString("searchContent");
        }
        // Without arguments, searchContent stays null and the text view is given null.
        mContentView.setText(searchContent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_search_layout;
    }

    protected ClipPresenter createPresenter() {
        return new ClipPresenter();
    }

    protected ClipContract.IClipView getClipView() {
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_search_cancel) { //取消
            dismiss();
        } else if (id == R.id.dialog_search_search) {//搜索
            if (LocalUserModelManager.getInstance().isLogin()){
                // mContext is cast to Activity, so the context passed to newInstance must be an
                // Activity, or this throws ClassCastException.
                SearchDetailActivity.launchActivity((Activity) mContext, searchContent);
            }else {
                ARouter.getInstance().build("/login/loginActivity").navigation();
            }
            // The dialog is dismissed after either navigation branch.
            dismiss();
        }
    }
}
