/*
 * Declares pay result callbacks for failure and success, each taking one string.
 */
package com.kk.library.interf;

public interface KKPayStatus
{
    void onFail(String s);

    void onSuccess(String msg);
}
