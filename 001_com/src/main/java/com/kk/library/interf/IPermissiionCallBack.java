/*
 * Declares a single callback that reports a phone permission result as a boolean.
 */
package com.kk.library.interf;

public interface IPermissiionCallBack {
    void onPermissionPhone(boolean flag);
}
