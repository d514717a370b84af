/*
 * Process-wide holder for the third-party channel values, reached through ins(). The id saved with
 * saveTtId is kept only in memory and stays null until it is set.
 */
package com.kk.library.config;

public class KKThirdConfig {

    public String ttdid;
    public static final String TT_AID = "YOUR_TT_AID";
    public static final String TTCHANNEL = "test01";



    private KKThirdConfig() {
    }

    public String getTtdid() {
        return ttdid;
    }

    public void saveTtId(String id) {
       this.ttdid = id;
    }

    public String getTtAid() {
        return TT_AID;
    }

    public String getTtChannelId() {
        return TTCHANNEL;
    }

    /**
     * The instance is created when Holder is first initialised, which happens on the first ins()
     * call.
     */
    public static class Holder {
        public static KKThirdConfig holder = new KKThirdConfig();
    }

    public static KKThirdConfig ins() {
        return KKThirdConfig.Holder.holder;
    }


}
