package com.fenberix.yaya.media.codec;

/**
 * libyaya 中的 AMR→PCM 解码（native）
 */
public class AmrDecoder {
    public static native void openEncoder(Object handle);

    /** sizes[0] 用掉的 AMR 字节数，sizes[1] 产生的 PCM 字节数 */
    public static native void amr2pcm(Object handle, byte[] amr, int amrLen, byte[] pcm, int pcmLen, int[] sizes);

    public static native void closeEncoder(Object handle);
}
