/*
 * Shared mutable values that the SDK reads and writes as static fields, plus enums naming
 * user-info, balance, payment and error kinds.
 */
package com.yx19196.base;

public class Constant {

	// 当前登录的用户名，未登录为""
	public static String USERNAME = "";
	public static String GAMENAME = "";
	// 渠道号
	public static String INTRODUCTION = "";
	// 撸撸用户id，-1为未获取到
	public static int LULUID;
	/**
	 * Stays 0 until something assigns it.
	 */
	public static int SCREEN_WIDTH;

	public enum USER_INFO_FLAG {
		USERINFO, USERINFOOTHER
	}

	// 龙币余额、龙赚余额
	public enum LB_FLAG {
		GET_USER_COIN_URL, GET_USER_COIN_OTHER_URL
	}

	public enum PAY_TYPE {
		ALIPAY, SFTPAY, CARDPAY, LBPAY, YLZSPAY
	}

	public enum ERROR_TYPE {
		NET_WORK_ERROR, SERVER_ERROR
	}

	public enum VOUCHER_PAY_STATE {
	}
}
