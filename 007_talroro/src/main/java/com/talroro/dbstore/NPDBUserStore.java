/*
 * Logout goes through one lazily created instance. logoutAndClear first resets the shared
 * in-memory session and the token THttpClient holds. It then deletes the rows with id 1 of the
 * session and login tables through the inherited dbStore().
 */
package com.talroro.dbstore;

import com.talroro.basestore.NPDBBaseStore;
import com.talroro.domain.NPDomain;
import com.talroro.entity.NPLoginUserL;
import com.talroro.entity.NPSessionDataInfo;
import com.talroro.session.NPSessionStore;
import com.lidroid.xutils.exception.DbException;

import org.apache.thrift.transport.THttpClient;

/**
 * Local user store: ends the session in memory and deletes the stored session and login rows.
 */
public class NPDBUserStore extends NPDBBaseStore {

    private static NPDBUserStore _instance = null;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static NPDBUserStore sharedInstance() {
        if (_instance == null) {
            _instance = new NPDBUserStore();
        }
        return _instance;
    }

    private NPDBUserStore() {
    }

    /**
     * Memory is cleared before the rows are deleted, so if a delete throws DbException the session
     * is already ended while a row may remain.
     */
    public void logoutAndClear() throws DbException {
        NPSessionStore session = NPSessionStore.sharedSession();
        session.setToken(null);
        session.setCurrentUser(null);
        session.setUserStatus(NPDomain.NPConnectUserStatus.OffLine);
        session.setConnectStatus(NPDomain.NPConnectServerStatus.NotConnected);
        THttpClient.set_TOKEN(null);
        // Id 1 is the single row in which both the session and the last login are kept.
        dbStore().deleteById(NPSessionDataInfo.class, 1L);
        dbStore().deleteById(NPLoginUserL.class, 1L);
    }
}
