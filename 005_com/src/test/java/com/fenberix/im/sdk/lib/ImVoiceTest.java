/*
 * Robolectric tests drive the SDK bridge through its voice features and check the callbacks and
 * files they produce: recording limits, upload, playback by URL or path with a download cache,
 * voice messages received by a second user's Peer, speech-to-text on synthetic microphone input,
 * muting and audio focus, the proximity sensor, AMR decoding past a bad frame, and a recorder that
 * cannot start. Every test but the last calls initSdk first.
 */
package com.fenberix.im.sdk.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.fenberix.im.sdk.lib.service.VioceService;
import com.fenberix.im.sdk.lib.utils.FileUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import stubs.EngineLog;

/** Voice clips: record, upload, play, voice messages and speech-to-text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImVoiceTest extends ImTestSupport {

    /**
     * Rewrites the same cache file on each call with the AMR header followed by a few text bytes,
     * not real audio. Later checks compare a downloaded copy byte for byte with this content.
     */
    private File clip() throws IOException {
        File f = new File(activity.getCacheDir(), "clip.amr");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write("#!AMR\nvoice".getBytes());
        }
        return f;
    }

    /**
     * Calls idle roughly every 10 ms until ms of wall-clock time have passed, giving background
     * threads real time to work in between.
     */
    private static void pump(long ms) {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; sleep(10)) {
            idle();
        }
    }

    /**
     * Moves Robolectric's main looper clock forward by ms and runs whatever falls due meanwhile,
     * so delayed main-thread work happens without waiting in real time.
     */
    private static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void recordTooShortUploadPlayByUrlCacheStopAndPhoneCall() throws Exception {
        // Each media source lasts 1000 ms and prepares at once, so a started clip ends after one
        // second of looper time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        initSdk();
        login("a1", "Alice");
        // With a 100 ms minimum, 150 ms of real recording is accepted. The finish callback then
        // carries an existing file and a duration of at least 100.
        bridge.setRecordTimeRules(100, 60000);
        bridge.startAudioRecord();
        sleep(150);
        bridge.stopAudioRecord();
        advance(600);
        JsonObject rec = JsonParser.parseString(await("onRecordAudioFinishResp")).getAsJsonObject();
        assertTrue(new File(rec.get("filePath").getAsString()).isFile());
        assertTrue(rec.get("voiceDurationTime").getAsInt() >= 100);

        bridge.setRecordTimeRules(0, 200); // too long: the recorder reports its maximum reached
        bridge.startAudioRecord();
        // The recorder is fetched by reflection and its MediaRecorder info listener is called
        // directly with the maximum-duration code. A file must still be reported.
        java.lang.reflect.Field recorder = FenberixImBridge.class.getDeclaredField("audioAmrFileRecordService");
        recorder.setAccessible(true);
        ((android.media.MediaRecorder.OnInfoListener) recorder.get(bridge)).onInfo(null,
                android.media.MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);
        assertTrue(await("onRecordAudioFinishResp").contains("filePath"));

        // A 60 s minimum with an immediate stop makes the clip too short, so its finish callback
        // has no filePath.
        bridge.setRecordTimeRules(60000, 120000);
        bridge.startAudioRecord();
        bridge.stopAudioRecord();
        advance(600);
        assertFalse(await("onRecordAudioFinishResp").contains("filePath"));

        bridge.uploadVoiceMessage(clip().getPath(), 1);
        assertTrue(await("onUploadVoiceMessageResp").startsWith("{\"result\":0,\"uploadFileUrl\":\"http://127.0.0.1:"));
        Peer b = new Peer(activity, "b1", "Bob");
        // Bob's upload URL comes back as his event 1040. Alice plays it, and the download is
        // cached in voice_path under a name built from the URL plus .amr.
        b.engine.uploadVoiceMessage(clip().getPath(), 1);
        String url = b.await(1040).obj.toString();
        bridge.playAudioWithUrl(url);
        File cached = new File(FenberixImBridge.voice_path, FileUtil.getNewFileNameByUrl(url) + ".amr");
        // Waits up to 10 s of real time for the finish callback to show in the engine log,
        // advancing the looper 100 ms per round.
        for (long end = System.currentTimeMillis() + 10000;
                !EngineLog.calls().toString().contains("onPlayAudioFinishResp") && System.currentTimeMillis() < end; ) {
            advance(100); // the download thread starts the clip at some point: its 1 s runs on the looper clock
            sleep(10);
        }
        assertEquals("播放完成", await("onPlayAudioFinishResp"));
        assertEquals("#!AMR\nvoice", new String(Files.readAllBytes(cached.toPath())));
        imServer.stop(); // the second time the clip comes from the cache
        // Playing the same URL again while it plays interrupts the first playback, which is
        // reported through the stop callback.
        bridge.playAudioWithUrl(url);
        bridge.playAudioWithUrl(url);
        assertEquals("播放中断", await("onPlayAudioStopResp"));
        // The IM server comes back on its old port. A file the update server lacks must leave no
        // cache file behind after half a second.
        imServer.start(imServer.port());
        String missing = "http://127.0.0.1:" + updateServer.port() + "/files/missing";
        bridge.playAudioWithUrl(missing);
        sleep(500);
        assertFalse(new File(FenberixImBridge.voice_path, FileUtil.getNewFileNameByUrl(missing) + ".amr").exists());

        bridge.playAudioWithFilePath(cached.getPath());
        bridge.stopPlayAudio();
        assertEquals("停止播放成功", await("onStopPlayAudioResp"));
        // With VioceService created, a ringing call must end the playing clip with the finish
        // callback.
        Robolectric.buildService(VioceService.class).create();
        bridge.playAudioWithFilePath(cached.getPath());
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertEquals("播放完成", await("onPlayAudioFinishResp"));
    }

    @Test
    public void voiceMessagesReachTheOtherUser() throws Exception {
        initSdk();
        login("a1", "Alice");
        Peer b = new Peer(activity, "b1", "Bob");
        String path = clip().getPath();
        // Bob gets P2P voice messages as event 1007. Type 1 carries the duration as text in ext1
        // and the uploaded URL as body. The recognised-text variant is type 12, with the text in
        // ext1.
        bridge.sendP2PVoiceMessage("" + b.id, path, 2000);
        JsonObject m = JsonParser.parseString(b.await(1007).obj.toString()).getAsJsonObject();
        assertEquals(1, m.get("message_type").getAsInt());
        assertEquals("2000", m.get("ext1").getAsString());
        assertTrue(m.get("message_body").getAsString().startsWith("http://127.0.0.1:"));
        bridge.sendP2PVoiceTextRecognizeMessage("" + b.id, path, 2000, "你好");
        m = JsonParser.parseString(b.await(1007).obj.toString()).getAsJsonObject();
        assertEquals(12, m.get("message_type").getAsInt());
        assertEquals("你好", m.get("ext1").getAsString());
        // World voice messages reach Bob as event 1028, with voiceDuration and, for the recognised
        // variant, voiceText.
        bridge.sendWorldVoiceMessage(path, 1500, "world", "x");
        assertTrue(b.await(1028).obj.toString().contains("\"voiceDuration\":1500"));
        bridge.sendWorldVoiceTextRecognizeMessage(path, 1500, "world", "x", "大家好");
        assertTrue(b.await(1028).obj.toString().contains("\"voiceText\":\"大家好\""));
    }

    @Test
    public void speechToTextWritesTheAmrFileAndSilenceIsAnError() throws Exception {
        initSdk();
        // Fills each read with a 16-bit little-endian sine of amplitude 8000. Because t keeps its
        // phase across reads, the wave is continuous, and the loop stops before a trailing odd
        // byte.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            int t;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean block) {
                for (int i = offset; i + 1 < offset + size; i += 2, t++) {
                    short s = (short) (8000 * Math.sin(t / 5.0));
                    data[i] = (byte) s;
                    data[i + 1] = (byte) (s >> 8);
                }
                return size;
            }
        });
        bridge.setupVoiceRecognition(4, 1);
        bridge.startTextRecognize();
        assertEquals("准备开始语音识别录音", await("onWillStartTextRecognizeResp"));
        // Half a second of real time lets the recording thread gather audio before recognition is
        // finished.
        pump(500);
        bridge.finishTextRecognize();
        JsonObject end = JsonParser.parseString(await("onWillFinishTextRecognizeResp")).getAsJsonObject();
        JsonObject done = JsonParser.parseString(await("onDidFinishTextRecognizeResp")).getAsJsonObject();
        assertFalse(done.get("text").getAsString().isEmpty());
        // The voice path from the finish callback must hold a file starting with the AMR header,
        // so the recording was written as AMR.
        byte[] amr = Files.readAllBytes(new File(end.get("voicePath").getAsString()).toPath());
        assertEquals("#!AMR\n", new String(amr, 0, 6));

        // This source reports full reads without writing any samples, so the recording stays
        // silent and must end in the no-speech error.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean block) {
                return size;
            }
        });
        bridge.startTextRecognize();
        pump(500);
        bridge.finishTextRecognize();
        assertEquals("没有说话", await("onRecognitionErrorResp"));
    }

    @Test
    public void speechRecognitionMutesMusicOnlyWhileItRecords() {
        initSdk();
        android.media.AudioManager audio = (android.media.AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        bridge.setupVoiceRecognition(4, 1);
        bridge.startTextRecognize();
        await("onWillStartTextRecognizeResp");
        // While recognition records, music is muted and audio focus is requested. Finishing must
        // lift the mute.
        assertTrue(audio.isStreamMute(android.media.AudioManager.STREAM_MUSIC));
        assertTrue(shadowOf(audio).getLastAudioFocusRequest() != null);
        bridge.finishTextRecognize();
        await("onWillFinishTextRecognizeResp");
        assertFalse(audio.isStreamMute(android.media.AudioManager.STREAM_MUSIC));
    }

    @Test
    public void aProximityChangeKeepsTheClipPlaying() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // as on a device: a call in the wrong state (stop() on a new player) is refused
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        initSdk();
        bridge.playAudioWithFilePath(clip().getPath());
        java.lang.reflect.Field player = FenberixImBridge.class.getDeclaredField("audioAmrFilePlayService");
        player.setAccessible(true);
        com.fenberix.imsdk.media.voice.AudioAmrFilePlayService service = (com.fenberix.imsdk.media.voice.AudioAmrFilePlayService) player.get(bridge);
        // A proximity reading of 0 goes straight to the player service's sensor callback. The clip
        // must still be playing afterwards, and no finish may be logged.
        service.onSensorChanged(org.robolectric.shadows.SensorEventBuilder.newBuilder()
                .setSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_PROXIMITY))
                .setValues(new float[] {0}).setTimestamp(0).build());
        idle();
        assertTrue(service.isPlaying());
        assertFalse(EngineLog.calls().toString().contains("onPlayAudioFinishResp"));
    }

    @Test
    public void aCorruptAmrFrameIsSkippedAndDecodingGoesOn() {
        initSdk(); // the codec library is found through the SDK's context
        java.util.List<Integer> pcm = new java.util.ArrayList<>();
        // The callback keeps only each decoded chunk's length, so the list shows what each
        // decodeAMR call produced.
        com.fenberix.yaya.media.codec.CodecService codec = new com.fenberix.yaya.media.codec.CodecService((data, index) -> pcm.add(data.length), 2);
        byte[] stream = new byte[32 * 21]; // an undecodable frame, then 20 good ones
        // Frames are 32 bytes each. Frames 1 to 20 get 0x3C as their first byte, while frame 0
        // stays all zero.
        for (int i = 32; i < stream.length; i += 32) {
            stream[i] = 0x3C;
        }
        codec.decodeAMR(stream);
        codec.decodeAMR(java.util.Arrays.copyOfRange(stream, 32, 64));
        // The first call gives one chunk of 20 * 320 = 6400 from the twenty good frames, with the
        // bad frame adding nothing. The second call, with one good frame, gives 320.
        assertEquals(java.util.Arrays.asList(20 * 320, 320), pcm);
    }

    @Test
    @Config(shadows = NoMicrophone.class)
    public void aRecordingThatCannotStartGivesBackFocusAndMusic() {
        android.media.AudioManager audio = (android.media.AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        com.fenberix.im.sdk.lib.recognition.record.BdAudioRecordService recorder = new com.fenberix.im.sdk.lib.recognition.record.BdAudioRecordService(activity, null);
        // Without a microphone, startRecord fails and must undo its setup: music unmuted, focus
        // given up with the recorder as listener, and no recorder kept.
        assertFalse(recorder.startRecord(null));
        assertFalse(audio.isStreamMute(android.media.AudioManager.STREAM_MUSIC));
        assertTrue(shadowOf(audio).getLastAbandonedAudioFocusListener() == recorder);
        assertTrue(recorder.mRecorder == null);
    }

    /** A device whose microphone can't be had: the recorder stays uninitialised. */
    @org.robolectric.annotation.Implements(android.media.AudioRecord.class)
    public static class NoMicrophone {
        @org.robolectric.annotation.Implementation
        protected static int native_get_min_buff_size(int sampleRate, int channels, int format) {
            return 640;
        }

        /**
         * A nonzero setup result leaves the AudioRecord uninitialised, as a device does when its
         * microphone can't be had.
         */
        @org.robolectric.annotation.Implementation
        protected int native_setup(Object record, Object attributes, int[] sampleRate, int channelMask, int channelIndexMask,
                int format, int bufferSize, int[] session, android.os.Parcel source, long nativeRecord, int history, int flags) {
            return -1;
        }
    }
}
