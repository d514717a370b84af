/*
 * Runnable that stores the latest role for the current user. It loads the list from the InitGate,
 * removes every record with the same role id and appends a new record pairing the HeroCore user
 * with the given role. It then writes the list back. A null list skips the work, and any exception
 * is swallowed, so a failed save is silent.
 */
package com.torsato.cache;

import com.torsato.bean.RoleInfo;
import com.torsato.bean.RoleRecord;
import com.torsato.bean.UserInfo;

import java.util.Iterator;
import java.util.List;

class RoleSaveTask implements Runnable {

    final InitGate cache;
    final RoleInfo roleInfo;

    RoleSaveTask(InitGate cache, RoleInfo roleInfo) {
        this.cache = cache;
        this.roleInfo = roleInfo;
    }

    @Override
    public void run() {
        try {
            String roleId = roleInfo.getRoleId();
            List<RoleRecord> list = cache.loadRecords();
            if (list != null) {
                // Drop earlier records of this role before storing the new one
                Iterator<RoleRecord> iterator = list.iterator();
                // Removing through the iterator keeps the traversal valid; list.remove inside this
                // loop would throw ConcurrentModificationException.
                while (iterator.hasNext()) {
                    RoleRecord r = iterator.next();
                    if (r.getRoleInfo().getRoleId().equals(roleId)) {
                        iterator.remove();
                    }
                }
                UserInfo userInfo = HeroCore.getInstance().getUserInfo();
                RoleRecord rc = new RoleRecord();
                rc.setUserInfo(userInfo);
                rc.setRoleInfo(roleInfo);
                list.add(rc);
                // After the loop, the new record is the only one in the saved list with this role
                // id.
                cache.saveRecords(list);
            }
        } catch (Exception e) {
        }
    }

}
