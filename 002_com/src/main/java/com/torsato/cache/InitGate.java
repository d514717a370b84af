package com.torsato.cache;

import com.torsato.bean.RoleInfo;
import com.torsato.bean.RoleRecord;
import com.torsato.bean.UserInfo;
import com.torsato.error.ErrorUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Whether the channel is initialized in this process, and the roles played on this device, kept
 * in the app's files (role_records).
 */
public class InitGate {
    private static final InitGate instance = new InitGate();
    private boolean initialized;

    public static InitGate getInstance() {
        return instance;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /** Keeps the role, replacing an earlier record of the same role id. */
    public void saveRole(RoleInfo roleInfo) {
        new RoleSaveTask(this, roleInfo).run();
    }

    /** Gives the user's records its new tokens and marks roleId as the role in play. */
    public void syncToken(UserInfo userInfo, String roleId) {
        new TokenSyncTask(this, userInfo.getUid(), userInfo, roleId).run();
    }

    private File file() {
        return new File(HeroCore.getInstance().getContext().getFilesDir(), "role_records");
    }

    @SuppressWarnings("unchecked")
    public synchronized List<RoleRecord> loadRecords() {
        if (!file().exists()) {
            return new ArrayList<>();
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file()))) {
            return (List<RoleRecord>) in.readObject();
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
            return new ArrayList<>();
        }
    }

    public synchronized void saveRecords(List<RoleRecord> records) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file()))) {
            out.writeObject(new ArrayList<>(records));
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }
}
