package com.torsato.bean;

import java.io.Serializable;

/** A role kept on the device with the user who played it; currentFlag "1" marks the role in play. */
public class RoleRecord implements Serializable {
    private RoleInfo roleInfo;
    private UserInfo userInfo;
    private String currentFlag = "0";

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public void setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getCurrentFlag() {
        return currentFlag;
    }

    public void setCurrentFlag(String currentFlag) {
        this.currentFlag = currentFlag;
    }
}
