/*
 * Static client that sends tracking events as JSON posts and replays stored records on a timer.
 * init checks the appKey and the process, guards against running twice, and posts an open event,
 * then asks the server for its time. The answer, or a failure, reaches the main-thread handler.
 * The handler stores the clock offset, sends a one-time install event and a startup event, then
 * starts the heartbeat, which re-posts records kept under "tracking_failure". The public set*
 * methods read the static fields that init fills in. They reject calls made before init has stored
 * a context and appKey, check their own arguments, and post appKey, aid and channel plus their
 * event fields.
 */
package com.solsario.tracking.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.solsario.tracking.config.ConstConfig;
import com.solsario.tracking.listener.IHttpListener;
import com.solsario.tracking.listener.TrackingHttpListener;
import com.solsario.tracking.util.CommonUtil;
import com.solsario.tracking.util.HttpNetworkUtil;
import com.solsario.tracking.util.LocationUtil;
import com.solsario.tracking.util.LogUtil;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 数据统计SDK API
 */
public class Tracking {
	private static final String TAG = "TrackingIO";
	private static String m_appKey;
	private static String m_channel;
	private static boolean isSDKInited;
	private static String m_aid;
	private static String m_imei;
	private static String m_android;

	/**
	 * init sets this from the isDebugMode it is given, before the heartbeat starts. Debug mode
	 * gives 30*1000 = 30 000 ms (30 s); otherwise 5*60*1000 = 300 000 ms (5 min).
	 */
	private static int HEART_BEAT_TIME;
	/**
	 * Holds the application context rather than the caller's context. It stays null until init
	 * reaches the assignment below, and every handler, callback and set* method checks it before
	 * doing any work.
	 */
	private static Context m_context;
	/**
	 * Bound to the main looper, so handleMessage runs on the main thread whichever thread delivers
	 * the HTTP callback. Message 2 carries the server-minus-local clock offset in obj, and message
	 * 1 marks a failed time request. Both go on to the install, startup and heartbeat steps.
	 */
	private static Handler myTimehandler = new Handler(Looper.getMainLooper()) {
		 
		@Override
		public void handleMessage(Message msg) {
			if(m_context == null)
				return;
			// Only message 2 carries a Long in obj, so the cast is guarded by this check. For
			// example, a server ts of 1 000 500 against a local 1 000 000 stores an interval of
			// 500.
			if (msg.what == 2) {
				long timeDiff = (Long)msg.obj;
				XmlDataUtil.addLong(m_context, "tracking_interval", "interval", timeDiff);
			}
			//激活事件
			String installed = XmlDataUtil.getString(m_context, "tracking_install", "install", "");
			// The marker is written before the install post, so this branch is taken once for as
			// long as the stored value survives, whatever the result of the post.
			if(CommonUtil.isNullOrEmpty(installed)){
				XmlDataUtil.addString(m_context, "tracking_install", "install", "installed");
				// 发送安装事件
				LogUtil.d(TAG, "============send install event=========");
				try{
					JSONObject obj = new JSONObject();
					obj.put("appKey", m_appKey);
					obj.put("aid", m_aid);
					obj.put("channel", m_channel);
					String api = API.INSTALL;
					HttpNetworkUtil.post(m_context, api, obj, new TrackingHttpListener(m_context, "installed"));
				}catch(Exception e){}
			}
			//启动事件
			try{
				LogUtil.i("============send startup event=========");
				JSONObject obj = new JSONObject();
				obj.put("appKey", m_appKey);
				obj.put("aid", m_aid);
				obj.put("channel", m_channel);
				obj.put("updateStatus", 0);
				String api = API.STARTUP;
				HttpNetworkUtil.post(m_context, api, obj, new TrackingHttpListener(m_context, "startup"));
			}catch(Exception e){}
			
			// The heartbeat only starts after the time request has answered or failed. Each
			// message handled here tears down and restarts the timer.
			startHeartBeat(m_context);
		}
	};
	/**
	 * Schedules sendFailureRecord to run first after 1000 ms and then every HEART_BEAT_TIME ms.
	 * Because of this call chain, the time request in init must finish before any stored record is
	 * replayed.
	 */
	private static void startHeartBeat(Context context) {
		if (context == null) {
			return;
		}
		// stopHeartBeat also nulls m_heartBeatTask, so the check below always builds a fresh
		// TimerTask. A cancelled or already scheduled TimerTask cannot be scheduled again, and
		// schedule would throw.
		stopHeartBeat();
		// stopHeartBeat has just set the timer to null, so this branch always runs. Timer(true)
		// uses a daemon thread, which does not keep the process alive.
		if (m_heartBeatTimer == null) {
			m_heartBeatTimer = new Timer(true);
		} else {
			m_heartBeatTimer.cancel();
			m_heartBeatTimer = new Timer(true);
		}
		if (m_heartBeatTask == null) {
			// 1.任务到时执行的代码
			m_heartBeatTask = new TimerTask() {
				@Override
				public void run() {
					// Runs on the Timer's own thread, not on the main thread.
					sendFailureRecord();
				}
			};
		}
		// Timer.schedule throws if the period is not positive. HEART_BEAT_TIME is only ever 30 000
		// or 300 000 once init has run, and init runs before the handler can call this method. Any
		// exception is swallowed, leaving no heartbeat.
		if (m_heartBeatTimer != null && m_heartBeatTask != null)
			try{
				// 2.调用timer的schedule函数
				m_heartBeatTimer.schedule(m_heartBeatTask, 1000, HEART_BEAT_TIME);
			}catch(Exception e){}
	}
	/**
	 * Each stored value must be JSON with an "api" string and a "payload" object. It is posted to
	 * that api, with the api path itself used as the listener's tag.
	 */
	private static void sendFailureRecord(){
		if(m_context == null)
			return;
		// Each record is taken out before it is posted again; a post that fails again is kept
		// again by HttpNetworkUtil.post.
		for (Map.Entry<String, ?> record : XmlDataUtil.getAll(m_context, "tracking_failure").entrySet()) {
			// Because removal comes before parsing, a record that is not valid JSON, or that lacks
			// api or payload, is dropped for good when the exception below is swallowed.
			XmlDataUtil.remove(m_context, "tracking_failure", record.getKey());
			try{
				JSONObject obj = new JSONObject(String.valueOf(record.getValue()));
				String api = obj.getString("api");
				HttpNetworkUtil.post(m_context, api, obj.getJSONObject("payload"), new TrackingHttpListener(m_context, api));
			}catch(Exception e){}
		}
	}
	/**
	 * Cancels and clears both the timer and the task. Timer.cancel also discards any task still
	 * scheduled on it.
	 */
	private static void stopHeartBeat() {
		if (m_heartBeatTimer != null) {
			m_heartBeatTimer.cancel();
			m_heartBeatTimer = null;
		}

		if (m_heartBeatTask != null) {
			m_heartBeatTask.cancel();
			m_heartBeatTask = null;
		}
	}
	/**
	 * Created at class load, but the first startHeartBeat cancels it through stopHeartBeat and
	 * replaces it.
	 */
	private static Timer m_heartBeatTimer = new Timer(true);
	private static TimerTask m_heartBeatTask = null;
	/**
	 * 接口路径
	 */
	private interface API {
		final String OPENSDK = "track/processEvent/openSdk";
		final String INSTALL = "track/processEvent/updateActTimeEvent";
		final String STARTUP = "track/processEvent/updateDeviceEvent";
		final String GETTIME = "track/gettime";
		final String REGISTER = "track/register";
		final String CREATEROLE = "track/createrole";
		final String LOGIN = "track/login";
		final String LEVELUP = "track/levelup";
		final String FINISHTASK = "track/finishtask";
		final String CONSUMER = "track/consumer";
		final String ORDER = "track/order";
		final String RECHARGE = "track/recharge";
	}

