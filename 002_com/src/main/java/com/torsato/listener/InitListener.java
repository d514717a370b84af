package com.torsato.listener;

import com.torsato.bean.InitResponse;

/** The framework server's answer to init. */
public interface InitListener {
    void onError(int code, String msg);

    void onData(InitResponse response);
}
