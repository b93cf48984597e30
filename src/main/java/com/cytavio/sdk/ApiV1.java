package com.cytavio.sdk;

import android.content.Context;

import java.util.HashMap;

/**
 * 加密算法模块接口
 *
 */
public class ApiV1 {
	/**
	 * 初始化成功但算法解析没有成功（表示有权限）
	 */
	public final static int RET_INIT_OK = 1000;
	/**
	 * success
	 */
	public final static int RET_SUCCESS = 0;
	/**
	 * 一般失败
	 */
	public final static int RET_FAILURE = -1;
	/**
	 * 参数不正确
	 */
	public final static int RET_BAD_PARAM = -5001;
	/**
	 * 没有足够的内存
	 */
	public final static int RET_NOMEM = -5002;
	/**
	 * 没有初始化
	 */
	public final static int RET_NOT_INITIALIZED = -5003;
	/**
	 * 服务端返回数据不正确
	 */
	public final static int RET_BAD_RESPONSE = -5004;
	/**
	 * 密钥过期，需要同步服务器
	 */
	public final static int RET_EXPIRED_KEY = 9008;
	/***
	 * 已初始化
	 */
	public final static int RET_HAD_INITIALIZED = -5008;

	/**
	 * 返回数据格式错误，请检查服务器返回数据是否正常
	 */
	public final static int RET_DATA_FORMAT_ERROR = -5009;

	/**
	 * 服务端返回成功//返回值为server返回的值
	 */
	public final static int RET_SUCCESS_RESPONSE = 1000;

	/**
	 * Log tag for this class.
	 */
	private static final String TAG = "xdkj_api";

	/**
	 * Set to true only by the worker thread started in initEnv, after command 0 has returned.
	 * Until then, initEnv does not return early.
	 */
	private static boolean init = false;

	/**
	 * ****
	 *
	 * 初始化安全算法库 ****
	 * 
	 * @param context
	 * @param appId
	 */
	@Deprecated
	public static void initEnv(final Context context, final String appId) {
		// Passes a null url. The native command receives it as the second element of the parameter
		// array.
		initEnv(context, appId, null);
	}

	/**
	 * *****
	 * 
	 * 初始化 *****
	 * 
	 * @param ctx
	 * @param appId
	 * @param url
	 */
	private static synchronized void initEnv(final Context ctx,
			final String appId, final String url) {
		// Once initialization has finished, later calls return without doing any work.
		if (init) {
			return;
		}
		// Command 0 runs off the caller's thread, so initEnv returns before initialization
		// finishes and reports no result.
		new Thread(new Runnable() {

			@Override
			public void run() {
				processCmd(0, ctx, new String[] { appId, url });
				init = true;
			}
		}).start();
	}

	/**
	 * This is the blocking form. The native result of command 0 must be a decimal string, because
	 * Integer.parseInt throws NumberFormatException on anything else, including null.
	 */
	private static int initEnvBlock(Context context, String appId, String url) {
		int ret = Integer.parseInt((String) processCmd(0, context,
				new String[] { appId, url }));
		return ret;
	}

	/***
	 * 
	 * 在客户端执行注销等操作后, 清除密钥, 下次调用 getUserSm2PublicKey 时 会重新生成密钥
	 * 
	 * @param context
	 * @param userId
	 */
	public static String clearUserSm2Key(Context context, String userId) {
		// The native result is returned unparsed, as a string.
		String ret = (String) processCmd(0x7B04, context,
				new String[] { userId });
		return ret;
	}

	/***
	 * 
	 * 获取对应用户的公钥
	 * 
	 * @param context
	 * @param userId
	 * @return 若返回RET_SUCCESS OR RET_SUCCESS_RESPONSE 则表示成功
	 */
	public static String getUserSm2PublicKey(Context context, String userId) {

		// 生成密钥
		genPrivateKey(context, userId);
		// 返回对应的公钥
		return getPublicKey(context, userId);
	}

	/***
	 * 
	 * 用SM2私钥对数据签名, 签名结果不包含P1()和P2()
	 * 
	 * @param context
	 * @param userId
	 * @param data
	 * @return
	 */
	public static String getSm2Sign(Context context, String userId, String data) {
		// 生成SIGN
		return getSignByUserId(context, userId, data);
	}

	/***
	 * 
	 * 用SM2私钥对数据签名, 签名结果不包含P1()和P2()
	 * 
	 * @param context
	 * @param userId
	 * @param data
	 * @return
	 */
	public static String getSm2SignForBase64EncodedData(Context context,
			String userId, String data) {
		// 生成SIGN，输入数据经BASE64编码
		return (String) processCmd(0x7B07, context, new String[] { userId, data });
	}


	/***
	 * 
	 * 用SM2公钥验证SDK数据签名 , 验证签名时数据同样会经过BASE64编码!!!
	 * 
	 * @param context
	 * @param userId
	 * @param data
	 * @param sig
	 * @return
	 */
	public static String verifySm2Sig(Context context, String userId,
			String data, String sig) {
		// Parameter order must be userId, data, sig, because the native layer reads them by
		// position.
		String ret = (String) processCmd(0x7B06, context, new String[] { userId,
				data, sig });
		return ret;
	}

	/**
	 * 根据用户唯一的ID生成此用户的密钥
	 * 
	 * @param context
	 *            the context
	 * @param userid
	 *            the userid
	 * @return 生成的密钥
	 */
	private static String genPrivateKey(Context context, String userid) {
		// getUserSm2PublicKey ignores this result and reads the public key with a separate command
		// afterwards.
		String ret = (String) processCmd(0x7B01, context,
				new String[] { userid });
		return ret;
	}

	/***
	 * 
	 * 获取用户密钥值
	 * 
	 * @param context
	 * @param userId
	 * @return
	 */
	private static String getPublicKey(Context context, String userId) {
		// 获取公钥;	
		return (String) processCmd(0x7B02, context, new String[] { userId });
	}

	/***
	 * 
	 * 检查用户密钥是否存在
	 * 
	 * @param context
	 * @param userId
	 * @return 若返回RET_SUCCESS OR RET_SUCCESS_RESPONSE 则表示成功
	 */
	private static String checkUserKeyStatus(Context context, String userId) {
		// 预密钥状态
		return (String) processCmd(0x7B03, context, new String[] { userId });
	}

	/**
	 * 为签约时的字符串签名
	 * 
	 * @param context
	 *            the context
	 * @param userid
	 *            the userid
	 * @param signString
	 *            the base64 encoded string
	 * @return SIG字符串
	 */
	private static String getSignByUserId(Context context, String userid,
			String signString) {
		// 为签约时的字符串签名
		return (String) processCmd(0x7B05, context, new String[] { userid,
				signString });
	}

	/**
	 * The result is cast without a check. A non-map native result throws ClassCastException, while
	 * null passes through to the caller.
	 */
	public static HashMap<String, String> getSDKInfo(Context context, String cpId) {
		@SuppressWarnings("unchecked")
		HashMap<String, String> infos = (HashMap<String, String>) processCmd(0x01, context, new String[]{cpId});
		return infos;
	}

	/*
	 * *************************************************************************
	 * *** 以下代码不可修改
	 * *************************************************************************
	 * ***
	 * ******************************************************************************
	 * ** 以下代码不可修改
	 * **********************************************************************
	 * ***********************************************************************
	 */
	private static Object processCmd(int cmd, Context context, Object[] params) {
		// Every command goes through here. The cmd value picks the native operation, and params
		// are passed by position, so each array's order must match what its command expects.
		return ApiNative.processCmd(cmd, context, params);
	}
}
