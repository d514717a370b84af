/*
 * Holds the event names and in-app purchase tiers used by the tracking code.
 */
package com.alrivex.fmz.tracksdk;

public class TrackSdkData {
    public static String[] TrackOtherEvents = {"active_game", "avatar_create", "finishtutorial_game",
            "purchase_success", "purchase_failure", "user_lv_up_5", "user_back_day_1",
            "user_back_day_2", "user_back_day_3", "user_back_day_4", "user_back_day_5", "user_back_day_6",
            "user_back_day_7", "Paid User", "register_fb", "register_re", "register_gg", "gamedemo"};

    /**
     * Has five entries, matching the five prices in TrackPayNum by position, for example "1000" at
     * index 1 beside 9.99.
     */
    public static String[] TrackIAPvents = {"500", "1000", "2000", "4000", "10000"};

    public static float[] TrackPayNum = {4.99f, 9.99f, 19.99f, 39.99f, 99.99f};
}
