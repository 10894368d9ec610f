/*
 * Keeps a search history in a database table through a DAO and caches the last queried rows in
 * searchRecords. setSearchDaoData records a search. It first deletes an earlier row with the same
 * text. If 11 or more rows remain, it deletes the row at index 0. It then saves a new row keyed by
 * the current time string. The index from checkDaoExisted is used as a position in a fresh
 * queryAll result, so both queries must return rows in the same order.
 */
package com.miralix.baselibs.manager;

import android.content.Context;

import com.miralix.baselibs.db.TvmBaseCommonDao;
import com.miralix.baselibs.model.SearchHistoryDao;
import com.miralix.baselibs.model.SearchHistoryModel;
import com.miralix.baselibs.utils.DateStyle;
import com.miralix.baselibs.utils.DateUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchDaoManager {
    private TvmBaseCommonDao dao;
    //保存获取的搜索记录
    private List<SearchHistoryModel> searchRecords = new ArrayList<>();

    private static Context mContext;
    private static SearchDaoManager instance;

    /**
     * Every call overwrites the static context, but only the first call's context reaches the DAO,
     * because the constructor runs once.
     */
    public static synchronized SearchDaoManager getInstance(Context context) {
        mContext = context;
        if (instance == null) {
            instance = new SearchDaoManager();
        }
        return instance;
    }

    /**
     * This must run after getInstance sets mContext, because the DAO is built from that static
     * field.
     */
    private SearchDaoManager() {
        try {
            dao = new SearchHistoryDao(mContext);
            searchRecords = dao.queryAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //将查到的数据通过set和get设置数组
    public List<SearchHistoryModel> getSearchRecordList() {
        if (searchRecords == null) {
            searchRecords = new ArrayList<>();
        }
        try {
            searchRecords.clear();
            // The queryAll result replaces the cleared list. If the query throws, the caller gets
            // the cleared, empty list.
            searchRecords = dao.queryAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return searchRecords;
    }

    /**
     * 插入，修改，删除
     */
    public void setSearchDaoData(String content) {
        try {
            int id = checkDaoExisted(content);
            if (id != -1) {
                searchRecords = dao.queryAll();
                SearchHistoryModel model = searchRecords.remove(id);
                dao.delete(model);
            }
            // The size here is the list after the duplicate was removed, or the cache refreshed by
            // checkDaoExisted when there was no match. For example, 11 stored rows with no match
            // go to the else branch, and the row at index 0 is evicted.
            if (searchRecords.size() < 11) {
                SearchHistoryModel model = new SearchHistoryModel();
                model.setSearchId(DateUtil.DateToString(new Date(), DateStyle.YYYY_MM_DD_HH_MM_SS));
                model.setSearchContent(content);
                try {
                    dao.saveOrUpdate(model);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            } else {
                searchRecords = dao.queryAll();
                SearchHistoryModel history = searchRecords.remove(0);
                dao.delete(history);
                SearchHistoryModel model = new SearchHistoryModel();
                model.setSearchId(DateUtil.DateToString(new Date(), DateStyle.YYYY_MM_DD_HH_MM_SS));
                model.setSearchContent(content);
                dao.saveOrUpdate(model);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查是否存在重复数据
     */
    public int checkDaoExisted(String city) {
        List<SearchHistoryModel> searchRecordList = getSearchRecordList();
        for (int i = 0; i < searchRecordList.size(); i++) {
            SearchHistoryModel model = searchRecordList.get(i);
            if (model.getSearchContent().equals(city)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 删除搜索记录
     */
    public int clearSearchDao() {
        int id = 0;
        try {
            dao.delete(dao.queryAll());
            // Returns the row count left after deletion, so 0 means the table was emptied. It is
            // also 0 when either query throws.
            id = dao.queryAll().size();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return id;
    }
}
