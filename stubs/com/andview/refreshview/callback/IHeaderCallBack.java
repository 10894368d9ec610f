/*
 * Stand-in for XRefreshView's header callback (com.andview.refreshview), which no registry serves.
 * Written from its callers in this project: the states a pull-to-refresh header goes through.
 */
package com.andview.refreshview.callback;

public interface IHeaderCallBack {
    /** At rest, or pulled less than the header height. */
    void onStateNormal();

    /** Pulled past the header height: releasing now refreshes. */
    void onStateReady();

    void onStateRefreshing();

    void onStateReadyOpen();

    void onStateOpen();

    void onStateFinish(boolean hasDone);

    /** Each step of a pull: the offset as a fraction of the header height, the offset, and the step. */
    void onHeaderMove(double headerMovePercent, int offsetY, int deltaY);

    void setRefreshTime(long lastRefreshTime);

    void hide();

    void show();

    int getHeaderHeight();
}
