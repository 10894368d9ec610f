/*
 * Shows the signed-in user's nickname or mobile number and id in two text views, or a
 * not-logged-in text. The views are looked up once in initData. After that, showUser redraws them
 * from the cached user model whenever setup finishes, an app broadcast arrives or the tab becomes
 * visible. No presenter is used.
 */
package com.miralix.personallibs;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.miralix.baselibs.fragment.BaseFragment;
import com.miralix.baselibs.manager.LocalUserModelManager;
import com.miralix.baselibs.model.UserModel;
import com.miralix.baselibs.presenter.BasePresenter;

/**
 * description: 我的 — the home screen's fourth tab: who is logged in, by nickname (else phone
 * number) and id. Shown again on every app broadcast (login, logout, bind changes) and each time
 * the tab comes into view.
 */
@Route(path = "/personal/PersonalTabFragment")
public class PersonalTabFragment extends BaseFragment {

    private TextView nameView;
    private TextView idView;

    @Override
    protected BasePresenter initPresenter() {
        // No presenter: the tab only reads the locally cached user, so both presenter hooks return
        // null.
        return null;
    }

    @Override
    protected Object getPresenterView() {
        return null;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_personal_tab_layout;
    }

    @Override
    protected boolean shouldInitImmersionBar() {
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The views are bound here, and showUser relies on nameView being non-null to know this
        // step has run.
        nameView = rootLayout.findViewById(R.id.fragment_personal_name);
        idView = rootLayout.findViewById(R.id.fragment_personal_id);
        showUser();
    }

    @Override
    protected boolean enableAppBroadcast() {
        return true;
    }

    @Override
    protected void handleAppBroadcast(Intent intent) {
        showUser();
    }

    @Override
    protected void handleSystemBroadcast(Intent intent) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            showUser();
        }
    }

    private void showUser() {
        // setUserVisibleHint and a broadcast can arrive before initData has bound the views, so
        // until then the call does nothing.
        if (nameView == null) {
            return;
        }
        if (LocalUserModelManager.getInstance().isLogin()) {
            UserModel user = LocalUserModelManager.getInstance().getCachedUserModel();
            // An empty or null nickname falls back to the mobile number, so a user who never set a
            // nickname still sees something.
            nameView.setText(TextUtils.isEmpty(user.getNickname()) ? user.getMobile_number() : user.getNickname());
            // The id is formatted into the personal_id string resource rather than shown bare.
            idView.setText(getString(R.string.personal_id, user.getTvmid()));
        } else {
            nameView.setText(R.string.personal_not_login);
            // The id is cleared so a previous user's id does not stay on screen after logout.
            idView.setText("");
        }
    }
}
