/*
 * Stand-in for Google+ sign-in (Google Play services): a connection signs in with the device's
 * Google account (AccountManager, type com.google). With none, or after clearDefaultAccount, it
 * fails with a resolution: the account chooser, after which the next connection takes the
 * device's account.
 */
package com.google.android.gms.plus;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;

/**
 * Unlike Google Play services, sign-in reaches no server: a connection takes the device's first
 * com.google account, and after the chooser it still takes that first account rather than the one
 * picked.
 */
public class PlusClient {
    private final Context context;
    private final GooglePlayServicesClient.ConnectionCallbacks callbacks;
    private final GooglePlayServicesClient.OnConnectionFailedListener failedListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String accountName;
    private boolean chooseAccount;
    private boolean connected;

    PlusClient(Builder builder) {
        context = builder.context;
        callbacks = builder.callbacks;
        failedListener = builder.failedListener;
    }

    public void connect() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (connected) {
                    return;
                }
                Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
                if (accountName == null && !chooseAccount && accounts.length > 0) {
                    accountName = accounts[0].name;
                }
                if (accountName != null) {
                    connected = true;
                    callbacks.onConnected(null);
                    return;
                }
                PendingIntent chooser = PendingIntent.getActivity(context, 0,
                        AccountManager.newChooseAccountIntent(null, null, new String[]{"com.google"}, null, null, null, null),
                        PendingIntent.FLAG_IMMUTABLE);
                failedListener.onConnectionFailed(new ConnectionResult(chooser,
                        new Runnable() {
                            @Override
                            public void run() {
                                chooseAccount = false;
                            }
                        }));
            }
        });
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public void clearDefaultAccount() {
        accountName = null;
        chooseAccount = true;
    }

    public String getAccountName() {
        return accountName;
    }

    public static class Builder {
        private final Context context;
        private final GooglePlayServicesClient.ConnectionCallbacks callbacks;
        private final GooglePlayServicesClient.OnConnectionFailedListener failedListener;

        public Builder(Context context, GooglePlayServicesClient.ConnectionCallbacks callbacks,
                       GooglePlayServicesClient.OnConnectionFailedListener failedListener) {
            this.context = context;
            this.callbacks = callbacks;
            this.failedListener = failedListener;
        }

        /**
         * The requested actions, and the scopes below, are ignored in this stub, while the real
         * builder passes them on to sign-in.
         */
        public Builder setActions(String... actions) {
            return this;
        }

        public Builder setScopes(String... scopes) {
            return this;
        }

        public PlusClient build() {
            return new PlusClient(this);
        }
    }
}
