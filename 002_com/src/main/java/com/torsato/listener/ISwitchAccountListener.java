package com.torsato.listener;

/**
 * An account switch ends like a login: the new channel account goes through the same server check
 * (TorsaTo.huLogin), so it has the login listener's callbacks.
 */
public interface ISwitchAccountListener extends ILoginListener {
}
