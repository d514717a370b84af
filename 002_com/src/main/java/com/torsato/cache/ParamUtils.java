package com.torsato.cache;

import android.util.Log;

import com.torsato.bean.RoleInfo;

public class ParamUtils {
    public static String parseAppId(String appId) {
        return appId == null ? "" : appId.trim();
    }

    public static String parseAppKey(String appKey) {
        return appKey == null ? "" : appKey.trim();
    }

    /** The server keys an order by role and server: it warns when the game left them out. */
    public static void checkRoleInfo(RoleInfo roleInfo) {
        if (roleInfo == null || roleInfo.getRoleId() == null || roleInfo.getServerId() == null) {
            Log.w("frameLib.param", "role info without role id or server id");
        }
    }
}
