/*
 * Base fragment for the app's screens: it inflates a FrameLayout shell, fills it with the subclass
 * layout or custom view, and attaches a presenter when the subclass supplies both a presenter and
 * its view. Once the content is in place it can register application-level receivers for app
 * broadcasts and package installs. These forward to abstract handlers and are unregistered in
 * onDestroy. Lazy loading and status-bar styling wait until the view exists and the visible hint
 * is true, tracked by the userVisible, needsFirstLoad and immersionBarPending flags.
 */
package com.miralix.baselibs.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gyf.barlibrary.ImmersionBar;
import com.miralix.baselibs.R;
import com.miralix.baselibs.appliaction.BaseApplicationLike;
import com.miralix.baselibs.presenter.BasePresenter;
import com.miralix.baselibs.utils.OSUtils;

/**
 * V is the view type the presenter attaches to; T is the presenter returned by initPresenter.
 */
public abstract class BaseFragment<V, T extends BasePresenter<V>> extends Fragment {

    /**
     * Set in onAttach; the presenter is attached with getContext() instead.
     */
    protected Context mContext;
    /**
     * Shell inflated in onCreateView without attaching to the container; initLayout adds the
     * subclass content into it.
     */
    protected FrameLayout rootLayout;
    protected T mPresenter;
    /**
     * Null means not registered; the null checks in onViewCreated keep a recreated view from
     * registering a second receiver, and onDestroy resets both to null.
     */
    protected BroadcastReceiver mSystemBroadcast;
    protected BroadcastReceiver mAppBroadcast;
    /*****
     *      Immersion Bar
     * *****/
    protected ImmersionBar mImmersionBar;
    /**
     * Set in onViewCreated when lazy loading is on; tryLoad applies the bar only while this and
     * userVisible are both true.
     */
    protected boolean immersionBarPending;
    /****
     *      Lazy Load
     * ***/
    protected boolean needsFirstLoad;
    /**
     * Mirrors the last visible hint; it may already be true when onViewCreated runs if the hint
     * came before the view.
     */
    protected boolean userVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            userVisible = true;
            onVisible();
        } else {
            userVisible = false;
            onInvisible();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootLayout = (FrameLayout) inflater.inflate(R.layout.fragment_base_layout,container,false);
        mPresenter = initPresenter();
        final V presenterView = getPresenterView();
        // A null presenter or view skips attach, so mPresenter can still be non-null but
        // unattached, or null.
        if (mPresenter != null && presenterView != null) {
            mPresenter.attach(getContext(),presenterView);
        }
        return rootLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Content is inflated before initData runs, so initData can look up the subclass views.
        initLayout();
        if (enableAppBroadcast() && mAppBroadcast == null) {
            mAppBroadcast = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    BaseFragment.this.handleAppBroadcast(intent);
                }
            };
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.miralix.xiaomailife");
                filter.addAction("com.miralix.mainlibs.home");
                filter.addAction("com.miralix.personallibs");
                // Registered on the application object, not the fragment's context, so the
                // receiver stays live until onDestroy unregisters it; if registration throws, the
                // error is logged and mAppBroadcast stays non-null.
                BaseApplicationLike.getBaseApplication().registerReceiver(mAppBroadcast,filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (enableSystemBroadcast() && mSystemBroadcast == null) {
            mSystemBroadcast = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    BaseFragment.this.handleSystemBroadcast(intent);
                }
            };
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.intent.action.PACKAGE_ADDED");
                // PACKAGE_ADDED intents carry a package: data URI, so without this scheme the
                // filter would not match them.
                filter.addDataScheme("package");
                BaseApplicationLike.getBaseApplication().registerReceiver(mSystemBroadcast,filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        initData(savedInstanceState);
        // Both pending flags are raised and tryLoad runs at once: if the visible hint arrived
        // earlier the work happens now, otherwise it waits for setUserVisibleHint(true).
        if (isLazyLoadEnabled()) {
            needsFirstLoad = true;
            immersionBarPending = true;
            tryLoad();
        } else {
            if (isImmersionBarEnabled()) {
                initImmersionBar();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initLayout() {
        try {
            if (setLayoutId()>0) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                // Passing rootLayout as the root attaches the inflated layout as a child of the
                // shell.
                inflater.inflate(setLayoutId(),rootLayout);
            } else {
                if (getCustomView()!=null) {
                    // -1 is MATCH_PARENT for width and height, so the custom view fills the shell.
                    rootLayout.addView(getCustomView(),new FrameLayout.LayoutParams(-1,-1));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    protected boolean isImmersionBarEnabled() {
        return true;
    }

    protected void onVisible() {
        tryLoad();
    }

    protected void onInvisible() {}

    protected boolean isLazyLoadEnabled() {
        return true;
    }

    private void tryLoad() {
        // needsFirstLoad is cleared the first time the fragment is both visible and past
        // onViewCreated, and only onViewCreated sets it again.
        if (userVisible && needsFirstLoad) {
            //init load real data for lazy load
            needsFirstLoad = false;
        }

        // immersionBarPending is not cleared here, so each later hint of true applies the bar
        // again.
        if (userVisible && immersionBarPending && isImmersionBarEnabled()) {
            initImmersionBar();
        }
    }

    protected void initImmersionBar() {
        // Needs both OS support and the subclass's consent; otherwise mImmersionBar is left as it
        // was and onDestroy skips a null one.
        if (!OSUtils.isOSNotSupportImmersionBar() && shouldInitImmersionBar()) {
            mImmersionBar = ImmersionBar.with(this);
            mImmersionBar.keyboardEnable(true)
                    .statusBarDarkFont(true,1.0f)
                    .navigationBarWithKitkatEnable(false)
                    .init();
        }
    }

    protected View getCustomView() {
        return null;
    }

    protected boolean enableAppBroadcast() {
        return false;
    }

    protected boolean enableSystemBroadcast() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Decided by calling enableAppBroadcast again, so an override must return the same value
        // as at registration; unregisterReceiver throws for a receiver that was never registered,
        // and the catch logs it.
        if (enableAppBroadcast()) {
            try {
                BaseApplicationLike.getBaseApplication().unregisterReceiver(mAppBroadcast);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mAppBroadcast = null;
        }
        if (enableSystemBroadcast()) {
            try {
                BaseApplicationLike.getBaseApplication().unregisterReceiver(mSystemBroadcast);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mSystemBroadcast = null;
        }
        if (mImmersionBar!=null) {
            mImmersionBar.destroy();
        }
    }

    protected abstract boolean shouldInitImmersionBar();
    protected abstract V getPresenterView();
    protected abstract void handleAppBroadcast(final Intent intent);
    protected abstract void handleSystemBroadcast(final Intent intent);
    /**
     * A positive id is inflated into the shell; zero or less falls back to getCustomView.
     */
    protected abstract int setLayoutId();
    /**
     * Called on each onCreateView, so a recreated view gets a new presenter.
     */
    protected abstract T initPresenter();
    protected abstract void initData(@Nullable Bundle savedInstanceState);
}
