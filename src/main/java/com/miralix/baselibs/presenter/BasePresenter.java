/*
 * Keeps a presenter's view and context only through weak references set by attach and cleared by
 * detach, so reads return null once the screen is gone.
 */
package com.miralix.baselibs.presenter;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Presenter of a view V (an activity, fragment or dialog). The view and its context are held
 * weakly, so a presenter outliving its screen does not keep it alive; getView() is null once
 * detached.
 */
public class BasePresenter<V> {

    private WeakReference<Context> contextRef;
    private WeakReference<V> viewRef;

    /**
     * Calling attach again replaces both references.
     */
    public void attach(Context context, V view) {
        contextRef = new WeakReference<>(context);
        viewRef = new WeakReference<>(view);
    }

    public void detach() {
        if (viewRef != null) {
            // Cleared as well as dropped, so any other holder of this reference also sees null.
            viewRef.clear();
            viewRef = null;
        }
        if (contextRef != null) {
            contextRef.clear();
            contextRef = null;
        }
    }

    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    /**
     * Returns the same value as getView.
     */
    public V gh() {
        return getView();
    }

    public Context getContext() {
        return contextRef == null ? null : contextRef.get();
    }

    /**
     * False after detach and also once the view has been garbage collected without a detach.
     */
    public boolean isViewAttached() {
        return getView() != null;
    }
}
