/*
 * Reads and writes the signed-in user's local records and restores session state at startup. User
 * and login queries go through dbStore() and userStore() from the base class, while session data
 * is read and deleted directly through NPDBConfig.getDbUtils() under the fixed id 1.
 * loadingSessionData copies a stored NPSessionDataInfo into NPSessionStore and hands its token to
 * THttpClient; clearSessionData deletes that row. Each database method catches DbException and
 * reports failure as null or false instead of throwing.
 */
package com.talroro.db;

import com.talroro.basestore.NPDBBaseStore;
import com.talroro.config.NPDBConfig;
import com.talroro.entity.NPLoginUserL;
import com.talroro.entity.NPSessionDataInfo;
import com.talroro.session.NPSessionStore;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.newport.service.user.NPUser;

import org.apache.thrift.transport.THttpClient;

/**
 * 用户(本地)服务.
 */
public class NPDBUser extends NPDBBaseStore {
    private NPDBUser(){}

    private static NPDBUser _instance = null;

    public static NPDBUser sharedInstance() {
        if (_instance == null) {
            _instance = new NPDBUser();
        }

        return _instance;
    }

    /**
     * 获取用户登录信息
     * @return 用户信息
     */
    public NPLoginUserL getLoginUserInfo() {
        NPLoginUserL result = null;

        try {
            // The login record is always stored under the fixed id 1L, so it is read as a single
            // row.
            result = this.dbStore().findById(NPLoginUserL.class, 1L);
        }
        catch(DbException e) {
            result = null;
            LogUtils.e(e.toString());
        }

        return result;
    }

    /**
     * 获取用户信息
     * @return 用户信息
     */
    public NPUser getUserInfo() {
        NPUser result = null;

        try {
            // The key comes from the user id currently held in NPSessionStore, so the result
            // depends on session state, for example state restored by loadingSessionData.
            result = this.dbStore().findById(NPUser.class, NPSessionStore.sharedSession().getUserId());
        }
        catch(DbException e) {
            result = null;
            LogUtils.e(e.toString());
        }

        return result;
    }

    /**
     * 保存用户信息并设置同步状态为已同步
     * @param user 用户信息
     */
    public boolean saveUserInfo(NPUser user) {
        boolean bResult = true;

        try {
            // The sync flag is set on the object before saving, so the stored row is marked as
            // synchronized; if the save fails, the in-memory object still carries true.
            user.setIsSync(true);
            this.dbStore().saveOrUpdate(user);
        }
        catch(DbException e) {
            bResult = false;
            LogUtils.e(e.toString());
        }

        return bResult;
    }

    /**
     * 登出并清除全部信息
     */
    public boolean logoutAndClear() {
        boolean bResult = true;

        try {
            this.userStore().logoutAndClear();
        }
        catch(DbException e) {
            bResult = false;
            LogUtils.e(e.toString());
        }

        return bResult;
    }

    /**
     * 启动后加载session数据.
     */
    public boolean loadingSessionData() {
        boolean bResult = true;

        try {
            // A missing session row returns false without touching NPSessionStore.
            NPSessionDataInfo info = NPDBConfig.getDbUtils().findById(NPSessionDataInfo.class, 1);

            if (info == null) {
                return false;
            }

            // Session fields are copied only when a user was stored; a row without a user returns
            // false and leaves the session unchanged.
            if (info.getUser() != null) {
                NPSessionStore.sharedSession().setCurrentUser(info.getUser());
                NPSessionStore.sharedSession().setUserStatus(info.getUserStatus());
                NPSessionStore.sharedSession().setToken(info.getSsoToken());
                NPSessionStore.sharedSession().setConnectStatus(info.getConnectStatus());

                // The same SSO token that was put into the session is also passed to THttpClient's
                // static setter.
                THttpClient.set_TOKEN(info.getSsoToken());
            }
            else {
                bResult = false;
            }
        }
        catch(DbException e) {
            // Unlike the other methods here, a DbException in this method returns false without
            // logging.
            bResult = false;
        }

        return bResult;
    }

    /**
     * 清除session数据.
     */
    public boolean clearSessionData() {
        boolean bResult = true;

        try {
            // Deletes the row with id 1 that loadingSessionData reads, so the next load returns
            // false; the in-memory NPSessionStore is not reset here.
            NPDBConfig.getDbUtils().deleteById(NPSessionDataInfo.class, 1);
        }
        catch(DbException e) {
            bResult = false;
        }

        return bResult;
    }
}
