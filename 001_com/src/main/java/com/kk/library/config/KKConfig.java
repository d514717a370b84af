/*
 * Shared constants: preference keys for the saved user and account list, channel codes, the
 * payment request code and result extra key used by KKPayH5Activity, and key names for device
 * identifiers and real-name state.
 */
package com.kk.library.config;

public interface KKConfig {
    String SDK_MODEL_KEY = "SDK_MODEL_KEY";
    String SAVE_USER_KEY = "SAVE_USER_KEY";
    /**
     * The value stored on disk is "SAVE_ACCOUNT_KEY", not the constant's own name.
     */
    String SAVE_ACCOUNTLIST_KEY = "SAVE_ACCOUNT_KEY";
    String IS_TOURIST = "1";

    String CHANNEl = "10001";
    String PAY_CHANNEl = "10009";
    /**
     * Passed to startActivityForResult by KKPayH5Activity, so the caller's onActivityResult must
     * match this code.
     */
    int PAY_REQUEST_CODE = 1;
    String PAY_STSATUS = "PAY_STSATUS";
    //AES加密向量
    String AES_IV = "YOUR_AES_IV_16BY";
    String AES_KEY = "YOUR_AES_KEY_16B";

    public static final String DF= "df";
    public static final String GQBD= "gqbd";
    public static final String SPBU= "spbu";
    public static final String SURU= "suru";
    public static final String SUP= "sup";
    public static final String UI= "ui";
    public static final String MUP= "mup";
    /** 设备IMEI */
    public static final String IMEI = "imei";
    /** 设备IMEI2 */
    public static final String IMEI2 = "imei2";
    /** 设备OAID */
    public static final String OAID = "oaid";
    /** IDFA */
    public static final String IDFA = "IDFA";
    public static final String ANDROIDID = "androidid";
    //设备唯一标识
    String TTDID="ttdid";

    //实名状态
    String RealAuth="RealAuth";
    //已授权年龄
    String RealAge="RealAge";
}
