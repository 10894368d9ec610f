/*
 * Data-access object for SearchHistoryModel rows built on TvmBaseCommonDaoImpl; the one-argument
 * constructor binds it to that class and passes null for the string argument.
 */
package com.miralix.baselibs.model;

import android.content.Context;

import com.miralix.baselibs.db.TvmBaseCommonDaoImpl;

public class SearchHistoryDao extends TvmBaseCommonDaoImpl {

    public SearchHistoryDao(Context context, Class aClass, String s) {
        super(context, aClass, s);
    }

    public SearchHistoryDao(Context context) {
        super(context, SearchHistoryModel.class, null);
    }
}
