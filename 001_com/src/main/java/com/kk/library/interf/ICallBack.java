/*
 * Declares success and failure callbacks, with or without a message, plus one that receives a
 * KKDataBean after login.
 */
package com.kk.library.interf;

import com.kk.library.model.KKDataBean;

public interface ICallBack
{
    void onFail();

    void onFail(String msg);

    void onFailMsg(String msg);

    void onSuccess();

    void onSuccess(String msg);

    void onSuccessMsg(String msg);

    void loginOnSuccess(KKDataBean dataBean);
}
