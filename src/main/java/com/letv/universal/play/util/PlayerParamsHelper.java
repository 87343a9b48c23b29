/*
 * Static helpers pass decoder, cache, delay, watermark and surface settings on to a player only
 * when it is a MediaPlayerPlus. Each one tests the player with isMediaPlayerPlus, casts it and
 * calls the matching setter. A null player, or any other IPlayer implementation, is ignored
 * without error.
 */
package com.letv.universal.play.util;

import com.letv.universal.iplay.IPlayer;
import com.letv.universal.playercore.MediaPlayerPlus;

/**
 * 需要设置的参数帮助类
 * 
 *
 */
public class PlayerParamsHelper {
	/**
	 * MediaPlayerPlus.setDecoder compares its argument against these values: 0 selects hardware
	 * and 1 software decoding, while 2 matches neither branch there and changes nothing.
	 */
	public static int SOFTWARE_DECODER=1;
	public static int HARDWARE_DECODER=0;
	public static int SYSTEM_PLAYER_DECODER=2;

	
	/**
	 * 0硬解 1软解
	 * @param player
	 * @param decoderType
	 */
	@Deprecated
	public static void setDecoder(IPlayer player,int decoderType){
		if(isMediaPlayerPlus(player)){
			((MediaPlayerPlus)player).setDecoder(decoderType);
			return;
		}
	}

	/**
	 * set surface size changed
	 * 
	 * @param player
	 * @param width
	 * @param height
	 */
	public static void setViewSizeChange(IPlayer player, int width, int height) {
		// Width and height are not passed on; the player is only told that its surface changed.
		if (isMediaPlayerPlus(player)) {
			((MediaPlayerPlus) player).notifySurfaceChange();
			return;
		}
	}

	/**
	 * 设置起播缓存大小(ms)
	 * 
	 * @param player
	 * @param cacheSize
	 */
	public static void setPreCache(IPlayer player, int cacheSize) {
		if (isMediaPlayerPlus(player)) {
			((MediaPlayerPlus) player).setCachePreSize(cacheSize);
			return;
		}
	}

	/**
	 * 设置最大容许延迟时间(ms)
	 * 
	 * @param player
	 * @param delayTime
	 */
	public static void setMaxDelayTime(IPlayer player, int delayTime) {
		if (isMediaPlayerPlus(player)) {
			((MediaPlayerPlus) player).setMaxDelayTime(delayTime);
			return;
		}
	}

	public static void setMaxCache(IPlayer player, int size) {
		if (isMediaPlayerPlus(player)) {
			((MediaPlayerPlus) player).setCacheMaxSize(size);
			return;
		}
	}

	private static boolean isMediaPlayerPlus(IPlayer player) {
		if (player != null && player instanceof MediaPlayerPlus)
			return true;
		else
			return false;
	}

	public static void setWaterMark(IPlayer player, int low, int high) {
		if (isMediaPlayerPlus(player)) {
			((MediaPlayerPlus) player).setCacheWatermark(high, low);
			return;
		}
	}
	/**
	 * 设置日志级别
	 * @param level
	 */
	public static void setDebugLevel(IPlayer player, int level) {
	}

}
