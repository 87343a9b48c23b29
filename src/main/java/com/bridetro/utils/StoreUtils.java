/*
 * Persists small pieces of app state in Android SharedPreferences files opened in private mode: a
 * user id, a sign string, a pay record, a gift, a login name, an avatar, a first-install flag, a
 * login flag, an update flag, a live-room record, a teacher id and an agreement state. Each save
 * method opens its file, writes through an Editor and calls commit. Each get method reopens the
 * same file and returns the stored value, or a fixed default when the key is absent. Every method
 * looks its file up afresh from the passed Context, so no call order is required. The
 * "informations" file is shared by the avatar and live-room methods.
 */
package com.bridetro.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.bridetro.model.HomeTvBean;
import com.bridetro.model.User;

import java.util.HashMap;
import java.util.Map;

public class StoreUtils {

	/**
	 * Each field is assigned at the start of every method that uses it and read only inside that
	 * method, so it carries no state between calls; some fields are reused for several file names,
	 * e.g. userData for "userData", "userface" and "userInfo".
	 */
	private static SharedPreferences userInfo;
	private static SharedPreferences title;
	private static SharedPreferences payInfo;
	private static SharedPreferences giftInfo;
	private static SharedPreferences userData;
	private static SharedPreferences firstInfo;
	private static SharedPreferences loginInfo;
	private static SharedPreferences versionUpdate;
	private static SharedPreferences userInfos;
	private static SharedPreferences homeTvInfo;
	private static SharedPreferences teacherInfo;
	private static SharedPreferences signinfo;
	private static SharedPreferences daQiInfos;

	/**
	 * Stores the id under "userId" in "userInfo"; getUserInfo reads it back with 0 when nothing
	 * was saved, and cleanrUserInfo erases it. commit blocks until the write finishes.
	 */
	public static void saveData(Context context, int userId){
		userInfo = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		Editor editor = userInfo.edit();
		editor.putInt("userId", userId);
		editor.commit();
	}

	public static void saveUserSign(Context context, String sign){
		signinfo = context.getSharedPreferences("sign", Context.MODE_PRIVATE);
		Editor editor = signinfo.edit();
		editor.putString("sign", sign);
		editor.commit();
	}

	public static String getUserSign(Context context){
		signinfo = context.getSharedPreferences("sign", Context.MODE_PRIVATE);
		// Returns "" when no sign has been saved.
		String sign = signinfo.getString("sign", "");
		return sign;
	}

	
	public static void savePayData(Context context, String payTime, String orderCode){
		payInfo = context.getSharedPreferences("payInfo", Context.MODE_PRIVATE);
		Editor editor = payInfo.edit();
		editor.putString("payTime", payTime);
		editor.putString("orderCode", orderCode);
		editor.commit();
	}
	
	/**
	 * The four ints go to the "saveGift" file; each call overwrites the previous gift, so only the
	 * latest one is kept.
	 */
	public static void saveGift(Context context, int giftId, int gifNumber, int fromId, int price){
		giftInfo = context.getSharedPreferences("saveGift", Context.MODE_PRIVATE);
		Editor editor = giftInfo.edit();
		editor.putInt("giftId", giftId);
		editor.putInt("gifNumber", gifNumber);
		editor.putInt("fromId", fromId);
		editor.putInt("price", price);
		editor.commit();
	}
	
	public static String getGift(Context context){
		giftInfo = context.getSharedPreferences("saveGift", Context.MODE_PRIVATE);
		int giftId = giftInfo.getInt("giftId", 0);
		int gifNumber = giftInfo.getInt("gifNumber", 0);
		int fromId = giftInfo.getInt("fromId", 0);
		int price = giftInfo.getInt("price", 0);
		// Joins in fixed order giftId, gifNumber, fromId, price: e.g. 3, 2, 17, 50 gives
		// "3,2,17,50"; with nothing saved every key falls back to 0 and the result is "0,0,0,0".
		String gift = giftId + "," + gifNumber + "," + fromId  + "," + price;
		return gift;
	}
	
