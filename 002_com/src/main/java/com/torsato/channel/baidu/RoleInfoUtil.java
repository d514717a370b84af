package com.torsato.channel.baidu;

import com.torsato.bean.RoleInfo;

/** The role last submitted to the Baidu channel; pay updates it from the order's role. */
public class RoleInfoUtil {
    private static RoleInfo roleInfo;

    public static RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public static void setRoleInfo(RoleInfo info) {
        roleInfo = info;
    }
}
