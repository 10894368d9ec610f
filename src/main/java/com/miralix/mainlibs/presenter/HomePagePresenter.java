/*
 * requestData asks the business object for data and shows the home view at once, without waiting
 * for a result. requestMsgNum counts rows on a YaoTaskManager worker and hands the total to the
 * view on the main thread. Both skip the view call when gh() returns null.
 */
package com.miralix.mainlibs.presenter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.miralix.baselibs.db.datahelper.PushDataHelper;
import com.miralix.baselibs.db.tools.DBTool;
import com.miralix.baselibs.db.tools.DBType;
import com.miralix.baselibs.manager.LocalUserModelManager;
import com.miralix.baselibs.manager.YaoTaskExecutor;
import com.miralix.baselibs.manager.YaoTaskManager;
import com.miralix.baselibs.model.RedDotPushModel;
import com.miralix.baselibs.model.UserModel;
import com.miralix.baselibs.presenter.BasePresenter;
import com.miralix.mainlibs.home.HomePageContract;
import com.miralix.mainlibs.home.HomePageImpl;

/**
 * The home screen's presenter: the page data through IHomePageBiz, and the badge of the personal
 * tab, the number of the user's stored red dots that belong to the "mine" entry.
 */
public class HomePagePresenter extends BasePresenter<HomePageContract.IHomePageView> {

    private HomePageContract.IHomePageBiz homePageBiz = new HomePageImpl();

    public void requestData() {
        homePageBiz.requestData();
        if (gh() != null) {
            gh().showHomeView();
        }
    }

    /**
     * Counts on a worker; the view gets the number on the main thread, 0 when no one is logged in.
     */
    public void requestMsgNum() {
        // Read once on the calling thread and captured for the worker.
        final Context context = getContext();
        YaoTaskManager.getInstance().addTaskPool(new YaoTaskExecutor<Integer>() {
            @Override
            public Integer exec() throws Exception {
                UserModel user = LocalUserModelManager.getInstance().getCachedUserModel();
                if (context == null || !LocalUserModelManager.getInstance().isLogin()) {
                    return 0;
                }
                // The database is picked by the logged-in user's tvmid together with the push-data
                // type.
                String dbName = DBTool.getDatabaseName(user.getTvmid(), DBType.DATABASE_TYPE_PUSHDATA);
                SQLiteDatabase db = PushDataHelper.getDBHelper(context, dbName).getReadableDatabase();
                int num = 0;
                // Every subType is read and matched in Java, because RedDotPushModel.matchCategory
                // decides the category, not a SQL condition.
                Cursor cursor = db.rawQuery("SELECT subType FROM reddotpushdata", null);
                try {
                    while (cursor.moveToNext()) {
                        if (RedDotPushModel.matchCategory(cursor.getInt(0)) == RedDotPushModel.CategoryType.CATEGORY_TYPE_MINE.category) {
                            num++;
                        }
                    }
                } finally {
                    // The finally block closes the cursor even when reading a row throws.
                    cursor.close();
                }
                return num;
            }

            @Override
            public void onMainSuccess(Integer num) {
                if (gh() != null) {
                    gh().showTabMsg(num);
                }
            }
        });
    }
}
