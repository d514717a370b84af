package com.fenberix.im.sdk.lib.logic.model;

/**
 * 第三方账号绑定应答（只作解析）
 */
public class BindCpUserInfoResp {
}
