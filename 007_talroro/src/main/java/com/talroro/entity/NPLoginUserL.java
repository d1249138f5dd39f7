package com.talroro.entity;

import com.lidroid.xutils.db.annotation.Id;

/**
 * The last account logged in with a password, kept as the single row with id 1 for auto-login.
 */
public class NPLoginUserL {

    @Id
    private long id;
    private long userId;
    private String userName;
    private String password;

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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
