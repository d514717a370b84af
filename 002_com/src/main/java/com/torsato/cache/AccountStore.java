package com.torsato.cache;

import android.app.Activity;

import com.torsato.bean.AppCacheInfo;
import com.torsato.common.PackageSizeObserver;
import com.torsato.error.ErrorUtils;
import com.torsato.listener.ActionListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The account that the post-init syncs: the user and the code size of the apps the server
 * listed, queried one after another (PackageSizeObserver takes each answer).
 */
public class AccountStore {
    public interface CompleteListener {
        void onComplete();
    }

    private static AccountStore instance;
    private final List<AppCacheInfo> appList = new ArrayList<>();
    private int queryIndex;
    private CompleteListener completeListener;

    public static synchronized AccountStore getInstance(Activity activity) {
        if (instance == null) {
            instance = new AccountStore();
        }
        return instance;
    }

    void query(Activity activity, String packages, final ActionListener done) {
        appList.clear();
        for (String name : packages.split(",")) {
            if (!name.trim().isEmpty()) {
                appList.add(new AppCacheInfo(name.trim()));
            }
        }
        queryIndex = 0;
        completeListener = new CompleteListener() {
            @Override
            public void onComplete() {
                done.onAction();
            }
        };
        if (appList.isEmpty()) {
            done.onAction();
        } else {
            queryPackageSize(activity, appList.get(0).getPackageName());
        }
    }

    public List getAppList() {
        return appList;
    }

    public int getQueryIndex() {
        return queryIndex;
    }

    public void setQueryIndex(int queryIndex) {
        this.queryIndex = queryIndex;
    }

    public CompleteListener getCompleteListener() {
        return completeListener;
    }

    public void queryPackageSize(Activity activity, String packageName) {
        try {
            activity.getPackageManager().getPackageSizeInfo(packageName, new PackageSizeObserver());
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }

    /** {"uid": …, "apps": [{"package": …, "codeSizeKb": …}]}; a size of -1 is unknown. */
    public String getAccount() {
        try {
            JSONArray apps = new JSONArray();
            for (AppCacheInfo app : appList) {
                apps.put(new JSONObject().put("package", app.getPackageName()).put("codeSizeKb", app.getCodeSizeKb()));
            }
            com.torsato.bean.UserInfo user = HeroCore.getInstance().getUserInfo();
            return new JSONObject().put("uid", user == null ? "" : user.getUid()).put("apps", apps).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