	/**
	 * The getPaymentType string is what gets sent. FREE is the default used by both recharge
	 * methods when paymentType is null or empty. The numeric codes are not read in this class.
	 */
	public enum PaymentTypeEnum {
		/** 银联支付 */
		UNIONPAY("UNIONPAY", 0),
		/** 苹果支付 */
		APPLE("APPLE", 1),
		/** 无支付 */
		FREE("FREE", 2),
		/** 谷歌支付 */
		GOOGLE("GOOGLE", 3);

		private String paymentType;

		private int paymentCode;

		private PaymentTypeEnum(String paymentType, int paymentCode) {
			this.paymentType = paymentType;
			this.paymentCode = paymentCode;
		}

		public String getPaymentType() {
			return this.paymentType;
		}

		public int getPaymentCode() {
			return this.paymentCode;
		}
	}

	/**
	 * The set* methods take currencyType as a plain String, so this enum is not enforced. Callers
	 * can pass getCurrencyType() to send one of these codes.
	 */
	public enum CurrencyTypeEnum {

		/** 人民币 */
		CNY("CNY", 0),
		/** 港币 */
		HKD("HKD", 1),
		/** 日元 */
		JPY("JPY", 2),
		/** 加币 */
		CAD("CAD", 3),
		/** 韩元 */
		KRW("KRW", 4),
		/** 英镑 */
		GBP("GBP", 5),
		/** 新台币 */
		TWD("TWD", 6),
		/** 美元 */
		USD("USD", 7),
		/** 欧元 */
		EUR("EUR", 8),
		/** 越南盾 */
		VND("VND", 9),
		/** 巴西雷亚尔 */
		BRL("BRL", 10);

