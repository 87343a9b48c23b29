/*
 * Holds what an activity request returns: names, cover, error code and message, the ark value and
 * a list of live sessions. Its helpers look up a session by position or id and filter the sessions
 * that can be played. A session counts as playable if it is in use, or if it has ended while the
 * global live-to-VOD setting is on. Because that setting is read on every call, the same object
 * can give different results when the config changes.
 */
package com.lecloud.entity;

import android.text.TextUtils;

import com.lecloud.config.LeCloudPlayerConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发起请求回调的信息(关于发起时传入的activityID)
 *
 */
public class ActionInfo implements Serializable{

	private static final long serialVersionUID = 3275024694823553537L;

	private String activityId;// 活动id
	private String activityName;// 活动名称
	private String coverImgUrl;// 封面地址
	private String description;// 活动描述
	private int liveNum;// 多场直播列表总数
	private String playerPageUrl;// 播放器地址
	private List<LiveInfo> lives;// 多场直播列表
	private String errCode;// 错误code
	private String errMsg;// 错误信息
	private String ark;// ark信息
	/**
	 * Read only by isPano; no setter for it appears in this class.
	 */
	private int needFullView;//0表示不需要，1表示需要，默认是0
	private CoverConfig coverConfig;
	private String businessline;

	public void setCoverConfig(CoverConfig coverConfig) {
		this.coverConfig = coverConfig;
	}

	public CoverConfig getCoverConfig() {
		return coverConfig;
	}

	public void setBusinessline(String businessline) {
		this.businessline = businessline;
	}

	public String getBusinessline() {
		return businessline;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getCoverImgUrl() {
		return coverImgUrl;
	}

	public void setCoverImgUrl(String coverImgUrl) {
		this.coverImgUrl = coverImgUrl;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getLiveNum() {
		return liveNum;
	}

	public void setLiveNum(int liveNum) {
		this.liveNum = liveNum;
	}

	public String getPlayerPageUrl() {
		return playerPageUrl;
	}

	public void setPlayerPageUrl(String playerPageUrl) {
		this.playerPageUrl = playerPageUrl;
	}

	public List<LiveInfo> getLiveInfos() {
		return lives;
	}

	public void setLiveInfos(List<LiveInfo> lives) {
		this.lives = lives;
	}

	/**
	 * Returns null for a null or empty list; otherwise a position outside 0..size-1 throws
	 * IndexOutOfBoundsException.
	 */
	public LiveInfo getLiveInfo(int position) {
		if (lives == null || lives.size() == 0) {
			return null;
		}
		return lives.get(position);
	}

	public LiveInfo getLiveInfoById(String id) {
		if (lives == null) {
			return null;
		}
		for (LiveInfo liveInfo : lives) {
			// Entries with a null id are skipped, so a null id argument never matches here.
			if (liveInfo.getLiveId() != null && liveInfo.getLiveId().equals(id)) {
				return liveInfo;
			}
		}
		return null;
	}

	public LiveInfo getFirstCanPlayLiveInfo() {
		// Never null, so an empty result stands for "nothing playable" and null is returned.
		List<LiveInfo> list = getCanPlayLiveInfos();
		if (list.isEmpty()) {
			return null;
		}
		return list.get(0);
	}

	/**
	 * Keeps list order and always returns a new list, empty when lives is null. Example: with
	 * entries [ended, in use] and live-to-VOD on, both are kept and the ended one comes first.
	 */
	public List<LiveInfo> getCanPlayLiveInfos() {
		List<LiveInfo> list = new ArrayList<LiveInfo>();
		if (lives == null) {
			return list;
		}
		for (LiveInfo liveInfo : lives) {
			if (liveInfo.isOnUse()){
				list.add(liveInfo);
			}else if (LeCloudPlayerConfig.getInstance().isUseLiveToVod() && liveInfo.isEnd()){// 开启直播重播播放功能
				list.add(liveInfo);
			}
		}
		return list;
	}

	/**
	 * True only when live-to-VOD is on and the first playable entry has ended. In the example
	 * above this gives true, even though an in-use session exists.
	 */
	public boolean currentIsLiveToVod() {
		if (LeCloudPlayerConfig.getInstance().isUseLiveToVod()) {
			List<LiveInfo> list = getCanPlayLiveInfos();
			if (list.size() > 0) {
				return list.get(0).isEnd();
			}
		}
		return false;
	}

	/**
	 * Unlike getLiveInfoById, this uses TextUtils.equals, so a null liveId matches an entry whose
	 * id is null; the result comes from lives.indexOf on the matched entry.
	 */
	public int IndexOfLiveInfo(String liveId) {
		if (lives == null) {
			return -1;
		}
		for (LiveInfo liveInfo : lives) {
			if (TextUtils.equals(liveInfo.getLiveId(), liveId)) {
				return lives.indexOf(liveInfo);
			}
		}
		return -1;
	}

	@Override
	public String toString() {
		// Prints only the id, name, ark, count and lives; a null list is shown as an empty string.
		String str = lives != null ? lives.toString() : "";
		return "ActionInfo [activityId=" + activityId + ", activityName="
				+ activityName + ", ark=" + ark + ", liveNum=" + liveNum
				+ ",lives:" + str + "]";
	}

	public String getErrCode() {
		return errCode;
	}

	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public String getArk() {
		return ark;
	}

	public void setArk(String ark) {
		this.ark = ark;
	}
	
	public boolean isPano() {
        return needFullView == 1;
	}


}
