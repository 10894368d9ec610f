/*
 * Keeps a stack of payment pages mirrored one-to-one by the children of a FrameLayout. Pushing
 * appends the page and its full-size view, and popping removes both at the same index. The current
 * page is the last one pushed, and the list methods are synchronized on the controller.
 */
package com.evrera.pay.view;

import android.view.View;
import android.widget.FrameLayout;

import com.evrera.pay.sdk.UmfPayActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 负责管理当前支付页
 */
public class PageController {
    private FrameLayout container;
    /*
     * 页面栈, 顺序与 container 中的子 View 一致
     */
    private List pages;

    public PageController(UmfPayActivity activity) {
        container = new FrameLayout(activity);
        pages = new ArrayList();
    }

    /**
     * 获取当前显示的支付页面.
     */
    @SuppressWarnings("unchecked")
    public synchronized IPage getCurrentPage() {
        if (pages.isEmpty()) {
            return null;
        } else {
            // The last pushed page is on top, because a FrameLayout draws later children over
            // earlier ones.
            return (IPage) pages.get(pages.size() - 1);
        }
    }

    /**
     * 获取内容区域的跟布局
     */
    public View getRootView() {
        return container;
    }

    /**
     * 弹出支付页面
     * @param page
     */
    public synchronized void popPage(IPage page) {
        int idx = pages.indexOf(page);
        if (idx != -1) {
            pages.remove(idx);
            // idx is also the page's view position, since each push adds exactly one child at the
            // end.
            container.removeViewAt(idx);
        }
    }

    /**
     * 压入支付页面
     *
     * @param page
     */
    @SuppressWarnings("unchecked")
    public synchronized void pushPage(IPage page) {
        pages.add(page);
        View view = page.createContentView();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        container.addView(view, layoutParams);
    }
}
