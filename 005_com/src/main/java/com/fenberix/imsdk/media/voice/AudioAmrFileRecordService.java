/*
 * Records microphone audio as raw AMR-NB into a uniquely named file and hands its bytes to a
 * RecordOnCompleteListener. startRecord is guarded by an atomic flag so only one recording starts
 * at a time; it requests transient audio focus and mutes the music stream while recording.
 * stopRecord runs either from the caller or from onInfo when the recorder hits its maximum
 * duration. It restores the audio state, measures the length from the stored start and end times,
 * deletes clips that are too short or unreadable, and calls onComplete before dropping the
 * listener.
 */
package com.fenberix.imsdk.media.voice;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaRecorder;

import com.github.syvilia.android.im.util.Log;
import com.fenberix.im.sdk.lib.utils.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 录音服务类
 */
public class AudioAmrFileRecordService implements MediaRecorder.OnInfoListener, AudioManager.OnAudioFocusChangeListener{
	private final String TAG="AudioAmrFileRecordService";
	/**
	 * Set by compareAndSet in startRecord, so of two concurrent starts only one proceeds; cleared
	 * in stopRecord once the recorder is released.
	 */
	private AtomicBoolean isRecording = new AtomicBoolean(false);
	private MediaRecorder mMediaRecorder;
	private File mRecAudioTmpFile;
	private int maxMillseconds;
	private int minMillseconds;
	private RecordOnCompleteListener listener;
	private long recordStartTime;
	private long recordEndTime;
	private AudioManager audioManager;
	
	/**
	 * A null Context leaves audioManager null, which skips all focus and mute handling.
	 */
	public AudioAmrFileRecordService(Context context){
		if(context != null){
			audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		}
	}

	/**
	 * 开始录音方法
	 * @param maxMillseconds
	 * @param listener
	 * @return
	 */
	public boolean startRecord(String audioAmrDirPath,RecordOnCompleteListener listener,int minMillseconds,int maxMillseconds){
		boolean isStart=true;
		Log.d(TAG,"开始录音");
		try {
			// A call made while recording returns false without touching the recorder.
			if(isRecording.compareAndSet(false, true)){
				File  audioAmrDir=new File(audioAmrDirPath);
				if (!audioAmrDir.exists()) {
					audioAmrDir.mkdirs();
				}
				
				
				if(audioManager != null){
					audioManager.requestAudioFocus(this, AudioManager.STREAM_NOTIFICATION, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
					audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
				}
				
				// A recorder left from an earlier session is released and replaced, so each
				// recording uses a fresh instance.
				if(mMediaRecorder == null){
					mMediaRecorder=new MediaRecorder();
				}else{
					//开始录音前，释放之前录音遗留资源
					mMediaRecorder.reset();
					mMediaRecorder.release();
					mMediaRecorder = null;
					mMediaRecorder=new MediaRecorder();
				}
				mMediaRecorder.reset();
				// MediaRecorder requires this order: source, then format, then encoder, then
				// output file, prepare and start.
				mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.RAW_AMR);
				mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
				//设置最长录音时长
				mMediaRecorder.setMaxDuration(maxMillseconds);
				mMediaRecorder.setOnInfoListener(this);
				// The name is a random UUID in upper case with its hyphens removed, 32 characters
				// before the .amr suffix.
				mRecAudioTmpFile = FileUtil.createTempFile(UUID.randomUUID().toString().toUpperCase().replaceAll("-", "").trim(), ".amr", audioAmrDir);
				mMediaRecorder.setOutputFile(this.mRecAudioTmpFile.getAbsolutePath());
				mMediaRecorder.prepare();
				mMediaRecorder.start();
				//记录开始录音的时间，用作结束录音的判断最短录音时长
				recordStartTime=System.currentTimeMillis();
				this.maxMillseconds=maxMillseconds;
				this.minMillseconds=minMillseconds;
				this.listener=listener;
			}else{
				isStart=false;
			}
		} catch (Exception e) {
			// A failed start restores focus and unmutes music, and startRecord returns false.
			if(audioManager != null){
				audioManager.abandonAudioFocus(this);
				audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
			}
			e.printStackTrace();
			isStart=false;
		}
		return isStart;
	}

	/**
	 * 结束录音方法
	 */
	public void stopRecord() {
		Log.d(TAG,"停止录音");
		try {
			if(audioManager != null){
				audioManager.abandonAudioFocus(this);
				audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
			}
			// 如果正在录音
			if (isRecording.get()) {
				if (mMediaRecorder != null) {
					try{
						// 停止录音主要用于计算录音时长
						mMediaRecorder.stop();
					}catch(Exception e){
						e.printStackTrace();
					}
					// 记录结束录音的时间
					recordEndTime=System.currentTimeMillis();
					// 释放录音对象
					mMediaRecorder.reset();
					mMediaRecorder.release();
					mMediaRecorder = null;
					// 设置标记为不在录音
					isRecording.set(false);
				}
			}
			// 获取录音时长
			long duration=recordEndTime-recordStartTime;
			byte[] amrBytes = null;
			if(duration < minMillseconds ){//录音长度小于最小长度 直接删除录音
				if(mRecAudioTmpFile != null){
					deleteAudioTmpFile(mRecAudioTmpFile);
				}
			}else{
				amrBytes = getAudioData();
				if(amrBytes == null){
					if(mRecAudioTmpFile != null){
						deleteAudioTmpFile(mRecAudioTmpFile);
					}
				}
			}
			if (listener != null) {
				// amrBytes is null when the clip was too short or unreadable; its file is deleted,
				// so no path is passed then.
				listener.onComplete(amrBytes,duration,amrBytes == null ? null : mRecAudioTmpFile.getAbsolutePath());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// Clearing the listener means a second stopRecord does not call onComplete again.
			listener=null;
		}
	}
	
	/**
	 * 清除本地录音
	 */
	private void deleteAudioTmpFile(File file) {
		if(file.exists()){
			file.delete();
		}
	}

	/**
	 * 获取录音数据
	 */
	private byte[] getAudioData() {
		 // Returns null when there is no file or it cannot be opened or read; otherwise the whole
		 // file is copied in 512-byte chunks.
		 byte[] amrData=null;
		try{
			
			if (mRecAudioTmpFile != null) {
				final ByteArrayOutputStream baos = new ByteArrayOutputStream();
				final InputStream inStream = new FileInputStream(mRecAudioTmpFile);
				int bufSize = 512;
				int inSize;
				byte[] buf = new byte[bufSize];
				try {
				while ((inSize = inStream.read(buf)) != -1) {
					baos.write(buf, 0, inSize);
				}
				} finally {
				inStream.close();
				}
				return baos.toByteArray();
			}
		}catch(FileNotFoundException e1){
			e1.printStackTrace();
		}catch(IOException e2){
			e2.printStackTrace();
		}
		return amrData;
	}

	@Override
	public void onInfo(MediaRecorder mr, int what, int extra) {
		Log.d(TAG,"what:"+what+" "+"extra:"+extra);
		// 当录音录到指定时长后
		if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
			recordingTimeEnd(listener);
		}
	}

	/**
	 * 录音停止回调方法
	 * @param listener
	 */
	private void recordingTimeEnd(RecordOnCompleteListener listener) {
		Log.d(TAG,"录音完成");
		try {
			if( listener != null ){
				listener.onMaxDuration();
			}
			stopRecord();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Focus changes are ignored; recording continues.
	 */
	@Override
	public void onAudioFocusChange(int focusChange) {
	}
}
