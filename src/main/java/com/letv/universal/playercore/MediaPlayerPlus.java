/*
 * Adapts a core MediaPlayer to IPlayer. Control and query calls go to the wrapped player when it
 * is non-null, and core callbacks become integer events sent through notifyEvent to the single
 * OnPlayStateListener. The constructor creates the core with a decoder type, and init must then
 * register this object for each core callback, or no callbacks arrive. setContext should come
 * before setDataSource, since the stored context is handed to the core there. Data-source failures
 * are reported as event 102 instead of thrown, and core state numbers are remapped by getStatus
 * and used to gate position and duration.
 */
package com.letv.universal.playercore;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Surface;

import com.lecloud.leutils.LeLog;
import com.letv.universal.iplay.IPlayer;
import com.letv.universal.iplay.OnPlayStateListener;
import com.letv.universal.notice.PlayObservable;
import com.letv.universal.play.util.PlayerParamsHelper;
import com.letvcloud.cmf.MediaPlayer;
import com.letvcloud.cmf.MediaSource;

import java.io.IOException;

public class MediaPlayerPlus implements IPlayer,
		MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnDecoderChangedListener,
		MediaPlayer.OnDownloadFinishedListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnInfoListener, MediaPlayer.OnLoadingStartListener,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener,
		MediaPlayer.OnVideoSizeChangedListener,
		MediaPlayer.OnOverloadProtectedListener {
	private static final long serialVersionUID = 8408369896693050488L;
	public static final String MEDIAPLAYER = "mediaplayerplus";
	/**
	 * 0-硬解；1-软解
	 */
	private int decoderType = 0;
	/**
	 * Assigned only in the constructors; most methods check it for null before use, but init does
	 * not.
	 */
	private MediaPlayer player;
	private Context context;
	/**
	 * Only one listener is held; a later call replaces it, and null silences all events.
	 */
	private OnPlayStateListener playStateListener;
	private static final String TAG = "MediaPlayerPlus";

	public MediaPlayerPlus() {
		// Uses the field's initial value 0, so this player starts with hardware decoding.
		player = MediaPlayer.create(decoderType);
	}

	public MediaPlayerPlus(int decoderType) {
		// Maps 0, 1 and 2 to the private constants of the same value. Any other argument leaves
		// decoderType at 0, so new MediaPlayerPlus(5) creates a hardware-decoding core.
		switch (decoderType) {
		case 0:
			this.decoderType = HARDWARE_DECODER;
			break;
		case 1:
			this.decoderType = SOFTWARE_DECODER;
			break;
		case 2:
			this.decoderType = SYSTEM_MEDIAPLAYER;
			break;
		default:
			break;
		}
		player = MediaPlayer.create(this.decoderType);
	}

	/**
	 * Same numbers as the public constants in PlayerParamsHelper; setDecoder translates between
	 * the two sets.
	 */
	private static final int HARDWARE_DECODER = 0, SOFTWARE_DECODER = 1,
			SYSTEM_MEDIAPLAYER = 2;

	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	public int prepareAsync() {
		if (player != null) {
			player.prepareAsync();
		}

		// Always 0. Readiness is reported later as event 4 from onPrepared.
		return 0;
	}

	@Override
	public void stop() {
		if (player != null) {
			player.stop();
		}

	}

	@Override
	public void start() {
		if (player != null) {
			player.start();
		}

	}

	@Override
	public void pause() {
		if (player != null) {
			player.pause();
		}

	}

	@Override
	public int getVideoWidth() {
		return player != null ? player.getVideoWidth() : 0;
	}

	@Override
	public int getVideoHeight() {
		return player != null ? player.getVideoHeight() : 0;
	}

	@Override
	public boolean isPlaying() {
		return player != null ? player.isPlaying() : false;
	}

	@Override
	public void seekTo(long msec) {
		if (player != null) {
			// The position is narrowed to int, so values above Integer.MAX_VALUE milliseconds wrap
			// around.
			player.seekTo((int) msec);
		}

	}

	@Override
	public long getCurrentPosition() {
		// Gives 0 in the states isPlayState rejects, for example before preparation has finished.
		return player != null && isPlayState() ? player.getCurrentPosition() : 0;
	}

	@Override
	public long getDuration() {
		return player != null && isPlayState() ? player.getDuration() : 0;
	}

	private boolean isSystemMediaPlayer() {
		// Checks the core's current decoder type rather than the decoderType field, so it stays
		// true whenever the core runs as type 2.
		return player != null && player.getDecoderType() == SYSTEM_MEDIAPLAYER;
	}

	/**
	 * position and duration are only valid outside the states -1, 0, 5, 6 and 7
	 */
	private boolean isPlayState() {
		// With no core player this also yields false, so position and duration both read 0.
		if (player != null) {
			switch (player.getPlayerState()) {
			case -1:
			case 0:
			case 5:
			case 6:
			case 7:
				return false;
			default:
				return true;
			}
		}
		return false;
	}

	@Override
	public void release() {
		if (player != null) {
			player.release();
		}

	}

	@Override
	public void reset() {
		if (player != null) {
			player.reset();
		}

	}

	@Override
	public void setDataSource(String url) {
		if (player != null) {
			// This source has transfer and encryption off and overload protection on; the overload
			// callback is handled in onOverloadProtected.
			MediaSource mediaSource = new MediaSource();
			mediaSource.setSource(url);
			mediaSource.setTransfer(false);
			mediaSource.setEncrypt(false);
			mediaSource.setOverLoadProtect(true);
			try {
				// context is null unless setContext ran first. Failures are printed and sent as
				// event 102, and the method returns normally.
				player.setDataSource(context, mediaSource);
			} catch (IllegalStateException e) {
				e.printStackTrace();
				notifyEvent(102, null);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				notifyEvent(102, null);
			} catch (SecurityException e) {
				e.printStackTrace();
				notifyEvent(102, null);
			} catch (IOException e) {
				e.printStackTrace();
				notifyEvent(102, null);
			}
		}

	}
	/**
	 * Reads "url" and an optional "other" entry. Transfer, encryption and overload protection keep
	 * MediaSource's defaults here, unlike the String variant. param must not be null.
	 */
	public void setDataSource(Bundle param){
		if (player != null) {
			MediaSource mediaSource = new MediaSource();
			mediaSource.setSource(param.getString("url"));
			String extra = param.getString("other");
			// A null or empty "other" leaves that field unset.
			if(!TextUtils.isEmpty(extra)){
				mediaSource.setOther(extra);
			}
			try {
				player.setDataSource(context, mediaSource);
			} catch (IllegalStateException e) {
				e.printStackTrace();
				notifyEvent(102, null);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				notifyEvent(102, null);
			} catch (SecurityException e) {
				e.printStackTrace();
				notifyEvent(102, null);
			} catch (IOException e) {
				e.printStackTrace();
				notifyEvent(102, null);
			}	
		}
	}

	@Override
	public void setVolume(float leftVolume, float rightVolume) {
		if (player != null) {
			player.setVolume(leftVolume, rightVolume);
		}

	}

	@Override
	public void setOnPlayStateListener(OnPlayStateListener l) {
		this.playStateListener = l;
	}

	@Override
	public PlayObservable getPlayObservable() {
		return null;
	}

	/**
	 * No null check here. Call once after construction and before prepareAsync, so that callbacks
	 * fired during preparation reach this object.
	 */
	@Override
	public void init() {
		player.setOnBufferingUpdateListener(this);
		player.setOnCompletionListener(this);
		player.setOnDecoderChangedListener(this);
		player.setOnDownloadFinishedListener(this);
		player.setOnErrorListener(this);
		player.setOnInfoListener(this);
		player.setOnLoadingStartListener(this);
		player.setOnPreparedListener(this);
		player.setOnSeekCompleteListener(this);
		player.setOnVideoSizeChangedListener(this);
		player.setOnOverloadProtectedListener(this);
	}


	@Override
	public void setParameter(String key, Bundle bundle) {
		
	}

	@Override
	public long getBufferPercentage() {
		// The core's int percentage is widened to long.
		return player != null ? player.getCachePercentage() : 0;
	}



	@Override
	public Object getAttribute() {
		return null;
	}

	@Override
	public int getStatus() {
		if (player != null) {
			int playerState = player.getPlayerState();
			// map the core player's state onto the IPlayer state values
			switch (playerState) {
			// For example, core state 3 is reported as 2, and -1 as 6. Values not listed, such as
			// 1 or 7, pass through unchanged.
			case -1:
				playerState = 6;
				break;
			case 0:
				playerState = 0;
				break;
			case 2:
				playerState = 1;
				break;
			case 3:
				playerState = 2;
				break;
			case 4:
				playerState = 3;
				break;
			case 5:
				playerState = 4;
				break;
			case 6:
				playerState = 5;
				break;
			default:
				break;
			}

			return playerState;
		}
		// -1 means there is no core player at all.
		return -1;
	}

	@Override
	public void setDisplay(Surface surface) {
		if (player != null)
			player.setSurface(surface);
	}

	private void notifyEvent(int event, Bundle bundle) {
		// Events are dropped while no listener is set.
		if (playStateListener != null)
			playStateListener.videoState(event, bundle);
	}

	@Override
	public void onBufferingUpdate(MediaPlayer arg0, int arg1) {
		LeLog.d(TAG, "onBufferingUpdate() arg1:" + arg1);
	}

	@Override
	public void onCompletion(MediaPlayer arg0) {
		LeLog.dPrint(TAG, "onCompletion()");
		notifyEvent(1, null);
	}

	@Override
	public boolean onError(MediaPlayer arg0, int arg1, String arg2) {
		LeLog.i(TAG, "onError() arg1" + arg1 + ",arg2:" + arg2);
		// Each listed code becomes event 102, 201 becomes 100 and 202 becomes 101. Any other code
		// is only logged.
		switch (arg1) {
		case Integer.MIN_VALUE:
		case -1010:
		case -1007:
		case -1004:
		case -110:
		case 1:
		case 100:
		case 200:
			notifyEvent(102, null);
			break;
		case 201:
			notifyEvent(100, null);
			break;
		case 202:
			notifyEvent(101, null);
			break;
		default:
			break;
		}
		// True for every code, which tells the core the error has been handled.
		return true;
	}

	@Override
	public boolean onInfo(MediaPlayer arg0, int arg1, long arg2) {
		LeLog.d(TAG, "onInfo() arg0:" + arg0 + ",arg1:" + arg1 + ",arg2:" + arg2);
		// 701 becomes event 5, 702 becomes 6 and 3 becomes 2. Other info codes are only logged.
		switch (arg1) {
		case 701:// 开始缓冲
			notifyEvent(5, null);
			break;
		case 702:// 结束缓冲
			notifyEvent(6, null);
			break;
		case 3:// 首帧
			notifyEvent(2, null);
			break;
		default:
			break;
		}

		// False for every info code.
		return false;
	}

	@Override
	public void onLoadingStart(MediaPlayer arg0) {
		LeLog.d(TAG, "onLoadingStart()");
	}

	@Override
	public void onPrepared(MediaPlayer arg0) {
		// Event 4 carries no bundle; the listener learns of readiness only from this event.
		notifyEvent(4, null);
	}

	@Override
	public void onSeekComplete(MediaPlayer arg0) {
		LeLog.d(TAG, "onSeekComplete()");
		notifyEvent(3, null);
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		// The bundle carries "state" 0 plus the new "width" and "height", and is sent as event 0.
		Bundle b = new Bundle();
		b.putInt("state", 0);
		b.putInt("width", width);
		b.putInt("height", height);
		notifyEvent(0, b);
	}

	@Override
	public boolean suspend() {
		return player != null ? player.suspend() : false;
	}

	@Override
	public void regain() {
		if (player != null) {
			player.resume();
		}
	}

	@Override
	public boolean onOverloadProtected(int arg0) {
		LeLog.d(TAG, "onOverloadProtected() arg0:" + arg0);
		// Returns true for 0 and for every code except 444. For 444 it sends event 105 with state
		// and errorCode both 105 and a message, then returns false.
		boolean next = true;
		if (arg0 != 0) {
			switch (arg0) {
			case 444:
				Bundle mBundle = new Bundle();
				mBundle.putInt("state", 105);
				mBundle.putInt("errorCode", 105);
				mBundle.putString("errorMsg", "过载保护");
				notifyEvent(105, mBundle);
				next = false;
			}
		}
		return next;
	}

	@Override
	public void onDecoderChanged(int arg0) {
		
	}

	@Override
	public void onDownloadFinished() {
		
	}

	/**
	 * Per PlayerParamsHelper, this pre-play cache size is in milliseconds; the value is passed
	 * unchanged.
	 */
	public void setCachePreSize(int cacheSize) {
		if (player != null) {
			player.setCachePreSize(cacheSize);
		}
	}
	public void setCacheMaxSize(int size){
		if (player != null) {
			player.setCacheMaxSize(size);
		}
	}
	/**
	 * Passes low and high to the core in the order received.
	 */
	public void setCacheWatermark(int low,int high){
		if(player!=null){
			player.setCacheWatermark(low, high);
		}
	}
	public void setMaxDelayTime(int maxDelayTime) {
		if (player != null) {
			player.setMaxDelayTime(maxDelayTime);
		}
	}
	public void notifySurfaceChange(){
		if(player!=null){
			player.notifySurfaceChanged();
		}
	}
	/**
	 * Compares against PlayerParamsHelper's public constants and maps them to the private ones. It
	 * does nothing for a system-player core or for any value other than 0 or 1, and it never
	 * updates the decoderType field.
	 */
	public void setDecoder(int i){
		if(player!=null&&!isSystemMediaPlayer()){
			if(i==PlayerParamsHelper.HARDWARE_DECODER){
				player.setDecoderType(HARDWARE_DECODER);
			}else if(i==PlayerParamsHelper.SOFTWARE_DECODER){
				player.setDecoderType(SOFTWARE_DECODER);
			}
		}
	}
	public void setLogLevel(int level){
		if(player!=null){
			// Passes the level unchanged to the core.
			player.setLogLevel(level);
		}
	}
}