		private String currencyType;

		private int currencyCode;

		private CurrencyTypeEnum(String currencyType, int currencyCode) {
			this.currencyType = currencyType;
			this.currencyCode = currencyCode;
		}

		public String getCurrencyType() {
			return this.currencyType;
		}

		public int getCurrencyCode() {
			return this.currencyCode;
		}

	}

	/**
	 * Checks run in order. An empty appKey stops init before the context is stored. A missing
	 * channel or aid is only logged. A process other than the main one, or a repeat call, stops
	 * init after the static fields have been assigned. Only the first successful call posts the
	 * open event and starts the time request.
	 */
	public static void init(final Context context, String appKey, String aid, String channel, boolean isDebugMode) {
		ConstConfig.DebugMode = isDebugMode;
		HEART_BEAT_TIME = isDebugMode ? 30*1000 : 5*60*1000;
		m_appKey = appKey;
		// Returning here leaves m_context null, so every set* method later rejects its call with
		// the "Did you call the method 'init'?" warning.
		if (CommonUtil.isNullOrEmpty(m_appKey)) {
			Log.w(TAG, "Your appKey is incorrect! init failed!");
			return;
		}
		m_channel = channel;
		// Init carries on. A null channel is then left out of every payload, because org.json's
		// put removes the key when the value is null.
		if (CommonUtil.isNullOrEmpty(m_channel)) {
			LogUtil.d(TAG, "Your m_channel is incorrect! init failed!");
		}
		m_aid = aid;
		if (CommonUtil.isNullOrEmpty(m_aid)) {
			LogUtil.d(TAG, "Your m_aid is incorrect! init failed!");
		}
		m_context = context.getApplicationContext();
		if (m_context == null) {
			Log.e(TAG, "appContext can not be null!");
		}

		String pkgName = CommonUtil.getPackageName(m_context);
		String processName = CommonUtil.getProcessName(m_context, android.os.Process.myPid());
		if(processName == null){
			Log.e(TAG, "processName is null! init FAILED!");
			return;
		}
		if (CommonUtil.isNullOrEmpty(pkgName) ) {
			Log.e(TAG, "pkgName is unknown! init FAILED!");
			return;
		}
		// Only the process whose name equals the package name gets past this point, which keeps
		// the events and the heartbeat in the main process.
		if(pkgName.equals(processName)){
			Log.i(TAG,"Initial sdk successful!");
		}else{
			Log.e(TAG,"Only main process can init sdk");
			return;
		}
		
		//初始化
		if(isSDKInited){
			return;
		}
		isSDKInited = true;
		
		try{
			JSONObject obj = new JSONObject();
			obj.put("appKey", m_appKey);
			obj.put("aid", m_aid);
			obj.put("channel", m_channel);
			obj.put("openSdkStatus", 1);
			String api = API.OPENSDK;
			HttpNetworkUtil.post(m_context, api, obj, new TrackingHttpListener(m_context, "openSDK"));
		}catch(Exception e){}

		m_imei = CommonUtil.getImei(m_context);
		m_android = CommonUtil.getAndroid(m_context);
		
		//获取服务器时间戳
		String api = API.GETTIME;
		// The reply's "data" field is read as a string holding JSON with a millisecond timestamp
		// "ts".
		HttpNetworkUtil.get(api, new IHttpListener() {

			@Override
			public void onSuccess(int statusCode, JSONObject obj) {
				if(m_context == null)
					return;
				try{
					// 服务器时间戳
					JSONObject data = new JSONObject(obj.getString("data"));
					long svrMillSec = data.getLong("ts");
					// 与当前系统时间做比较，存储本地
					long timeDiffMillSec = 0;
					// A ts of 0 leaves the offset at 0 rather than producing a large negative
					// value. For example, a ts of 5 000 against a local 8 000 stores -3 000.
					if (svrMillSec != 0) {
						long sysCurMillSec = System.currentTimeMillis();
						timeDiffMillSec = svrMillSec - sysCurMillSec;
					}
					Message msg = myTimehandler.obtainMessage();
					msg.obj = timeDiffMillSec;
					msg.what = 2;
					myTimehandler.sendMessage(msg);
				}catch(Exception e){
					// An answer without data.ts is handled as a failed request.
					myTimehandler.sendEmptyMessage(1);
				}
			}

			@Override
			public void onFailure(Throwable t, String desc) {
				// Failure still sends message 1, so the install and startup events and the
				// heartbeat go ahead without a clock offset.
				if(m_context == null)
					return;
				Message msg = myTimehandler.obtainMessage();
				msg.what = 1;
				myTimehandler.sendMessage(msg);
			}
		});
		
		//请求位置数据
		LogUtil.d(Tracking.class.getSimpleName(), "@@@@@@@@@@@@@@@@requestUpdateLocationOnce");
		LocationUtil.getInstance(m_context).requestUpdateLocationOnce();
	}

