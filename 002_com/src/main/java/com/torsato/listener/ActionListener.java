/*
 * One callback with no arguments, for a single action to run.
 */
package com.torsato.listener;

public interface ActionListener {
    void onAction();
}
