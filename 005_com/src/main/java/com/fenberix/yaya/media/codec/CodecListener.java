/*
 * Callback receiving a byte array and a length through onFinishCodec.
 */
package com.fenberix.yaya.media.codec;

public interface CodecListener {
    void onFinishCodec(byte[] data, int dataLen);
}
