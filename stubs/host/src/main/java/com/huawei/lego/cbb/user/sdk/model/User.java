// Stands in for the host server's class of this name: an operator of the host.
package com.huawei.lego.cbb.user.sdk.model;

import java.io.Serializable;

/**
 * Operator: id and name.
 */
public class User implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long userId;

    private String userName;

    /** Empty user. */
    public User() {
    }

    /** User with id and name. */
    public User(Long userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
