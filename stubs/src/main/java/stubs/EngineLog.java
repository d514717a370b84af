/*
 * Stand-in: the record of what the game engines (Cocos2d-x, Unity) received from the parts' Java
 * code. The engine stand-ins and their native side hand every call here; it is printed and kept.
 */
package stubs;

import java.util.ArrayList;
import java.util.List;

public final class EngineLog {
    private static final List<String> received = new ArrayList<>();

    private EngineLog() {
    }

    /** Called by the engine stand-ins, and through JNI by their native side. */
    public static synchronized void received(String call) {
        received.add(call);
        System.out.println("[engine] " + call);
    }

    public static synchronized List<String> calls() {
        return new ArrayList<>(received);
    }

    public static synchronized void clear() {
        received.clear();
    }
}
