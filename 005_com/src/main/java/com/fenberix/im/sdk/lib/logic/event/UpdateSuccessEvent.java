package com.fenberix.im.sdk.lib.logic.event;

/**
 * 版本检查（及下载）结束，可以创建 IM 引擎
 */
public class UpdateSuccessEvent {
}
