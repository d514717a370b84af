/*
 * Holds a list of GameFriendinfo entries for friend-info data; getXfriend and setXfriend read and
 * replace the Ext2Info field directly, despite the different names.
 */
package com.fenberix.im.sdk.lib.json;

import com.fenberix.im.sdk.lib.mode.GameFriendinfo;

import java.util.List;

/**
 * 获取好友信息实体类(UserInfo)
 */
public class FirendInfoGson {
    private List<GameFriendinfo> Ext2Info;

    public List<GameFriendinfo> getXfriend() {
        return Ext2Info;
    }

    public void setXfriend(List<GameFriendinfo> xfriend) {
        this.Ext2Info = xfriend;
    }

}