	public static void setRegister(String uid) {
		if (m_context == null) {
			LogUtil.w("setRegister Error: Null context! Did you call the method 'init'?");
			return;
		}
		if (CommonUtil.isNullOrEmpty(m_appKey)) {
			LogUtil.w("setRegister Error: Invalid appKey! Did you call the method 'init'?");
			return;
		}
		if (CommonUtil.isNullOrEmpty(uid)) {
			LogUtil.w("setRegister Error: Invalid account! Upload setRegister data failed!");
			return;
		}
		// The uid is stored under itself, so registering the same uid again overwrites one entry
		// rather than adding a second.
		XmlDataUtil.addString(m_context, "tracking_account", uid, uid);
		try{
			JSONObject obj = new JSONObject();
			String api = API.REGISTER;
			obj.put("appKey", m_appKey);
			obj.put("aid", m_aid);
			obj.put("channel", m_channel);
			obj.put("uid", uid);
			HttpNetworkUtil.post(m_context, api, obj, new TrackingHttpListener(m_context, "register"));
		}catch(Exception e){}
	}

	public static void setCreateRole(String account, String roleId) {
		if (m_context == null) {
			LogUtil.w("setCreateRole Error: Null context! Did you call the method 'init'?");
			return;
		}
		if (CommonUtil.isNullOrEmpty(m_appKey)) {
			LogUtil.w("setCreateRole Error: Invalid appKey! Did you call the method 'init'?");
			return;
		}
		if (CommonUtil.isNullOrEmpty(account)) {
			LogUtil.w("setCreateRole Error: Invalid account! Upload setCreateRole data failed!");
			return;
		}
		if (CommonUtil.isNullOrEmpty(roleId)) {
			LogUtil.w("setCreateRole Error: Invalid role! Upload setCreateRole data failed!");
			return;
		}
		// Keyed by account and role, so "u1" with "r9" stores "r9" under "u1_r9", and each role of
		// an account gets its own entry.
		XmlDataUtil.addString(m_context, "tracking_role", account + "_" + roleId, roleId);
		try {
			String api = API.CREATEROLE;
			JSONObject obj = new JSONObject();
			obj.put("appKey", m_appKey);
			obj.put("aid", m_aid);
			obj.put("channel", m_channel);
			obj.put("uid", account);
			obj.put("roleId", roleId);
			HttpNetworkUtil.post(m_context, api, obj, new TrackingHttpListener(m_context, "setCreateRole"));
		} catch (Exception e) {
		}
	}

