package com.fenberix.yaya.media.codec;

/**
 * libyaya 中的 PCM→AMR 编码（native）
 */
public class AmrEncoder {
    public static native void audioProcesingStart();

    /** @return [0] 写入 out 的 AMR 字节数，[1] 语音活动标志 */
    public static native int[] audioProcesingRun(Object handle, byte[] pcm, int pcmLen, byte[] out, int outLen,
            int vadCount, int vadFlag, int procEna);

    public static native void audioProcesingClose();
}
