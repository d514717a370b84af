/*
 * Plays a recorded audio file through one MediaPlayer and moves it between the music stream
 * (loudspeaker) and the voice-call stream (earpiece) as the proximity sensor reading changes.
 * playAudio subscribes to telephony events on the default EventBus, stores the path and listener,
 * replaces a player that is still playing, starts the clip and, when a Context was given,
 * registers once for the proximity sensor. Each sensor change restarts the same file from its
 * beginning on the other stream. filePath and oldListener are shared by every method: a null
 * filePath means sensor changes no longer replay anything, and oldListener is cleared each time it
 * is notified. stopAudio and release end playback and drop the sensor registration.
 */
package com.fenberix.imsdk.media.voice;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;

import com.github.syvilia.android.im.util.Log;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 录音播放服务
 */
public class AudioAmrFilePlayService implements SensorEventListener {
	private final String TAG = "AudioAmrFilePlayService";
	private MediaPlayer mMediaPlayer;
	private SensorManager mSenserManager;
	private Context context;
	private String filePath;
	/**
	 * Listener of the clip now playing; it is notified when that clip is cut short by a new
	 * playAudio, by stopAudio or by a failed sensor restart, and cleared after each notice.
	 */
	private VoicePlayCompletionListener oldListener;

	public AudioAmrFilePlayService() {
	}
	
	/**
	 * Without a Context no proximity sensor is registered, so playback stays on the music stream.
	 */
	public AudioAmrFilePlayService(Context context) {
		this.context = context;
	}

