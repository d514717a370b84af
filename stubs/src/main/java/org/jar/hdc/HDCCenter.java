/*
 * Stand-in for the HDC analytics SDK: it keeps what the game reports (settings and committed
 * events, each as "name key=value …") instead of sending it.
 */
package org.jar.hdc;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class HDCCenter {
    public static final List<String> events = new ArrayList<>();
    public static String thirdUserId;
    public static String gameUserId;
    public static int gameServerId;
    static boolean initialized;

    public static class Event {
        private final StringBuilder text;

        Event(String name) {
            text = new StringBuilder(name);
        }

        private Event put(String key, Object value) {
            text.append(' ').append(key).append('=').append(value);
            return this;
        }

        public Event setGameUserId(String id) {
            return put("gameUserId", id);
        }

        public Event setRole(String id, String name) {
            return put("role", id + "/" + name);
        }

        public Event setRegisterTime(String time) {
            return put("registerTime", time);
        }

        public Event setLevel(int level) {
            return put("level", level);
        }

        public Event setVipLevel(int vipLevel) {
            return put("vipLevel", vipLevel);
        }

        public Event setThirdOrderId(String id) {
            return put("thirdOrderId", id);
        }

        public Event setOrderAmount(long amount) {
            return put("amount", amount);
        }

        public Event setCurrency(String currency) {
            return put("currency", currency);
        }

        public Event setCharge(int charge) {
            return put("charge", charge);
        }

        public Event setDonate(int donate) {
            return put("donate", donate);
        }

        public Event setGoldType(int type) {
            return put("goldType", type);
        }

        public Event setOrderType(String type) {
            return put("orderType", type);
        }

        public Event setRoleName(String name) {
            return put("roleName", name);
        }

        public void commit(Context context) {
            if (initialized) {
                events.add(text.toString());
            }
        }
    }

    public static void setDebug(boolean debug) {
    }

    public static void setDebugToken(String token) {
    }

    public static void setGameId(int id) {
    }

    public static void setKey(String key) {
    }

    public static void setChannelId(String id) {
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static void setThirdUserId(String id) {
        thirdUserId = id;
    }

    public static void setGameServerId(int id) {
        gameServerId = id;
    }

    public static void setGameUserId(String id) {
        gameUserId = id;
    }

    public static void enterGame(Context context) {
        new Event("enterGame").put("server", gameServerId).setGameUserId(gameUserId).commit(context);
    }

    public static Event orderComplete(String orderId, int status) {
        return new Event("orderComplete").put("order", orderId).put("status", status);
    }

    public static Event playerRegister() {
        return new Event("playerRegister");
    }

    public static Event playerLogin() {
        return new Event("playerLogin");
    }

    public static Event orderStart(String orderId) {
        return new Event("orderStart").put("order", orderId);
    }
}
