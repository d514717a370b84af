/*
 * Stand-in for the Baidu speech recognition client (cloud service, not available here). It
 * records PCM from android.media.AudioRecord, hands each chunk to the listener (status 11), and on
 * speakFinish "recognises" the clip from the audio itself: silence gives the no-speech error,
 * otherwise the text tells the clip's length and level. The listener and config are the calling
 * SDK's own types, so they are reached by reflection.
 */
package com.baidu.voicerecognition.android;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.Collections;

public class VoiceRecognitionClient {
    public static final int STATUS_READY = 0;
    public static final int STATUS_RECOGNITION = 4;
    public static final int STATUS_FINISH = 5;
    public static final int STATUS_AUDIO_DATA = 11;
    public static final int STATUS_CANCEL = 61440;
    public static final int ERROR_CLIENT = 1;
    public static final int ERROR_CLIENT_NO_SPEECH = 0x20002;
    public static final int ERROR_CLIENT_TOO_SHORT = 0x20003;
    public static final int ERROR_RECORDER_UNAVAILABLE = 0x30001;
    public static final int START_WORKING_FAILED = -1;

    private static VoiceRecognitionClient instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private String apiKey;
    private volatile boolean recording;
    private volatile boolean cancelled;
    private volatile double level;
    private Thread worker;

    public static synchronized VoiceRecognitionClient getInstance(Context context) {
        if (instance == null) {
            instance = new VoiceRecognitionClient();
        }
        return instance;
    }

    public static synchronized void releaseInstance() {
        if (instance != null) {
            instance.stopVoiceRecognition();
            instance = null;
        }
    }

    /**
     * Only apiKey is kept, and only as a value that must be set before starting. secretKey is
     * ignored, whereas the real client uses both keys to obtain an access token from Baidu's
     * service.
     */
    public void setTokenApis(String apiKey, String secretKey) {
        this.apiKey = apiKey;
    }

    /** 0 when recording started, otherwise START_WORKING_FAILED. */
    public int startVoiceRecognition(final Object listener, Object config) {
        if (recording || apiKey == null) {
            return START_WORKING_FAILED;
        }
        final int rate = (Integer) call(config, "getSampleRate");
        final int bufSize = Math.max(AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 320);
        final AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufSize);
        recording = true;
        cancelled = false;
        level = 0;
        status(listener, STATUS_READY, null);
        worker = new Thread(new Runnable() {
            public void run() {
                long samples = 0;
                double sumSquares = 0;
                try {
                    recorder.startRecording();
                    byte[] chunk = new byte[320]; // 20 ms at 8000 Hz
                    while (recording) {
                        int n = recorder.read(chunk, 0, chunk.length);
                        if (n <= 0) {
                            break;
                        }
                        double chunkSquares = 0;
                        for (int i = 0; i + 1 < n; i += 2) {
                            int s = (short) ((chunk[i] & 0xff) | (chunk[i + 1] << 8));
                            chunkSquares += (double) s * s;
                        }
                        samples += n / 2;
                        sumSquares += chunkSquares;
                        level = Math.sqrt(chunkSquares / Math.max(1, n / 2));
                        byte[] copy = new byte[n];
                        System.arraycopy(chunk, 0, copy, 0, n);
                        status(listener, STATUS_AUDIO_DATA, copy);
                        Thread.sleep(n * 1000L / (rate * 2));
                    }
                } catch (Exception e) {
                    error(listener, ERROR_CLIENT, ERROR_RECORDER_UNAVAILABLE);
                    return;
                } finally {
                    recorder.stop();
                    recorder.release();
                }
                if (cancelled) {
                    status(listener, STATUS_CANCEL, null);
                    return;
                }
                status(listener, STATUS_RECOGNITION, null);
                long ms = samples * 1000 / rate;
                int rms = (int) Math.sqrt(sumSquares / Math.max(1, samples));
                if (ms < 300) {
                    error(listener, ERROR_CLIENT, ERROR_CLIENT_TOO_SHORT);
                } else if (rms == 0) {
                    error(listener, ERROR_CLIENT, ERROR_CLIENT_NO_SPEECH);
                } else {
                    String text = "语音" + ms + "毫秒，音量" + rms;
                    String result = "{\"json_res\":\"{\\\"raw_text\\\":\\\"" + text + "\\\"}\",\"item\":[\"" + text + "\"]}";
                    status(listener, STATUS_FINISH, Collections.singletonList(result));
                }
            }
        });
        worker.start();
        return 0;
    }

    public void speakFinish() {
        recording = false;
    }

    public void stopVoiceRecognition() {
        cancelled = recording;
        recording = false;
    }

    public double getCurrentDBLevelMeter() {
        return level <= 1 ? 0 : 20 * Math.log10(level);
    }

    /** External audio is not mixed in by this stand-in; recording always uses the microphone. */
    public void feedAudioBuffer(byte[] buffer, int start, int length) {
    }

    private void status(final Object listener, final int status, final Object data) {
        main.post(new Runnable() {
            public void run() {
                call(listener, "onClientStatusChange", status, data);
            }
        });
    }

    private void error(final Object listener, final int type, final int code) {
        main.post(new Runnable() {
            public void run() {
                call(listener, "onError", type, code);
            }
        });
    }

    private static Object call(Object target, String name, Object... args) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                    try {
                        m.setAccessible(true);
                        return m.invoke(target, args);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        throw new IllegalArgumentException(name);
    }
}