	/**
	 * 播放录音，可传入播放结束的监听器来监听播放结束事件
	 * 
	 * @param filePath
	 * @param listener
	 */
	public synchronized void playAudio(String  filePath, final VoicePlayCompletionListener listener) {

		// EventBus rejects a subscriber that is registered twice, so a repeated playAudio
		// unregisters first.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		// EventBus matches handler methods whose names start with this string; the Async suffix of
		// onTelephonyStateEventAsync makes it run on a background thread.
		EventBus.getDefault().register(this, "onTelephonyStateEvent");
		this.filePath = filePath;
		Log.d(TAG, "开始播放录音");
		try {
			if (mMediaPlayer == null) {
				mMediaPlayer = new MediaPlayer();
			}
			
			// The interrupted clip's listener hears playCompletion before oldListener is switched
			// to the new caller's listener.
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.stop();
				mMediaPlayer.reset();
				if(oldListener != null){
					oldListener.playCompletion();
					oldListener = null;
				}
				mMediaPlayer.release();
				mMediaPlayer = null;
				mMediaPlayer = new MediaPlayer();
			}
			oldListener = listener;
			
			
			mMediaPlayer.setAudioStreamType(android.media.AudioManager.STREAM_MUSIC);
			try (FileInputStream in = new FileInputStream(new File(filePath))) {
				mMediaPlayer.setDataSource(in.getFD());
			}
			
			mMediaPlayer.prepare();
			mMediaPlayer.start();
			// Natural completion clears filePath so later sensor changes do not replay the clip,
			// and clears oldListener so stopAudio does not notify it again.
			mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					Log.d(TAG, "播放完毕");
					mp.stop();
					mp.reset();
					AudioAmrFilePlayService.this.filePath = null;
					oldListener = null;
					if (listener != null) {
						listener.playCompletion();
					}
				}

			});
			if(context != null){
				// Registered only once; the registration lasts until stopAudio or release sets
				// mSenserManager back to null.
				if (mSenserManager == null) {
					mSenserManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
					mSenserManager.registerListener(this, mSenserManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL);
				}
			}
		} catch (IOException e) {
			// A missing or unreadable file still ends with playCompletion on the caller's
			// listener.
			e.printStackTrace();
			oldListener = null;
			if (listener != null) {
				listener.playCompletion();
			}
		}
	}

	/**
	 * Notifies oldListener only when the player was actually playing; the player is reset but kept
	 * for the next playAudio.
	 */
	public synchronized void stopAudio() {
		EventBus.getDefault().unregister(this);
		if (mSenserManager != null) {
			mSenserManager.unregisterListener(this);
			mSenserManager = null;
		}
		
		filePath = null;
		Log.d(TAG, "停止播放录音");
		if (mMediaPlayer != null) {
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.stop();
				mMediaPlayer.reset();
				if(oldListener != null){
					oldListener.playCompletion();
					oldListener = null;
				}
			}
		}
	}
	
	
	/**
	 * Unlike stopAudio, this does not unregister from EventBus or notify oldListener.
	 */
	public synchronized void release(){
		if (mSenserManager != null) {
			mSenserManager.unregisterListener(this);
			mSenserManager = null;
		}
		
		if(mMediaPlayer != null){
			if(mMediaPlayer.isPlaying()){
				mMediaPlayer.stop(); 
			}
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}
	
	public boolean isPlaying(){
		return mMediaPlayer != null ? mMediaPlayer.isPlaying() : false;
	}

	/**
	 * 只要有电话拨入，立即停止语音播放
	 * 
	 * @param event
	 */
	public void onTelephonyStateEventAsync(TelephonyStateEvent event) {
		// Any telephony state other than RINGOFF stops playback.
		if (event.getTelephonyStateEnum() != TelephonyStateEnum.RINGOFF) {
			stopAudio();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public synchronized void onSensorChanged(SensorEvent event) {
		try {
			if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
				if (event.values[0] >= event.sensor.getMaximumRange()) {
					// 扬声器播放
					if (mMediaPlayer != null && filePath != null) {
						if (mMediaPlayer.isPlaying()) {
							mMediaPlayer.stop();
							mMediaPlayer.reset();
							mMediaPlayer.release();
							mMediaPlayer = null;
							mMediaPlayer = new MediaPlayer();
						} else {
							// stop and reset return the player to idle so a new stream type and data
							// source can be set; a new player is idle already.
							mMediaPlayer.stop();
							mMediaPlayer.reset();
						}
						mMediaPlayer.setAudioStreamType(android.media.AudioManager.STREAM_MUSIC);
						try (FileInputStream in = new FileInputStream(new File(filePath))) {
							mMediaPlayer.setDataSource(in.getFD());
						}
						mMediaPlayer.prepare();
						mMediaPlayer.start();
						// This replaces any earlier completion listener and reports to
						// oldListener, the listener stored by playAudio.
						mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								Log.d(TAG, "播放完毕");
								mp.stop();
								mp.reset();
								filePath = null;
								if (oldListener != null) {
									oldListener.playCompletion();
								}
								oldListener = null;
							}
						});
					}
				} else {
					// 听筒播放
					if (mMediaPlayer != null && filePath != null) {
						if (mMediaPlayer.isPlaying()) {
							mMediaPlayer.stop();
							mMediaPlayer.reset();
							mMediaPlayer.release();
							mMediaPlayer = null;
							mMediaPlayer = new MediaPlayer();
						} else {
							mMediaPlayer.stop();
							mMediaPlayer.reset();
						}
						// STREAM_VOICE_CALL routes the sound to the earpiece.
						mMediaPlayer.setAudioStreamType(android.media.AudioManager.STREAM_VOICE_CALL);
						try (FileInputStream in = new FileInputStream(new File(filePath))) {
							mMediaPlayer.setDataSource(in.getFD());
						}
						mMediaPlayer.prepare();
						mMediaPlayer.start();
						mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								Log.d(TAG, "播放完毕");
								mp.stop();
								mp.reset();
								filePath = null;
								if (oldListener != null) {
									oldListener.playCompletion();
								}
								oldListener = null;
							}
						});
					}
				}
			}
		} catch (Exception e) {
			// Any failure while restarting ends playback from the caller's view: the path is
			// cleared and the listener is told it finished.
			filePath = null;
			if (oldListener != null) {
				oldListener.playCompletion();
			}
			oldListener = null;
		}
	}
}
