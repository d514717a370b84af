package com.fenberix.im.sdk.lib.recognition.record;

public class ByteUtils {

    /** 取 data 中从 start 起的 len 个字节 */
    public static byte[] readBytesArray(byte[] data, int start, int len) {
        byte[] out = new byte[len];
        System.arraycopy(data, start, out, 0, len);
        return out;
    }
}
