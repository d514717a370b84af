/* Stand-in for the Bloc community SDK's player figures. */
package org.jar.bloc;

public class IUserData {
    public int level;
    public int levelExp;
    public int vipLevel;
    public int vipScore;
    public int gold1;
    public int gold2;

    public void setLevel(int v) {
        level = v;
    }

    public void setLevelExp(int v) {
        levelExp = v;
    }

    public void setVipLevel(int v) {
        vipLevel = v;
    }

    public void setVipScore(int v) {
        vipScore = v;
    }

    public void setGold1(int v) {
        gold1 = v;
    }

    public void setGold2(int v) {
        gold2 = v;
    }
}
