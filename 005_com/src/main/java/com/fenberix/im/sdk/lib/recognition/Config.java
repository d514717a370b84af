/*
 * Holds process-wide recognition settings in static fields: a language code and a property number,
 * each with a private index kept in step by its setter, plus sound and volume flags. The setters
 * map a small index to a value and fall back to index 0 for anything out of range. The recognition
 * service reads the language on every start and overwrites the property and sound flags.
 */
package com.fenberix.im.sdk.lib.recognition;

/**
 * 系统参数使用过程中提供的参数设置
 */

public class Config {

    // 默认识别的语言为中文
    public static String CURRENT_LANGUAGE = "cmn-Hans-CN";
    /**
     * Mirrors CURRENT_LANGUAGE but changes only through setCurrentLanguageIndex, so assigning
     * CURRENT_LANGUAGE directly leaves this index stale.
     */
    private static int CURRENT_LANGUAGE_INDEX = 0;
    // 默认识别属性
    public static int CURRENT_PROP = 20000;
    private static int CURRENT_PROP_INDEX = 0;

    // 是否启动开始录音的声音提示
    public static boolean PLAY_START_SOUND = true;

    public static boolean PLAY_END_SOUND = true;

    public static boolean DIALOG_TIPS_SOUND = true;

    /**
     * 显示录音音量界面
     */
    public static boolean SHOW_VOL = true;

    /**
     * Returns CURRENT_LANGUAGE as it stands, which can be any of the three codes the setter
     * writes, not only a Chinese one.
     */
    public static String getCurrentLanguageChinese() {
        return CURRENT_LANGUAGE;
    }
    public static String getCurrentLanguageEnglish() {
        // A fixed code, independent of the index; the service uses it when the output type asks
        // for English.
        return "en-GB";
    }
    public static int getCurrentLanguageIndex() {
        return CURRENT_LANGUAGE_INDEX;
    }
    /**
     * 根据索引设置语言
     */
    public static void setCurrentLanguageIndex(int index) {
        // Indexes 0 to 2 pick a code; anything else, e.g. 7 or -1, resets to cmn-Hans-CN and
        // stores index 0, so the stored index stays 0, 1 or 2.
        switch (index) {
            case 0://普通话
                CURRENT_LANGUAGE = "cmn-Hans-CN";
                index = 0;
                break;
            case 1://粤语
                CURRENT_LANGUAGE = "yue-Hans-CN";
                break;
            case 2://英语
                CURRENT_LANGUAGE = "en-GB";
                break;
            default:
                CURRENT_LANGUAGE = "cmn-Hans-CN";
                index = 0;
                break;
        }
        CURRENT_LANGUAGE_INDEX = index;
    }
    /**
     * 获取语音语义识别类型索引
     */
    public static int getCurrentPropIndex() {
        return CURRENT_PROP_INDEX;
    }
    /**
     * 根据索引获设置语义识别属性
     *
     */
    public static void setCurrentPropIndex(int index) {
        // Indexes 0 to 9 pick a property number; any other index falls back to 20000 with index 0,
        // the same pair as the defaults.
        switch (index) {
            case 0:
                CURRENT_PROP = 20000;
                index = 0;
                break;
            case 1:
                CURRENT_PROP = 10005;
                break;
            case 2:
                CURRENT_PROP = 10060;
                break;
            case 3:
                CURRENT_PROP = 10001;
                break;
            case 4:
                CURRENT_PROP = 10002;
                break;
            case 5:
                CURRENT_PROP = 10003;
                break;
            case 6:
                CURRENT_PROP = 10004;
                break;
            case 7:
                CURRENT_PROP = 10007;
                break;
            case 8:
                CURRENT_PROP = 10006;
                break;
            case 9:
                CURRENT_PROP = 10008;
                break;
            default:
                CURRENT_PROP = 20000;
                index = 0;
                break;
        }
        CURRENT_PROP_INDEX = index;
    }
}
