/*
 * Implements the phone permission callback with an empty body, so subclasses override it only when
 * they need it.
 */
package com.kk.library.interf;

public abstract class PermissiionCallBack implements IPermissiionCallBack {
    @Override
    public void onPermissionPhone(boolean flag) {

    }
}
