package com.fenberix.im.sdk.lib.recognition.record;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.github.syvilia.android.im.util.Log;
import com.fenberix.im.sdk.lib.config.SystemConfigFactory;
import com.fenberix.im.sdk.lib.recognition.AudioRecordListener;

import java.io.File;

/**
 * @ClassName: BdAudioRecordService
 * @Description: 录音服务类
 */
public class BdAudioRecordService implements android.media.AudioManager.OnAudioFocusChangeListener {

	private final String TAG = "AudioRecordService";

	private AudioManager audioManager;

	public AudioRecord mRecorder;
	private RecordThread recordThread;
	private int mAudioSource = MediaRecorder.AudioSource.MIC;
	private int mSampleRateInHz = 8000;
	private int mChannelConfig = AudioFormat.CHANNEL_IN_MONO;
	private int mAudioFormat = AudioFormat.ENCODING_PCM_16BIT;
	private int mBufferSizeInBytes;

	private BdRecordResultCallBack callBack;
	private int streamMaxVolume = 10; // 音量调到最大
	private int streamCurrentVolume = 5; // 当前音量
	private final int streamDefaultVolume = 1; // 音量调到1

	/**
	 * A null context leaves audioManager null, so recording then runs without requesting focus or
	 * muting music.
	 */
	public BdAudioRecordService(Context context, BdRecordResultCallBack callBack){
		this.callBack = callBack;
		if (context != null){
			audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		}
	}
	/**
	 * @Title: startRecord
	 * @Description: 开始录音
	 */
	public boolean startRecord(AudioRecordListener audioRecordListener) {

		// writeFile appends, so the previous recording is deleted first; otherwise new PCM would
		// follow the old data in the same file. A recording still running is stopped before that,
		// so its thread writes nothing after the delete.
		String path = SystemConfigFactory.getInstance().getVoiceMessagePath() + File.separator + RecordFileUtil.BD_RECORD_FILENAME;
		if (this.mRecorder != null) {
			// 释放资源
			stopRecord();
		}
		RecordFileUtil.deleteDownloadFile(path);
		// Focus and the music mute are held only while recording; stopRecord abandons focus and
		// unmutes.
		if (audioManager != null) {
				// 请求音频焦点
				// 参数1：焦点事件的回调类
				// 参数2：音频流类型
				// 参数3：焦点类型，AUDIOFOCUS_GAIN_TRANSIENT为短暂获取焦点
				audioManager.requestAudioFocus(this, AudioManager.STREAM_NOTIFICATION, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
				// 静音处理
				audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
		}
		// RecordThread's read buffer uses this same size, so each read returns at most this many
		// bytes.
		mBufferSizeInBytes = AudioRecord.getMinBufferSize(mSampleRateInHz, mChannelConfig, mAudioFormat);
		this.mRecorder = new AudioRecord(mAudioSource, mSampleRateInHz, mChannelConfig, mAudioFormat, mBufferSizeInBytes); // 构造一个音频录音的类
		try {
			if (mRecorder != null) {
				this.mRecorder.startRecording(); // 开始录音
				// 创建录音线程并启动
				recordThread = new RecordThread(mRecorder, mBufferSizeInBytes,audioRecordListener);
				recordThread.setName("record-thread");				
				recordThread.start();
			}
		} catch (Exception e) {
			if(e != null){
				com.github.syvilia.android.im.util.Log.e(TAG,e.getMessage());
			}
			// Recording did not start: focus and the music mute are given back, the recorder is
			// freed, and the caller gets false.
			stopRecord();
			return false;
		}
		return true;
	}

	/**
	 * @Title: stopRecord
	 * @Description: 停止录音，并回调录音文件路径
	 */
	public void stopRecord() {
		com.github.syvilia.android.im.util.Log.d(TAG, "停止录制");
		if (audioManager != null) {
			audioManager.abandonAudioFocus(this);
			audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
		}
		try {
			// The path callback fires only when a record thread was running, and reports the same
			// file RecordThread writes to.
			if(recordThread != null){
				recordThread.stopThread();
				// The thread ends its current read and write before the path is reported and the
				// recorder released; a stop from the thread itself (its time-out) cannot wait.
				if (recordThread != Thread.currentThread()) {
					recordThread.join();
				}
				recordThread = null;
				if (callBack != null) {
					String path = SystemConfigFactory.getInstance().getVoiceMessagePath() + File.separator + RecordFileUtil.BD_RECORD_FILENAME;
					callBack.onBdVoicePath(path);
				}
			}
		} catch (Exception e2) {}
		
		try {
			if (this.mRecorder != null) {
				this.mRecorder.stop();// 停止录音
				this.mRecorder.release();
				// Cleared so a later startRecord does not stop this recorder again.
				this.mRecorder = null;// 录音结束
			}			
		} catch (Exception e) {
			// stop throws when the recorder never started; it is still released.
			this.mRecorder.release();
			this.mRecorder = null;
		}
	}

	/** 
     * 焦点监听处理
     */ 
	@Override
	public void onAudioFocusChange(int focusChange) {

	}
	
	/**
	 * 百度语音识别录音返回路径监听
	 */
	    public interface BdRecordResultCallBack {

	        /**
	         * 录音文件路径回调
	         */
	        void onBdVoicePath(String path);
	    }
}
