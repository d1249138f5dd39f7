package com.talroro.entity;

import com.talroro.config.NPDBConfig;
import com.talroro.domain.NPDomain;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.exception.DbException;
import com.newport.service.user.NPUser;

/**
 * The session of the last login, kept as the single row with id 1 so that it can be restored at
 * start-up. The user is stored in its own table and read back by its id.
 */
public class NPSessionDataInfo {

    @Id
    private long id;
    private long userId;
    private String ssoToken;
    private String userStatus;
    private String connectStatus;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /** The stored user of this session, or null when none is stored. */
    public NPUser getUser() throws DbException {
        return NPDBConfig.getDbUtils().findById(NPUser.class, userId);
    }

    public String getSsoToken() {
        return ssoToken;
    }

    public void setSsoToken(String ssoToken) {
        this.ssoToken = ssoToken;
    }

    public NPDomain.NPConnectUserStatus getUserStatus() {
        return userStatus == null ? null : NPDomain.NPConnectUserStatus.valueOf(userStatus);
    }

    public void setUserStatus(NPDomain.NPConnectUserStatus status) {
        this.userStatus = status == null ? null : status.name();
    }

    public NPDomain.NPConnectServerStatus getConnectStatus() {
        return connectStatus == null ? null : NPDomain.NPConnectServerStatus.valueOf(connectStatus);
    }

    public void setConnectStatus(NPDomain.NPConnectServerStatus status) {
        this.connectStatus = status == null ? null : status.name();
    }
}
