/*
 * Base class for full-screen, non-cancelable dialog fragments that carry an MVP presenter.
 * onCreateView inflates an empty FrameLayout container, builds the presenter through initPresenter
 * and attaches it with the shared static mContext and getPresenterView. onViewCreated then fills
 * the container and calls initViews, so subclasses can find their views in contentLayout there.
 * mContext is static, so every instance sees the value set by the most recent newInstance factory
 * of any subclass.
 */
package com.miralix.baselibs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.miralix.baselibs.R;
import com.miralix.baselibs.presenter.BasePresenter;

/**
 * dialog的基础类
 */

public abstract class BaseDialogFragment<V, T extends BasePresenter<V>> extends DialogFragment {
    protected FrameLayout contentLayout;
    protected T presenter;
    protected static Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With cancelable off, the back key and outside touches do not close the dialog.
        // Subclasses must call dismiss themselves.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        contentLayout = (FrameLayout) inflater.inflate(R.layout.fragment_base_layout, container, false);
        presenter = initPresenter();
        V mvpView = getPresenterView();
        // Attachment happens only when both the presenter and the view are non-null. If a subclass
        // returns null for either, the presenter is never attached.
        if (presenter != null && mvpView != null)
            presenter.attach(mContext,mvpView);
        return contentLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout must be filled before initViews runs, or the subclass's findViewById calls
        // would find nothing.
        initLayout();
        initViews(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // The window is stretched to full screen and made transparent, so only the
                // inflated content is visible.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    private void initLayout() {
        try {
            // A positive layout id takes priority. With 0 or a negative id, getCustomView is used.
            // If that returns null, the container stays empty. Any exception is printed and
            // swallowed, and initViews still runs afterwards.
            if (setLayoutId() > 0)
                LayoutInflater.from(getActivity()).inflate(setLayoutId(), contentLayout);
            else if (getCustomView() != null)
                contentLayout.addView(getCustomView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected View getCustomView() {
        return null;
    }

    protected abstract V getPresenterView();

    protected abstract T initPresenter();

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract int setLayoutId();
}
