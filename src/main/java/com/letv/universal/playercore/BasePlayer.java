package com.letv.universal.playercore;

import android.os.Bundle;
import android.view.Surface;

import com.letv.universal.iplay.IPlayer;
import com.letv.universal.iplay.OnPlayStateListener;
import com.letv.universal.notice.PlayObservable;

/**
 * IPlayer implementation whose methods all do nothing and return 0, false or null. The one
 * exception is getPlayObservable, which returns a real object.
 */
public  class BasePlayer implements IPlayer {
	/**
	 * This is the serialVersionUID of the class. You need to add this to be
	 * backwards compatible. If at some later time you change in a way that is
	 * not backwards compatible, you have to change serialVersionUID manually.
	 */
	private static final long serialVersionUID = -7505161023219923603L;
	/**
	 * Created once per instance, so every getPlayObservable call returns the same observable.
	 */
	private PlayObservable obs = new PlayObservable();

	@Override
	public void init()  {

    }


    /**
     * @return the id of mediaplayer who you are used
     */
	@Override
	public  String getPlayerId() {
		// Returns null, not an empty string, so callers must check for null.
		return null;
	}

	@Override
	public int getStatus() {
		// Always 0, whatever has been called before.
		return 0;
	}

	@Override
	public  void setParameter(String key, Bundle bundle) {
    }

	@Override
	public int prepareAsync() {
		// Reports 0 without preparing anything.
		return 0;
	}

	@Override
	public  void stop() {
    }

	@Override
	public void start() {

    }

	@Override
	public void pause() {

    }

	@Override
	public int getVideoWidth() {
		return 0;
	}

	@Override
	public int getVideoHeight() {
		return 0;
	}

	@Override
	public boolean isPlaying() {
		return false;
	}

	@Override
	public void seekTo(long msec) {

    }

	@Override
	public long getCurrentPosition() {
		return 0;
	}

	@Override
	public long getDuration() {
		return 0;
	}

	@Override
	public void release() {

    }

	@Override
	public void reset() {

    }

	@Override
	public void setVolume(float leftVolume, float rightVolume) {

    }

	@Override
	public  void setDataSource(String urlOrId) {
		
	}

	@Override
	public void setDisplay(Surface surface) {

	}

	@Override
	public void setOnPlayStateListener(OnPlayStateListener l) {

	}

	@Override
	public long getBufferPercentage() {
		return 0;
	}

	@Override
	public Object getAttribute() {
		return null;
	}

	@Override
	public boolean suspend() {
		return false;
	}

	@Override
	public void regain() {

	}
	@Override
	public PlayObservable getPlayObservable() {
		
		return obs;
	}
}
