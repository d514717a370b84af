/*
 * Three recognition recording states as boxed constants: 0 start, 1 needs encoding, 2 end.
 */
package com.fenberix.im.sdk.lib.logic.type;

/**
 * 识别录音的状态
 */
public class BdRecordVoiceType {
    public static final Integer BD_START_STATE = 0;
    public static final Integer BD_NEED_ENCODE_STATE = 1;
    public static final Integer BD_END_STATE = 2;
}