	public static void setLogin(String uid, String roleId) {
		if (m_context == null) {
			LogUtil.w("setLogin Error: Null context! Did you call the method 'init'?");
			return;
		}
		if (CommonUtil.isNullOrEmpty(m_appKey)) {
			LogUtil.w("setLogin Error: Invalid appKey! Did you call the method 'init'?");
			return;
		}
		if (CommonUtil.isNullOrEmpty(uid)) {
			LogUtil.w("setLogin Error: Invalid account! Upload setLogin data failed!");
			return;
		}
		if (CommonUtil.isNullOrEmpty(roleId)) {
			LogUtil.w("setLogin Error: Invalid role! Upload setLogin data failed!");
			return;
		}
		// A single "login" key, overwritten on every call, so only the latest uid_roleId pair is
		// kept, for example "u1_r9".
		XmlDataUtil.addString(m_context, "tracking_login", "login", uid + "_" + roleId);
		try{
			JSONObject obj = new JSONObject();
			String api = API.LOGIN;
			obj.put("appKey", m_appKey);
			obj.put("aid", m_aid);
			obj.put("channel", m_channel);
			obj.put("uid", uid);
			obj.put("roleId", roleId);
			HttpNetworkUtil.post(m_context, api, obj, new TrackingHttpListener(m_context, "setLogin"));
		}catch(Exception e){}
	}
	
