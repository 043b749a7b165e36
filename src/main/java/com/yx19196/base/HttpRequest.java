/*
 * Builds the parameter map for each platform call and hands it to post, which adds the app's PID,
 * a timestamp and a signature and sends the form through YXHttpPost. Every method returns the
 * resulting HttpPostResultVo, which holds either a success code with the response body or an error
 * code with a message. The signed value is the passed user name in most calls, Constant.USERNAME
 * in calls about the logged-in player, and type in getAdvanceInfo.
 */
package com.yx19196.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.yx19196.bean.ExtendDataInfo;
import com.yx19196.bean.HttpPostResultVo;
import com.yx19196.bean.OrderInfoVo;

import java.util.HashMap;
import java.util.Map;

/**
 * 平台接口请求（同步执行，须在子线程调用）
 */
public class HttpRequest {

	private static final String BASE_URL = "http://api.gamesdk.example/Api/";

	private static HttpRequest instance = new HttpRequest();

	private HttpRequest() {
	}

	public static HttpRequest getInstance() {
		return instance;
	}

	// 查询代金券
	public HttpPostResultVo searchVoucher(Context context, String serverNum, String userName) {
		// Each query method starts from a fresh map, because post adds its own keys to the map it
		// receives.
		Map<String, String> map = new HashMap<String, String>();
		map.put("username", userName);
		map.put("server", serverNum);
		return post(context, "getVoucher", map, userName);
	}

	// 查询龙币、龙赚余额
	public HttpPostResultVo searchLB(Constant.LB_FLAG flag, Context context, String userName) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("username", userName);
		// Any flag other than GET_USER_COIN_URL, null included, selects getUserCoinOther.
		return post(context, flag == Constant.LB_FLAG.GET_USER_COIN_URL ? "getUserCoin" : "getUserCoinOther", map, userName);
	}

	// 兑换代金券
	public HttpPostResultVo exchangeVoucher(Context context, String code, String userName) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("username", userName);
		map.put("code", code);
		return post(context, "exchangeVoucher", map, userName);
	}

	// 充值记录，page从0开始
	public HttpPostResultVo searchPayRecordList(Context context, String userName, int page) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("username", userName);
		map.put("page", String.valueOf(page));
		return post(context, "getPayRecord", map, userName);
	}

	// 支付方式列表
	public HttpPostResultVo searchPayList(Context context, OrderInfoVo orderInfo) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("username", orderInfo.getUserName());
		map.put("amount", orderInfo.getAmount());
		map.put("server", orderInfo.getServerNum());
		return post(context, "getPayList", map, orderInfo.getUserName());
	}

	// 提交游戏角色信息
	public HttpPostResultVo submitGameData(Context context, ExtendDataInfo data) {
		Map<String, String> map = new HashMap<String, String>();
		// The user name comes from Constant.USERNAME, not from the role data, so it is empty
		// before login.
		map.put("username", Constant.USERNAME);
		map.put("roleId", data.getRoleId());
		map.put("roleName", data.getRoleName());
		map.put("roleLevel", data.getRoleLevel());
		map.put("zoneId", data.getZoneId());
		map.put("zoneName", data.getZoneName());
		return post(context, "submitGameData", map, Constant.USERNAME);
	}

	// 退出框广告
	public HttpPostResultVo getAdvanceInfo(Context context, String type) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", type);
		return post(context, "getAdvance", map, type);
	}

	// 礼包中心接口，giftId为null时不传
	public HttpPostResultVo getHallGift(Context context, String method, String page, String giftId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("method", method);
		map.put("page", page);
		map.put("gift_id", giftId);
		map.put("member_id", String.valueOf(Constant.LULUID));
		map.put("username", Constant.USERNAME);
		return post(context, "method", map, Constant.USERNAME);
	}

	// 社区列表
	public HttpPostResultVo getBbsList(Context context, String type, String page) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", type);
		map.put("page", page);
		map.put("username", Constant.USERNAME);
		return post(context, "getBbsList", map, Constant.USERNAME);
	}

	// 加上pid、time、flag=md5(signValue+time+PID+PKEY)后提交到BASE_URL+path
	public HttpPostResultVo post(Context context, String path, Map<String, String> map, String signValue) {
		ApplicationInfo appInfo;
		try {
			appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			// Code -3 marks this failure and is distinct from YXHttpPost's own codes.
			return new HttpPostResultVo(-3, "读取应用配置失败！");
		}
		// PID and PKEY must be declared as meta-data in the manifest, because toString needs both
		// values to be present.
		String PID = appInfo.metaData.get("PID").toString();
		String PKEY = appInfo.metaData.get("PKEY").toString();
		String time = Util.getCurrentTime();
		// These keys are written into the caller's map itself, so a map passed in comes back
		// holding pid, time and flag.
		map.put("pid", PID);
		map.put("time", time);
		// Example: signValue "u1" at time "1000" with PID "7" and key "k" gives the md5 of
		// "u110007k", which is 32 lowercase hex characters.
		map.put("flag", Util.md5(signValue + time + PID + PKEY));
		return YXHttpPost.getAsyncHttpRequest(map, BASE_URL + path, context);
	}
}
