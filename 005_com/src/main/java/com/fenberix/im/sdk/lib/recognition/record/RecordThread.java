/*
 * Background thread that pulls PCM from an AudioRecord that BdAudioRecordService has already
 * started, and appends each chunk to the shared recording file in the voice message folder. It
 * loops until stopThread clears the flag or 30000 ms have passed since run began. On a time-out it
 * clears the flag itself and calls onRecordTimeOut on the listener. The service owns the recorder
 * and stops and releases it after this thread ends.
 */
package com.fenberix.im.sdk.lib.recognition.record;

import android.media.AudioRecord;

import com.github.syvilia.android.im.util.Log;
import com.fenberix.im.sdk.lib.config.SystemConfigFactory;
import com.fenberix.im.sdk.lib.recognition.AudioRecordListener;

/**
 * 录音线程
 */
public class RecordThread extends Thread {

    private AudioRecord mRecorder;
    private int mBufferSizeInBytes;
    // 录音pcm数据buffer
    private byte[] mAudioDataBuffer;

    private final String TAG = "RecordThread";

    // 录音最长时间30秒
	private final long maxRecordTime = 30000;

	private AudioRecordListener audioRecordListener;
    
    public RecordThread(AudioRecord mRecorder, int mBufferSizeInBytes,AudioRecordListener audioRecordListener) {
        this.mBufferSizeInBytes = mBufferSizeInBytes;
        this.mRecorder = mRecorder;
        // The buffer is sized to the recorder's minimum buffer size, so each read returns at most
        // that many bytes.
        mAudioDataBuffer = new byte[mBufferSizeInBytes];
        this.audioRecordListener = audioRecordListener;
    }

    // 录音线程开关控制
    private volatile boolean isRecording = true;

    @Override
    public void run() {
        Log.d(TAG, "start record audio...");
        //获取当前时间
        long startTime = System.currentTimeMillis();

        // isRecording is volatile, so a stopThread call from another thread is seen at the next
        // check. A read already in progress finishes first, and its bytes are still written.
        while (isRecording) {
            int bufferRead = mRecorder.read(mAudioDataBuffer, 0, mBufferSizeInBytes);
            // If read returns zero or a negative error code, nothing is written and the loop goes
            // on.
            if (bufferRead > 0) {
                byte[] datas = ByteUtils.readBytesArray(mAudioDataBuffer, 0, bufferRead);
                if (datas != null && datas.length > 0) {
                	// 百度语音识别录音写入文件
                	String filePath = SystemConfigFactory.getInstance().getVoiceMessagePath();
                    RecordFileUtil.writeFile(filePath, RecordFileUtil.BD_RECORD_FILENAME, datas);
                }
            }

            //检查录音时间是否超过30秒
            if ((System.currentTimeMillis() - startTime) >= maxRecordTime) {
            	// The time is checked after each read, so the stop can come up to one buffer late.
            	// The listener must be non-null here.
            	isRecording = false;
            	// 录音超过30秒后，调用此接口通知调用方修改状态
            	audioRecordListener.onRecordTimeOut();
            }
        }
        
        // Drops the buffer once the loop has ended.
        mAudioDataBuffer = null;
    }

    public void stopThread() {
        isRecording = false;
    }
}