	/**
	 * Builds a fresh map with exactly the keys "payTime" and "orderCode"; a missing value is put
	 * as "" rather than left out, so get on either key returns a string, not null.
	 */
	public static Map<String, String> getPayData(Context context){
		Map<String, String> data = new HashMap<>();
		payInfo = context.getSharedPreferences("payInfo", Context.MODE_PRIVATE);
		String payTime = payInfo.getString("payTime", "");
		String orderCode = payInfo.getString("orderCode", "");
		data.put("payTime", payTime);
		data.put("orderCode", orderCode);
		return data;
	}
	
	/**
	 *<br>参数：@param userName用户名
	 */
	public static void saveUserDate(Context context, String userName){
		// The name goes under "login_name" in "userData", which getUserDate reads and
		// cleanUserDate wipes.
		userData = context.getSharedPreferences("userData", Context.MODE_PRIVATE);
		Editor editor = userData.edit();
		editor.putString("login_name", userName);
		editor.commit();
	}

	/**
	 * Uses its own "userface" file, separate from the "headFace" key that saveUserInfos writes to
	 * "informations".
	 */
	public static void saveUserface(Context context, String userface){
		userData = context.getSharedPreferences("userface", Context.MODE_PRIVATE);
		Editor editor = userData.edit();
		editor.putString("userface", userface);
		editor.commit();
	}

	public static String  getUserface(Context context){
		userData = context.getSharedPreferences("userface", Context.MODE_PRIVATE);
		// Default is null, not "", so a caller must check for null before using the result.
		String userface = userData.getString("userface", null);
		return userface;
	}
	
	/**
	 *<br>详细内容：清除用户名
	 */
	public static void cleanUserDate(Context context){
		userData = context.getSharedPreferences("userData", Context.MODE_PRIVATE);
		Editor editor = userData.edit();
		// clear drops every key in "userData", not just "login_name".
		editor.clear();
		editor.commit() ;
	}
	
	public static void cleanrUserInfo(Context context){
		// Reuses the userData field for the "userInfo" file; after this commit getUserInfo returns
		// 0.
		userData = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		Editor editor = userData.edit();
		editor.clear();
		editor.commit() ;
	}
	
	/**
	 *<br>详细内容：获取用户名
	 */
	public static String getUserDate(Context context){
		userData = context.getSharedPreferences("userData", Context.MODE_PRIVATE);
		// null when no name has been saved.
		String userName = userData.getString("login_name", null);
		return userName;
	}
	
	/**
	 *<br>详细内容：获取用户id
	 */
	public static int getUserInfo(Context context){
		userInfo = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		if(userInfo == null){
			return 0;
		}
		// 0 doubles as the value for no saved user.
		int userId = userInfo.getInt("userId", 0);
		return userId;
	}
	
	/**
	 * 初次下载软件
	 */
	public static void saveFirstInstall(Context context, boolean isFirst){
			firstInfo = context.getSharedPreferences("first", Context.MODE_PRIVATE);
			Editor editor = firstInfo.edit();
			editor.putBoolean("isFirst", isFirst);
			editor.commit();
	}
	
	public static boolean getFirstInstall(Context context){
		firstInfo = context.getSharedPreferences("first", Context.MODE_PRIVATE);
		 // Default true: until saveFirstInstall has been called the app counts as freshly
		 // installed.
		 boolean isFirst = firstInfo.getBoolean("isFirst", true);
		 return isFirst;
	}
	
	/**
	 * getLoginInfo reads this flag back and returns false until it is first saved.
	 */
	public static void saveLoginState(Context context, boolean isLogin){
		loginInfo = context.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
		Editor editor = loginInfo.edit();
		editor.putBoolean("isLogin", isLogin);
		editor.commit();
	}
	
	public static String getPayInfo(Context context){
		// Opens the "payInfo" file through the loginInfo field and returns "" when the key
		// "payInfo" is absent.
		loginInfo = context.getSharedPreferences("payInfo", Context.MODE_PRIVATE);
		String payInfo = loginInfo.getString("payInfo", "");
		return payInfo;
	}
	
