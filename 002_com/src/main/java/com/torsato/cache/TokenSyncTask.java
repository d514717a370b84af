/*
 * Runnable that refreshes stored records after a login. It clears every current flag and copies
 * the new token and channel token into each record of the matching uid. Among that uid's records,
 * it flags only the one for the given role with "1", then saves the list. A null list skips the
 * work, and exceptions are silently dropped.
 */
package com.torsato.cache;

import com.torsato.bean.RoleRecord;
import com.torsato.bean.UserInfo;

import java.util.List;

class TokenSyncTask implements Runnable {

    final InitGate cache;
    final String uid;
    final UserInfo userInfo;
    final String roleId;

    TokenSyncTask(InitGate cache, String uid, UserInfo userInfo, String roleId) {
        this.cache = cache;
        this.uid = uid;
        this.userInfo = userInfo;
        this.roleId = roleId;
    }

    @Override
    public void run() {
        try {
            List<RoleRecord> list = cache.loadRecords();
            if (list != null) {
                // Refresh the user's tokens and flag only the given role with "1"
                for (int i = 0; i < list.size(); i++) {
                    RoleRecord rc = list.get(i);
                    // The reset runs before the uid check, so other users' records lose their flag
                    // too: with A(u, r1), B(u, r2) and C(v, r2) and roleId r2, only B ends as "1".
                    rc.setCurrentFlag("0");
                    if (rc.getUserInfo().getUid().equals(uid)) {
                        rc.getUserInfo().setToken(userInfo.getToken());
                        rc.getUserInfo().setChannelToken(userInfo.getChannelToken());
                        // The role id is tested only inside the uid match, so a record with the
                        // same role id under another uid stays "0".
                        if (rc.getRoleInfo().getRoleId().equals(roleId)) {
                            rc.setCurrentFlag("1");
                        }
                    }
                }
                cache.saveRecords(list);
            }
        } catch (Exception e) {
        }
    }

}
