package com.torsato.common;

/** The points of the framework's flows at which plugins are called. */
public enum PluginNode {
    BEFORE_INIT, AFTER_INIT, BEFORE_CHANNEL_INIT, AFTER_LOGIN, BEFORE_LOGOUT, AFTER_LOGOUT,
    BEFORE_CHANNEL_PAY, AFTER_PAY, BEFORE_EXIT
}
