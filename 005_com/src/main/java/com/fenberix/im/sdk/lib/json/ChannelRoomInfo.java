package com.fenberix.im.sdk.lib.json;

/**
 * 频道房间信息（只作解析）
 */
public class ChannelRoomInfo {
}
