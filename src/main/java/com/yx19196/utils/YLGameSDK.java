/*
 * Static entry points the game calls; most forward to the LoginService or PaymentService
 * singletons or start a service. initYLsdk must run first: it settles the channel value in
 * Constant.INTRODUCTION from manifest meta-data and the local store, and it initializes the global
 * ImageLoader. login turns auto-login on when the saved login file exists, and logout turns it off
 * and deletes that file.
 */
package com.yx19196.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.yx19196.activity.YXLoginActivity;
import com.yx19196.base.Constant;
import com.yx19196.base.Util;
import com.yx19196.bean.ExtendDataInfo;
import com.yx19196.bean.OrderInfoVo;
import com.yx19196.callback.IAccountSwitchCallback;
import com.yx19196.callback.IExitDispatcherCallback;
import com.yx19196.callback.ILoginDispatcherCallback;
import com.yx19196.callback.IPaymentCallback;
import com.yx19196.callback.IRegisterDispatcherCallback;
import com.yx19196.db.UserLoginInfoDao;
import com.yx19196.handler.SubmitGameInfoThread;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.yx19196.pay.ClosePaymentCallBack;
import com.yx19196.service.AppStatusService;
import com.yx19196.service.LoginService;
import com.yx19196.service.PaymentService;

import java.io.File;

public class YLGameSDK {
	
	/**
     * SDK方法实现登录，其中切换账号回调 
     * @param loginCallbak Sdk登录回调接口
     * @param registerCallback Sdk 注册回调接口
     * @param switchCallback 切换账号回调接口
     */
	public static void login(Context context,ILoginDispatcherCallback loginCallbak,IRegisterDispatcherCallback registerCallback,IAccountSwitchCallback switchCallback){
		// isAuto is only ever set to true here. After logout sets it to false and the file is
		// deleted, it stays false until a later login finds the file again.
		if(YXLoginActivity.file.exists()){
			YXLoginActivity.isAuto =true;
		}
		LoginService.getInstance().toLogin(context, loginCallbak, registerCallback, switchCallback);
	}
	
	/**
     * 游戏调用SDK方法进行付款
     * 
     * @param context
     * @param orderInfo
     * @param paymentCallback 支付成功回调接口
     * @param closePaymentCallBack 支付关闭回调接口
     */
	public static void performPay(final Context context, final OrderInfoVo orderInfo, final IPaymentCallback paymentCallback,final ClosePaymentCallBack closePaymentCallBack){
		PaymentService.getInstance().performPay(context, orderInfo, paymentCallback,closePaymentCallBack);
	}
	
	/**
     * 退出用户
     * @param context
     */
	public static void logout(Context context){
		// isAuto is cleared before LoginService.logout deletes the saved file, so a later login
		// opens the login screen.
		YXLoginActivity.isAuto =false;
		LoginService.getInstance().logout(context);
	}
	
	/**
     * 退出游戏
     * @param context
     * @param exitCallback 退出回调接口
     */
	public static void exit(Context context,IExitDispatcherCallback exitCallback){
		LoginService.getInstance().exit(context,exitCallback);
	}
	
	/**
     * 启动悬浮图标服务
     * @param context
     */
	public static void bindYxFloat(Context context){
		// Starts AppStatusService; the exit dialog in LoginService stops it.
		Intent intent = new Intent(context,AppStatusService.class);
         context.startService(intent);
	}
	
	/**
     * 用于提交游戏中用户的角色数据
     * @param context
     * @param info 角色扩展数据
     */
	public static void submitExtendData(Context context,ExtendDataInfo info){
		new SubmitGameInfoThread(context,info);
	}
	
	/**
     * 必须先调用该方法对SDK进行初始化
     * @param context
     */
	public static void initYLsdk(Context context){
		// The channel is resolved before image setup so Constant.INTRODUCTION is set as soon as
		// initialization returns.
		getChannelNumber(context);
		// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving bitmap memory. Images
		// fade in over 1000 ms and are cached in memory and on disk.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(1000))
				.cacheOnDisk(true)
				.cacheInMemory(true)
				.build();
		// 创建配置ImageLoader
		File cacheDir = StorageUtils.getOwnCacheDirectory(context,"ylsdk/Cache");
		// Disk cache lives in the app's own "ylsdk/Cache" directory, has no size limit, and names
		// files by MD5 hash of the image URI.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration
				.Builder(context)
				.diskCache(new UnlimitedDiskCache(cacheDir))
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.defaultDisplayImageOptions(defaultOptions)
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}
	/**
	 * 得到渠道
	 */
	private static void getChannelNumber(Context context){
		// If nothing is stored, the manifest "introduction" value is inserted and used. If a value
		// is stored, a manifest value of "0" keeps the stored one; any other value, such as "12",
		// replaces it.
		UserLoginInfoDao sdkInfoDao =new UserLoginInfoDao(context);
		if(TextUtils.isEmpty(sdkInfoDao.search())){
			Constant.INTRODUCTION =Util.getApplicationMetaData(context, "introduction");
			sdkInfoDao.insert(Constant.INTRODUCTION);
		}else{
			if(!Util.getApplicationMetaData(context, "introduction").equals("0")){
				Constant.INTRODUCTION =Util.getApplicationMetaData(context, "introduction");
				sdkInfoDao.update(Constant.INTRODUCTION);
			}else{
				Constant.INTRODUCTION =sdkInfoDao.search();
			}
		}

	}
	
	/**
	 * 切换账号
	 */
	public static void switchAccout(Context context,ILoginDispatcherCallback loginCallbak,IRegisterDispatcherCallback registerCallback,IAccountSwitchCallback switchCallback){
		// Unlike login, it does not touch isAuto and always opens the login screen rather than
		// trying auto-login.
		LoginService.getInstance().switchAccout(context, loginCallbak, registerCallback, switchCallback);
	}
}
