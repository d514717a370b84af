/*
 * Holds one game role's profile for the SDK and converts it between the game's JSON and the SDK's
 * Bundle. parse copies only the keys present in the JSON, so fields the JSON lacks keep their
 * defaults or earlier values when one instance is parsed repeatedly; a role id derived from server
 * and name is derived again on each parse. toBundle then writes every
 * field under the SDK's ixsdk_* keys. A JSONException stops parsing at the failing key: fields
 * read before it keep their new values, and the rest stay unchanged.
 */
package com.ys.uitls.plugin.account.xingyun;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerInfo {
    public int nServerID = 1;
    public int uuid = 0;
    public String strName = "";
    public String strServerName = "";
    public int nLevel = 1;
    public long nCreateTime = 0;
    public long nUpgradeTime = 0;
    public int nMoney = 0;
    public int nVip = 0;
    public String strPartName = "无";
    private boolean bDerivedUuid = false;

    public void parse(JSONObject obj)
    {
        try {
            if (obj.has("server")) {
                nServerID = obj.getInt("server");
            }

            if (obj.has("name")) {
                strName = obj.getString("name");
            }

            if (obj.has("uuid")) {
                uuid = obj.getInt("uuid");
                bDerivedUuid = false;
            }

            if (obj.has("serverName")) {
                strServerName = obj.getString("serverName");
            }

            if (obj.has("level")) {
                nLevel = obj.getInt("level");
            }

            if (obj.has("createTime")) {
                nCreateTime = obj.getLong("createTime");
            }

            if (obj.has("upgradeTime")) {
                nUpgradeTime = obj.getLong("upgradeTime");
            }

            if (obj.has("money")) {
                nMoney = obj.getInt("money");
            }

            if (obj.has("vip")) {
                nVip = obj.getInt("vip");
            }

            if (obj.has("partName")) {
                strPartName = obj.getString("partName");
            }

            // Derive a role id from server and name when none was supplied; a derived id follows
            // the current server and name
            if (uuid == 0 || bDerivedUuid) {
                uuid = (nServerID + "_" + strName).hashCode();
                bDerivedUuid = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new Bundle on each call. The role id is sent as a string, for example uuid 42
     * becomes "42", while the other numeric fields keep their int or long types.
     */
    public Bundle toBundle()
    {
        Bundle playerData = new Bundle();

        playerData.putString("ixsdk_roleId", "" + uuid);
        playerData.putString("ixsdk_roleName", strName);
        playerData.putInt("ixsdk_roleLevel", nLevel);
        playerData.putLong("ixsdk_roleCreateTime", nCreateTime);
        playerData.putLong("ixsdk_roleLevelUpTime", nUpgradeTime);
        playerData.putInt("ixsdk_balance", nMoney);
        playerData.putInt("ixsdk_vipLevel", nVip);
        playerData.putInt("ixsdk_serverId", nServerID);
        playerData.putString("ixsdk_serverName", strServerName);
        playerData.putString("ixsdk_partyName", strPartName);

        return playerData;
    }
}
