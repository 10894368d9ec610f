/*
 * ORMLite maps the class to a table, and its three annotated fields become the columns.
 */
package com.miralix.baselibs.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One red-dot badge of a push (table reddotpushdata): its sub type and badge colour.
 */
@DatabaseTable(tableName = "reddotpushdata")
public class RedDotPushData {

    /**
     * The database assigns id on insert; an unsaved object keeps 0.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private int subType;
    @DatabaseField
    private String color;
}
