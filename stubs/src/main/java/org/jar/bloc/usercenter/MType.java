/* Stand-in for the Bloc community SDK's entrance types. */
package org.jar.bloc.usercenter;

public enum MType {
    K_SHOP, K_TACTIC, K_SPREAD, K_MATCH, K_BBS, K_CREATEZONE, K_BBSAWARD, K_CLUB;

    public String mark() {
        return name().substring(2).toLowerCase();
    }
}
