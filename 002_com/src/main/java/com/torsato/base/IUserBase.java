package com.torsato.base;

import android.app.Activity;

import com.torsato.bean.RoleInfo;

public interface IUserBase {
    void login(Activity activity);

    String getChannelLoginParams();

    void logout(Activity activity);

    void submitRoleInfo(Activity activity, RoleInfo roleInfo, int roleInfoType);
}