	/**
	 * Requires a non-empty account and role and a taskId of 1 or more. checkAccountAndRole is
	 * called with the same account and role that are then sent.
	 */
	public static void setFinishTask(String account, String roleId, int taskId) {
		if (m_context == null) {
			LogUtil.w("setTask Error: Null context! Did you call the method 'init'?");
			return;
		}
		if (CommonUtil.isNullOrEmpty(m_appKey)) {
			LogUtil.w("setTask Error: Invalid appKey! Did you call the method 'init'?");
			return;
		}
		if (CommonUtil.isNullOrEmpty(account)) {
			LogUtil.w("setTask Error: Invalid account! Upload setTask data failed!");
			return;
		}
		if (CommonUtil.isNullOrEmpty(roleId)) {
			LogUtil.w("setTask Error: Invalid role! Upload setTask data failed!");
			return;
		}
		if (taskId <= 0) {
			LogUtil.w("setTask Error: Invalid taskId,must > 0! Upload setTask data failed!");
			return;
		}
		CommonUtil.checkAccountAndRole(m_context, account, roleId);
		try {
			String api = API.FINISHTASK;
			JSONObject obj = new JSONObject();
			obj.put("appKey", m_appKey);
			obj.put("aid", m_aid);
			obj.put("channel", m_channel);
			obj.put("uid", account);
			obj.put("roleId", roleId);
			obj.put("taskId", taskId);
			HttpNetworkUtil.post(m_context, api, obj, new TrackingHttpListener(m_context, "setTask"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same checks as setFinishTask, with level in place of taskId, so a level of 0 or below is
	 * rejected.
	 */
	public static void setRoleUpLevel(String account, String roleId, int level) {
		if (m_context == null) {
			LogUtil.w("setLevel Error: Null context! Did you call the method 'init'?");
			return;
		}
		if (CommonUtil.isNullOrEmpty(m_appKey)) {
			LogUtil.w("setLevel Error: Invalid appKey! Did you call the method 'init'?");
			return;
		}
		if (CommonUtil.isNullOrEmpty(account)) {
			LogUtil.w("setLevel Error: Invalid account! Upload setLevel data failed!");
			return;
		}
		if (CommonUtil.isNullOrEmpty(roleId)) {
			LogUtil.w("setLevel Error: Invalid role! Upload setLevel data failed!");
			return;
		}
		if (level <= 0) {
			LogUtil.w("setLevel Error: Invalid level, must > 0! Upload setLevel data failed!");
			return;
		}
		CommonUtil.checkAccountAndRole(m_context, account, roleId);
		try {
			String api = API.LEVELUP;
			JSONObject obj = new JSONObject();
			obj.put("appKey", m_appKey);
			obj.put("aid", m_aid);
			obj.put("channel", m_channel);
			obj.put("uid", account);
			obj.put("roleId", roleId);
			obj.put("level", level);
			HttpNetworkUtil.post(m_context, api, obj, new TrackingHttpListener(m_context, "setLevel"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 消费商品
	 * 
	 * @param account
	 *            账号
	 * @param roleId
	 *            角色id
	 * @param goodsId
	 *            商品Id
	 * @param goodsPrice
	 *            商品价格
	 * @param goodsCost
	 *            消费数量
	 */
	public static void setConsumer(String account, String roleId, int goodsId, double goodsPrice, double goodsCost) {
		if (m_context == null) {
			LogUtil.w("setConsumer Error: Null context! Did you call the method 'init'?");
			return;
		}
		if (CommonUtil.isNullOrEmpty(m_appKey)) {
			LogUtil.w("setConsumer Error: Invalid appKey! Did you call the method 'init'?");
			return;
		}
		if (CommonUtil.isNullOrEmpty(account)) {
			LogUtil.w("setConsumer Error: Invalid account! Upload setConsumer data failed!");
			return;
		}
		if (CommonUtil.isNullOrEmpty(roleId)) {
			LogUtil.w("setConsumer Error: Invalid role! Upload setConsumer data failed!");
			return;
		}
		if (goodsId <= 0) {
			LogUtil.w("setConsumer Error: Invalid goodsId, must > 0! Upload setConsumer data failed!");
			return;
		}
		CommonUtil.checkAccountAndRole(m_context, account, roleId);
		try {
			String api = API.CONSUMER;
			JSONObject obj = new JSONObject();
			obj.put("appKey", m_appKey);
			obj.put("aid", m_aid);
			obj.put("channel", m_channel);
			obj.put("uid", account);
			obj.put("roleId", roleId);
			obj.put("goodsId", goodsId);
			obj.put("goodsPrice", goodsPrice);
			obj.put("goodsCost", goodsCost);
			HttpNetworkUtil.post(m_context, api, obj, new TrackingHttpListener(m_context, "setConsumer"));
		} catch (Exception e) {
		}
	}

	/**
	 * Unlike the methods above, account and roleId are not checked for emptiness here. A null
	 * account or role is simply left out of the JSON. A NaN amount passes the check below, because
	 * NaN <= 0 is false, but put then throws and the event is dropped.
	 */
	public static void setOrder(String account, String roleId, String orderId, String currencyType,
			double currencyAmount) {
		if (m_context == null) {
			LogUtil.w("setOrder Error: Null context! Did you call the method 'init'?");
			return;
		}
		if (CommonUtil.isNullOrEmpty(m_appKey)) {
			LogUtil.w("setOrder Error: Invalid appKey! Did you call the method 'init'?");
			return;
		}
		if (CommonUtil.isNullOrEmpty(orderId)) {
			LogUtil.w("setOrder Error: Invalid orderId! Upload setOrder data failed!");
			return;
		}
		if (CommonUtil.isNullOrEmpty(currencyType)) {
			LogUtil.w("setOrder Error: Invalid currencyType! Upload setOrder data failed!");
			return;
		}
		if (currencyAmount <= 0) {
			LogUtil.w("setOrder Error:  setOrder Error: param currencyAmount cannot <= 0! Upload setOrder data failed!");
			return;
		}
		CommonUtil.checkAccountAndRole(m_context, account, roleId);
		try{
			String api = API.ORDER;
			JSONObject obj = new JSONObject();
			obj.put("appKey", m_appKey);
			obj.put("aid", m_aid);
			obj.put("channel", m_channel);
			obj.put("uid", account);
			obj.put("roleId", roleId);
			obj.put("orderId", orderId);
			obj.put("currencyType", currencyType);
			obj.put("currencyAmount", currencyAmount);
			HttpNetworkUtil.post(m_context, api, obj, new TrackingHttpListener(m_context, "setOrder"));
		}catch (Exception e) {}
	}
	
	/**
	 * Posts to the same RECHARGE endpoint as setRechargeEnd, without payGoodsId. An empty
	 * paymentType is replaced with "FREE" and the call goes on. An empty orderId or currencyType,
	 * or an amount of 0 or below, stops the call.
	 */
	public static void setRechargeStart(String account, String roleId, String orderId,
			String paymentType, String currencyType, double currencyAmount) {
		if (m_context == null) {
			LogUtil.w("setPaymentStart Error: Null context! Did you call the method 'init'?");
			return;
		}
		if (CommonUtil.isNullOrEmpty(m_appKey)) {
			LogUtil.w("setPaymentStart Error: Invalid appKey! Did you call the method 'init'?");
			return;
		}
		if (CommonUtil.isNullOrEmpty(orderId)) {
			LogUtil.w("setPaymentStart Error: Invalid orderId! Upload setOrder data failed!");
			return;
		}
		if (CommonUtil.isNullOrEmpty(paymentType)) {
			LogUtil.w("setOrder Error: Invalid paymentType! Upload setOrder data failed!");
			// 默认值
			paymentType = PaymentTypeEnum.FREE.getPaymentType();
		}
		if (CommonUtil.isNullOrEmpty(currencyType)) {
			LogUtil.w("setPaymentStart Error: Invalid currencyType! Upload setOrder data failed!");
			return;
		}
		if (currencyAmount <= 0) {
			LogUtil.w("setPaymentStart Error:  setOrder Error: param currencyAmount cannot <= 0! Upload setOrder data failed!");
			return;
		}
		CommonUtil.checkAccountAndRole(m_context, account, roleId);
		try{
			JSONObject obj = new JSONObject();
			obj.put("appKey", m_appKey);
			obj.put("aid", m_aid);
			obj.put("channel", m_channel);
			obj.put("uid", account);
			obj.put("roleId", roleId);
			obj.put("orderId", orderId);
			obj.put("paymentType", paymentType);
			obj.put("currencyType", currencyType);
			obj.put("currencyAmount", currencyAmount);
			HttpNetworkUtil.post(m_context, API.RECHARGE, obj, new TrackingHttpListener(m_context, "setPaymentStart"));
		}catch(Exception e){}
	}

	/**
	 * 充值
	 * 
	 * @param account
	 *            账号
	 * @param roleId
	 *            角色id
	 * @param orderId
	 *            订单id
	 * @param payGoodsId
	 *            商品id
	 * @param paymentType
	 *            支付类型
	 * @param currencyType
	 *            货币类型
	 * @param currencyAmount
	 *            货币数量
	 */
	public static void setRechargeEnd(String account, String roleId, String orderId, int payGoodsId,
			String paymentType, String currencyType, double currencyAmount) {
		if (m_context == null) {
			LogUtil.w("setOrder Error: Null context! Did you call the method 'init'?");
			return;
		}
		if (CommonUtil.isNullOrEmpty(m_appKey)) {
			LogUtil.w("setOrder Error: Invalid appKey! Did you call the method 'init'?");
			return;
		}
		if (CommonUtil.isNullOrEmpty(orderId)) {
			LogUtil.w("setOrder Error: Invalid orderId! Upload setOrder data failed!");
			return;
		}
		if (CommonUtil.isNullOrEmpty(paymentType)) {
			LogUtil.w("setOrder Error: Invalid paymentType! Upload setOrder data failed!");
			// 默认值
			paymentType = PaymentTypeEnum.FREE.getPaymentType();
		}
		if (CommonUtil.isNullOrEmpty(currencyType)) {
			LogUtil.w("setOrder Error: Invalid currencyType! Upload setOrder data failed!");
			return;
		}
		if (currencyAmount <= 0) {
			LogUtil.w("setOrder Error:  setOrder Error: param currencyAmount cannot <= 0! Upload setOrder data failed!");
			return;
		}
		CommonUtil.checkAccountAndRole(m_context, account, roleId);
		try {
			String api = API.RECHARGE;
			JSONObject obj = new JSONObject();
			obj.put("appKey", m_appKey);
			obj.put("aid", m_aid);
			obj.put("channel", m_channel);
			obj.put("uid", account);
			obj.put("roleId", roleId);
			obj.put("orderId", orderId);
			obj.put("payGoodsId", payGoodsId);
			obj.put("paymentType", paymentType);
			obj.put("currencyType", currencyType);
			obj.put("currencyAmount", currencyAmount);
			HttpNetworkUtil.post(m_context, api, obj, new TrackingHttpListener(m_context, "setPaymentStart"));
		} catch (Exception e) {
		}
	}
}
