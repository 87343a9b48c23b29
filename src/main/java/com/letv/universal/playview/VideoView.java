/*
 * Plays a single url on a surface view with a player that it builds when the surface appears and
 * tears down when the surface goes away. setDataSource must run before the surface is created,
 * because player creation reads the stored path and start position. Player state codes flow
 * through playListener, which forwards each code to the registered observers and resizes the view
 * or starts playback for two of them. A screen observer pauses playback when the screen goes off
 * and starts it again once the user is present.
 */
package com.letv.universal.playview;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.lecloud.leutils.LeLog;
import com.lecloud.receiver.ScreenObserver;
import com.letv.universal.iplay.IPlayer;
import com.letv.universal.iplay.OnPlayStateListener;
import com.letv.universal.notice.ObservablePlus;
import com.letv.universal.play.util.PlayerParamsHelper;
import com.letv.universal.playercore.MediaPlayerPlus;
import com.letv.universal.widget.ReSurfaceView;

import java.util.Observer;

public class VideoView extends ReSurfaceView implements SurfaceHolder.Callback, ScreenObserver.ScreenStateListener  {
	private static final String TAG = "VideoView";

	// 上一次暂停时的位置
	private long lastPosition = 0;
	// 播放器
	IPlayer player;
	// 播放地址
	private String path;

	ObservablePlus obs;

	private ScreenObserver screenObserver;

	public VideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public VideoView(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * Shared by all three constructors: keeps the screen awake, registers for the surface
	 * callbacks that drive the player lifecycle, and starts listening for screen events.
	 */
	private void initView(Context context) {
		setKeepScreenOn(true);
		getHolder().addCallback(this);
		obs = new ObservablePlus();
		this.screenObserver = new ScreenObserver(context);
		this.screenObserver.startObserver(this);
	}

	public void setDataSource(String url) {
		setDataSource(url, 0);
	}

	/**
	 * Only stores the values; nothing plays until the surface is created, and a url set while a
	 * player exists is used only by the next player.
	 */
	public void setDataSource(String url, long currentPosition) {
		this.lastPosition = currentPosition;
		path = url;
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		Log.d(TAG, "[videoView][onConfigurationChanged]");
		super.onConfigurationChanged(newConfig);
		// -1 keeps the current layout type
		setVideoLayout(-1, 0);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// onDetachedFromWindow nulls the observer, so reattaching the view builds and starts a
		// fresh one.
		if (screenObserver == null) {
			screenObserver = new ScreenObserver(getContext());
			screenObserver.startObserver(this);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (screenObserver != null) {
			screenObserver.stopObserver();
			screenObserver = null;
		}
		super.onDetachedFromWindow();
	}

	/**
	 * A null observer clears every registered observer instead of being added.
	 */
	public void addCallback(Observer observer) {
		if (null == observer) {
			obs.deleteObservers();
		} else {
			obs.addObserver(observer);
		}
	}

	/**
	 * Every state code reaches the observers first; code 0 then resizes the view to the player's
	 * video dimensions and code 4 starts playback.
	 */
	OnPlayStateListener playListener = new OnPlayStateListener() {
		
		@Override
		public void videoState(int info, Bundle bundle) {
			obs.notifyObserverState(info);
			switch (info) {
			case 0:
				if (player != null) {
					onVideoSizeChange(player.getVideoWidth(), player.getVideoHeight());
				}
				break;
			case 4:
				if (player != null) {
					player.start();
				}
				break;
			default:
				break;
			}
		}

	};

	/**
	 * @param surface
	 */
	private void createOnePlayer(Surface surface) {
		Log.d(TAG, "[videoView] createOnePlayer");
		if (player == null) {
			player = new MediaPlayerPlus();
		}
		player.init();
		// 设置软解硬解
		PlayerParamsHelper.setDecoder(player, PlayerParamsHelper.HARDWARE_DECODER);
		player.setOnPlayStateListener(playListener);
		player.setDisplay(surface);
		// A missing url throws here, so setDataSource has to be called before the surface appears.
		if (path == null) {
			throw new RuntimeException("url is null");
		}
		((MediaPlayerPlus) player).setContext(getContext());
		player.setDataSource(path);
		// The saved offset is passed before preparation begins; an offset of zero skips the seek.
		if (lastPosition > 0) {
			player.seekTo(lastPosition);
		}
		player.prepareAsync();
	}

	/**
	 * Passes the new surface size to the player
	 * 
	 * @param width
	 *            The new surface width
	 * @param height
	 *            The new surface height
	 */
	private void setSurfaceViewChange(int width, int height) {
		if (player != null) {
			PlayerParamsHelper.setViewSizeChange(player, width, height);
		}
	}

	/**
	 * stop
	 */
	public void stop() {
		if (player != null) {
			LeLog.d(TAG, "stop()");
			// The position is kept for the next player, except when the status reads 5, where the
			// next player starts from zero.
			lastPosition = player.getCurrentPosition();
			if (player.getStatus() == 5) {
				lastPosition = 0;
			}
			player.reset();
			player.pause();
			player.stop();
			player.release();
			// Clearing the field lets the next surfaceCreated build a new player instead of
			// returning early.
			player = null;
		}
	}

	/**
	 * Returns the player
	 */
	public IPlayer getPlayer() {
		return player;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A live player is already bound, so no second one is created.
		if (player != null) {
			return;
		}
		LeLog.d(TAG, "surfaceCreated()");
		createOnePlayer(holder.getSurface());
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		setSurfaceViewChange( width, height);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		LeLog.d(TAG, "surfaceDestroyed()");
		if (player != null) {
			stop();
		}
		LeLog.d(TAG, " ok!");
	}

	@Override
	public void onScreenOn() {
		
	}

	@Override
	public void onScreenOff() {
		// Screen off pauses and onUserPresent starts again; onScreenOn does nothing, so playback
		// waits for onUserPresent.
		if (player != null) {
			player.pause();
		}
		
	}

	@Override
	public void onUserPresent() {
		if (player != null) {
			player.start();
		}
		
	}
}
