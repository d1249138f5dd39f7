/*
 * Holds the database settings and the shared DbUtils handle in static fields. setDbConfig
 * delegates setup to NPBaseDBConfig, then copies out its handle for later getDbUtils calls.
 */
package com.talroro.config;

import android.content.Context;

import com.talroro.dbutils.NPBaseDBConfig;
import com.lidroid.xutils.DbUtils;

public class NPDBConfig {

    private static Integer DATABASE_VERSION;
    private static String DATABASE_NAME;
    private static DbUtils dbUtils;

    public static void setDbConfig(Context context, String dbName, int version) {
        // The storage path comes from NPResourceDefinition.getLocalFilePath, so set the app folder
        // name first, or the path will contain the text "null".
        NPBaseDBConfig.setDbConfig(context, dbName, version, NPResourceDefinition.getLocalFilePath());
        DATABASE_NAME = dbName;
        DATABASE_VERSION = version;
        dbUtils = NPBaseDBConfig.getDbUtils();
    }

    public static void setDbConfig(Context context, String dbName) {
        // Uses database version 1 when the caller gives none.
        setDbConfig(context, dbName, 1);
    }

    public static String getDataBaseName() {
        return DATABASE_NAME;
    }

    /**
     * Changes only the recorded name; the existing DbUtils handle is not rebuilt.
     */
    public static void setDataBaseName(String DATABASE_NAME) {
        NPDBConfig.DATABASE_NAME = DATABASE_NAME;
    }

    public static DbUtils getDbUtils() {
        return dbUtils;
    }
}
