package com.talroro.basestore;

import com.talroro.config.NPDBConfig;
import com.talroro.dbstore.NPDBDictionaryStore;
import com.talroro.dbstore.NPDBUserStore;
import com.lidroid.xutils.DbUtils;

/**
 * Local counterpart of NPAPIBaseStore: the local database and the local stores.
 */
public class NPDBBaseStore {

    /** Null until NPDBConfig.setDbConfig has run. */
    public DbUtils dbStore() {
        return NPDBConfig.getDbUtils();
    }

    public NPDBDictionaryStore dictionaryStore() {
        return NPDBDictionaryStore.sharedInstance();
    }

    public NPDBUserStore userStore() {
        return NPDBUserStore.sharedInstance();
    }
}
