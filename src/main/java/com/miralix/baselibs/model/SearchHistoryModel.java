/*
 * ORMLite-mapped record of one search, keyed by mSearchId and holding the query text in
 * mSearchContent.
 */
package com.miralix.baselibs.model;

import com.j256.ormlite.field.DatabaseField;

public class SearchHistoryModel {
    /**
     * id = true makes this the table's primary key, so two records with equal ids refer to the
     * same row.
     */
    @DatabaseField(id = true)
    private String mSearchId; // 查询ID

    @DatabaseField
    private String mSearchContent; // 查询内容

    /**
     * ORMLite needs a no-argument constructor to build instances when reading rows.
     */
    public SearchHistoryModel() {

    }

    public String getSearchId() {
        return mSearchId;
    }

    public void setSearchId(String mSearchId) {
        this.mSearchId = mSearchId;
    }

    public String getSearchContent() {
        return mSearchContent;
    }

    public void setSearchContent(String mSearchContent) {
        this.mSearchContent = mSearchContent;
    }
}