	public static boolean getLoginInfo(Context context){
		loginInfo = context.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
		boolean isLogin = loginInfo.getBoolean("isLogin", false);
		return isLogin;
	}
	
		
	public static void saveUpdateInfo(Context context, int isUpdate){
		versionUpdate = context.getSharedPreferences("updateInfo", Context.MODE_PRIVATE);
		Editor editor = versionUpdate.edit();
		editor.putInt("isUpdate", isUpdate);
		editor.commit();
	}
	
	public static int getUpdateInfo(Context context){
		versionUpdate = context.getSharedPreferences("updateInfo", Context.MODE_PRIVATE);
		// -1 means nothing has been saved; otherwise the value last passed to saveUpdateInfo comes
		// back unchanged.
		int version = versionUpdate.getInt("isUpdate", -1);
		return version;
	}

	/**
	 * 保存用户头像
	 */
	public static void saveUserInfos(Context context, User user){
		userInfos = context.getSharedPreferences("informations", Context.MODE_PRIVATE);
		Editor editor = userInfos.edit();
		// Only the "headFace" key is touched, so live-room keys in the same "informations" file
		// survive.
		editor.putString("headFace", user.getHeadFace());
		editor.commit();
	}


	/**
	 * 保存直播间视频信息
	 */
	public static void saveHomeTvInfo(Context context, HomeTvBean bean){
		// Same "informations" file as the avatar; the thirteen keys written here must match the
		// names read in getHoneTvInfos and removed in cleanHomeTvInfos.
		homeTvInfo = context.getSharedPreferences("informations", Context.MODE_PRIVATE);
		Editor editor = homeTvInfo.edit();
		editor.putString("title", bean.getTitle());
		editor.putString("image", bean.getImage());
		editor.putString("teacherName", bean.getTeacherName());
		editor.putInt("price", bean.getPrice());
		// The live id is stored under the plain key "id" and read back into setTxtLiveId.
		editor.putInt("id", bean.getTxtLiveId());
		editor.putBoolean("buy", bean.isBuy());
		editor.putInt("txtId", bean.getTxtId());
		editor.putString("teacherFace", bean.getTeacherFace());
		editor.putInt("fans", bean.getFans());
		editor.putInt("virtualnum", bean.getVirtualnum());
		editor.putBoolean("isAttention", bean.isAttention());
		editor.putInt("teacherId", bean.getTeacherId());
		editor.putString("roomId", bean.getRoomId());

		// One commit applies all thirteen writes together, so the record is stored as a whole.
		editor.commit();
	}

	/**
	 * 得到直播间的信息
	 */
	public static HomeTvBean getHoneTvInfos(Context context){
		// Always returns a new bean, even when nothing was saved; then strings are "", price, fans
		// and virtualnum 0, flags false, and id, txtId and teacherId -1, so -1 is how a caller can
		// tell no room is stored.
		homeTvInfo = context.getSharedPreferences("informations", Context.MODE_PRIVATE);
		String title = homeTvInfo.getString("title", "");
		String image = homeTvInfo.getString("image", "");
		String teacherName = homeTvInfo.getString("teacherName", "");
		int price = homeTvInfo.getInt("price", 0);
		int id = homeTvInfo.getInt("id", -1);
		boolean buy = homeTvInfo.getBoolean("buy", false);
		int txtId = homeTvInfo.getInt("txtId", -1);
		String teacherFace = homeTvInfo.getString("teacherFace", "");
		int fans = homeTvInfo.getInt("fans", 0);
		int virtualnum = homeTvInfo.getInt("virtualnum", 0);
		boolean attention = homeTvInfo.getBoolean("isAttention", false);
		int teacherId = homeTvInfo.getInt("teacherId", -1);
		String roomId = homeTvInfo.getString("roomId", "");
		HomeTvBean bean = new HomeTvBean();
		bean.setTitle(title);
		bean.setImage(image);
		bean.setTeacherName(teacherName);
		bean.setPrice(price);
		bean.setTxtLiveId(id);
		bean.setBuy(buy);
		bean.setTxtId(txtId);
		bean.setTeacherFace(teacherFace);
		bean.setFans(fans);
		bean.setVirtualnum(virtualnum);
		bean.setAttention(attention);
		bean.setTeacherId(teacherId);
		bean.setRoomId(roomId);
		return bean;
	}

