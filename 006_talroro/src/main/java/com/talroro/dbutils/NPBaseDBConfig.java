/*
 * Builds one shared xUtils DbUtils from a database name, version and directory. It keeps that
 * object, with the name and version, in static fields for later lookup.
 */
package com.talroro.dbutils;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

public class NPBaseDBConfig {

	public static String DATABASE_NAME;
	public static Integer DATABASE_VERSION;
	public static DbUtils dbUtils;

	/**
	 * Must run before getDbUtils, which otherwise returns null. Each call replaces the stored
	 * DbUtils and the recorded name and version.
	 */
	public static void setDbConfig(Context context, String dbName, int dbVesion, String dbDir) {
		DATABASE_NAME = dbName;
		DATABASE_VERSION = dbVesion;
		DbUtils.DaoConfig daoConfig = new DbUtils.DaoConfig(context);
		daoConfig.setDbName(dbName);
		daoConfig.setDbVersion(dbVesion);
		daoConfig.setDbDir(dbDir);
		dbUtils = DbUtils.create(daoConfig);
	}

	public static DbUtils getDbUtils() {
		return dbUtils;
	}

	public static void setDbUtils(DbUtils dbUtils) {
		NPBaseDBConfig.dbUtils = dbUtils;
	}

}
