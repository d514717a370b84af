/*
 * Receives package size results one at a time and drives a sequential size query over the
 * AccountStore app list. Each callback writes the code size in KB into the matching entries,
 * advances the shared query index and asks AccountStore to query the next package. When the index
 * reaches the end of the list, it resets to 0 and the complete listener is notified. The index
 * stored in AccountStore is the only state linking one callback to the next, so it must point at
 * the package that was just queried.
 */
package com.torsato.common;

import android.app.Activity;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.text.TextUtils;
import android.util.Log;

import com.torsato.bean.AppCacheInfo;
import com.torsato.cache.AccountStore;
import com.torsato.cache.HeroCore;

/**
 * 用于获取apk大小
 */
public class PackageSizeObserver extends IPackageStatsObserver.Stub {

    private static final String TAG = "frameLib.pso";

    @Override
    public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
        try {
            Activity activity = HeroCore.getInstance().getActivity();
            // Every entry whose package name matches is updated, so duplicates all get the size.
            // Integer division truncates, so 5000000 bytes become 4882 KB.
            for (int i = 0; i < AccountStore.getInstance(activity).getAppList().size(); i++) {
                if (((AppCacheInfo) AccountStore.getInstance(activity).getAppList().get(i)).getPackageName().equals(pStats.packageName)) {
                    ((AppCacheInfo) AccountStore.getInstance(activity).getAppList().get(i)).setCodeSizeKb(pStats.codeSize / 1024);
                }
            }

            // For example, with 3 apps and index 1, the index becomes 2 and app 2 is queried; that
            // callback raises it to 3, and no further query follows.
            int i = AccountStore.getInstance(activity).getQueryIndex();
            AccountStore.getInstance(activity).setQueryIndex(i + 1);
            if (AccountStore.getInstance(activity).getAppList().size() > 0 && AccountStore.getInstance(activity).getQueryIndex() < AccountStore.getInstance(activity).getAppList().size()) {
                AppCacheInfo appCacheInfo = (AppCacheInfo) AccountStore.getInstance(activity).getAppList().get(AccountStore.getInstance(activity).getQueryIndex());
                // An entry with an empty package name starts no query.
                if (!TextUtils.isEmpty(appCacheInfo.getPackageName())) {
                    AccountStore.getInstance(activity).queryPackageSize(activity, appCacheInfo.getPackageName());
                }
            }
            // This also covers an empty list: the index goes from 0 to 1, 1 >= 0 holds, so the
            // index resets and completion is reported.
            if (AccountStore.getInstance(activity).getQueryIndex() >= AccountStore.getInstance(activity).getAppList().size()) {
                AccountStore.getInstance(activity).setQueryIndex(0);

                if (AccountStore.getInstance(activity).getCompleteListener() != null) {
                    AccountStore.getInstance(activity).getCompleteListener().onComplete(); //已全部查询完，通知回调
                }

            }

        } catch (Exception e) {
            // An exception ends the pass: no further query follows, but the index is reset and the
            // completion callback is told, with the sizes gathered so far.
            Log.d(TAG, "=>oGSC...e");
            AccountStore.getInstance(HeroCore.getInstance().getActivity()).setQueryIndex(0);
            if (AccountStore.getInstance(HeroCore.getInstance().getActivity()).getCompleteListener() != null) {
                AccountStore.getInstance(HeroCore.getInstance().getActivity()).getCompleteListener().onComplete();
            }
        }
    }
}
