/* Stand-in for the Bloc community SDK's entrance listener: 0 opened, 1 closed. */
package org.jar.bloc.interfaces;

public interface OnEntranceListener {
    void onEntranceStatus(int status);
}
