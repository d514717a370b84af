/*
 * Init outcome callbacks, as InitWrapper drives them for the game.
 */
package com.torsato.listener;

public interface IInitListener {
    void onSuccess();

    void onFailed(String msg);
}
