/*
 * Declares one callback, kkLogout, which takes no arguments and returns nothing.
 */
package com.kk.library.interf;

public interface KKLogoutCallBack
{
    void kkLogout();
}