	/**
	 * 清理直播间信息
	 */
	public static void cleanHomeTvInfos(Context context){
		// Removes the live-room keys one by one instead of calling clear, because clear would also
		// drop "headFace" kept in the same file.
		homeTvInfo = context.getSharedPreferences("informations", Context.MODE_PRIVATE);
		Editor editor = homeTvInfo.edit();
		editor.remove("title");
		editor.remove("image");
		editor.remove("teacherName");
		editor.remove("price");
		editor.remove("id");
		editor.remove("buy");
		editor.remove("txtId");
		editor.remove("teacherFace");
		editor.remove("fans");
		editor.remove("virtualnum");
		editor.remove("isAttention");
		editor.remove("teacherId");
		editor.remove("roomId");
		editor.commit();
	}
	
	/**
	 * 清除用户信息
	 */
	public static void cleanUserInfos(Context context){
		userInfos = context.getSharedPreferences("informations", Context.MODE_PRIVATE);
		Editor editor = userInfos.edit();
		// Only "headFace" is removed, leaving the live-room keys in "informations" intact.
		editor.remove("headFace");
		editor.commit();
	}
	
	/**
	 * 得到用户头像
	 */
	public static User getUserInfos(Context context){
		// Returns a User with only headFace set, "" if none was saved.
		userInfos = context.getSharedPreferences("informations", Context.MODE_PRIVATE);
		String headFace = userInfos.getString("headFace", "");
		User user = new User();
		user.setHeadFace(headFace);
		return user;
	}
	
	/**
	 * 保存老师ID
	 */
	public static void saveTeaherId(Context context, int teacherId){
		// Writes the "teacherId" file, separate from the "teacherId" key that the live-room record
		// keeps in "informations".
		teacherInfo = context.getSharedPreferences("teacherId", Context.MODE_PRIVATE);
		Editor editor = teacherInfo.edit();
		editor.putInt("teacherId", teacherId);
		editor.commit();
	}
	
	/**
	 * Shares the teacherInfo field with the teacher-id methods but writes its own "argee" file.
	 */
	public static void saveAgree(Context context, int argee){
		teacherInfo = context.getSharedPreferences("argee", Context.MODE_PRIVATE);
		Editor editor = teacherInfo.edit();
		editor.putInt("argee", argee);
		editor.commit();
	}
	
	
	/***
	 * 得到同意状态
	 */
	public static int getArgeeState(Context context){
		teacherInfo = context.getSharedPreferences("argee", Context.MODE_PRIVATE);
		if(teacherInfo == null)
			return -1;
		// -1 when no state has been saved or after cleanAgreeState.
		int argeeState = teacherInfo.getInt("argee", -1);
		return argeeState;
	}
	
	
	/**
	 * 得到老师ID
	 */
	public static int getTeacherId(Context context){
		teacherInfo = context.getSharedPreferences("teacherId", Context.MODE_PRIVATE);
		if(teacherInfo == null)
			return -1;
		// -1 when no id has been saved or after cleanTeaherId.
		int teacherId = teacherInfo.getInt("teacherId", -1);
		return teacherId;
	}
	
	/**
	 * 清除老师ID
	 */
	public static void cleanTeaherId(Context context){
		teacherInfo = context.getSharedPreferences("teacherId", Context.MODE_PRIVATE);
		Editor editor = teacherInfo.edit();
		// clear empties the whole "teacherId" file, whose only key written here is "teacherId".
		editor.clear();
		editor.commit();
	}


	public static void cleanAgreeState(Context context){
		teacherInfo = context.getSharedPreferences("argee", Context.MODE_PRIVATE);
		Editor editor = teacherInfo.edit();
		editor.clear();
		editor.commit();
	}

}
