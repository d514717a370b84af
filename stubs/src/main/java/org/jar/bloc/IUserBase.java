/* Stand-in for the Bloc community SDK's player identity. */
package org.jar.bloc;

public class IUserBase {
    public String channelUserId;
    public String gameUserId;
    public int serverId;
    public String serverName;
    public String roleId;
    public String roleName;

    public void setChannelUserId(String id) {
        channelUserId = id;
    }

    public void setGameUserId(String id) {
        gameUserId = id;
    }

    public void setServer(int id, String name) {
        serverId = id;
        serverName = name;
    }

    public void setRole(String id, String name) {
        roleId = id;
        roleName = name;
    }
}
