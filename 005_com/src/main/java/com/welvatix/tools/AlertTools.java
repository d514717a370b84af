package com.welvatix.tools;

import android.app.Activity;
import android.app.AlertDialog;

public class AlertTools {

    /** Shows msg in a dialog with an OK button. */
    public void showAlert(String msg, Activity act) {
        new AlertDialog.Builder(act).setMessage(msg).setNeutralButton("OK", null).create().show();
    }
}
