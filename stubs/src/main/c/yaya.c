/*
 * Stand-in for the voice codec library libyaya (AmrEncoder / AmrDecoder natives of part 005).
 * No AMR codec is available here, so it frames audio plainly: each 20 ms PCM chunk (160 samples
 * of 16-bit mono, 320 bytes) becomes one 32-byte AMR-NB 12.2 kbit/s sized frame: the frame header
 * byte 0x3C, then 31 samples taken evenly from the chunk, each as 8-bit offset binary. Decoding
 * spreads the 31 samples back over 160. Lossy, but the frames are the size an AMR file has.
 */
#include <jni.h>
#include <string.h>

#define PCM_BYTES 320
#define SAMPLES 160
#define FRAME_BYTES 32
#define PAYLOAD 31
#define HEADER 0x3C

JNIEXPORT void JNICALL Java_com_fenberix_yaya_media_codec_AmrEncoder_audioProcesingStart(JNIEnv *env, jclass c) {
}

JNIEXPORT void JNICALL Java_com_fenberix_yaya_media_codec_AmrEncoder_audioProcesingClose(JNIEnv *env, jclass c) {
}

/* Returns {bytes written to out, 1 if the chunk holds sound louder than the floor}. */
JNIEXPORT jintArray JNICALL Java_com_fenberix_yaya_media_codec_AmrEncoder_audioProcesingRun(JNIEnv *env, jclass c,
        jobject handle, jbyteArray pcm, jint pcmLen, jbyteArray out, jint outLen, jint vadCount, jint vadFlag, jint procEna) {
    jint ret[2] = {0, 0};
    if (pcmLen > 0 && outLen >= FRAME_BYTES) {
        jbyte in[PCM_BYTES];
        jbyte frame[FRAME_BYTES];
        int n = pcmLen < PCM_BYTES ? pcmLen : PCM_BYTES;
        memset(in, 0, sizeof in);
        (*env)->GetByteArrayRegion(env, pcm, 0, n, in);
        frame[0] = (jbyte) HEADER;
        for (int i = 0; i < PAYLOAD; i++) {
            int k = i * SAMPLES / PAYLOAD;
            short s = (short) ((in[2 * k] & 0xff) | (in[2 * k + 1] << 8));
            frame[1 + i] = (jbyte) ((s >> 8) + 128);
        }
        for (int k = 0; k < SAMPLES; k++) {
            short s = (short) ((in[2 * k] & 0xff) | (in[2 * k + 1] << 8));
            if (s > 256 || s < -256) {
                ret[1] = 1;
                break;
            }
        }
        (*env)->SetByteArrayRegion(env, out, 0, FRAME_BYTES, frame);
        ret[0] = FRAME_BYTES;
    }
    jintArray result = (*env)->NewIntArray(env, 2);
    (*env)->SetIntArrayRegion(env, result, 0, 2, ret);
    return result;
}

JNIEXPORT void JNICALL Java_com_fenberix_yaya_media_codec_AmrDecoder_openEncoder(JNIEnv *env, jclass c, jobject handle) {
}

JNIEXPORT void JNICALL Java_com_fenberix_yaya_media_codec_AmrDecoder_closeEncoder(JNIEnv *env, jclass c, jobject handle) {
}

/* Decodes the first frame of amr into pcm; sizes gets {AMR bytes used, PCM bytes made}, 0 0 if none. */
JNIEXPORT void JNICALL Java_com_fenberix_yaya_media_codec_AmrDecoder_amr2pcm(JNIEnv *env, jclass c, jobject handle,
        jbyteArray amr, jint amrLen, jbyteArray pcm, jint pcmLen, jintArray sizes) {
    jint used[2] = {0, 0};
    jbyte frame[FRAME_BYTES];
    if (amrLen >= FRAME_BYTES && pcmLen >= PCM_BYTES) {
        (*env)->GetByteArrayRegion(env, amr, 0, FRAME_BYTES, frame);
        if ((frame[0] & 0xff) == HEADER) {
            jbyte outPcm[PCM_BYTES];
            for (int k = 0; k < SAMPLES; k++) {
                short s = (short) (((frame[1 + k * PAYLOAD / SAMPLES] & 0xff) - 128) << 8);
                outPcm[2 * k] = (jbyte) (s & 0xff);
                outPcm[2 * k + 1] = (jbyte) ((s >> 8) & 0xff);
            }
            (*env)->SetByteArrayRegion(env, pcm, 0, PCM_BYTES, outPcm);
            used[0] = FRAME_BYTES;
            used[1] = PCM_BYTES;
        }
    }
    (*env)->SetIntArrayRegion(env, sizes, 0, 2, used);
}
