/*
 * Application subclass that, on start, stores itself and its application context in statics,
 * initializes the NetEase IM SDK with any saved login, and only in the main process sets up the UI
 * kit and a custom-notification observer. The observer reads the push payload's "app" and "type"
 * fields, builds a target Intent for the type, wraps it in a PendingIntent and hands it to
 * sendNotification, which posts a status-bar notification and vibrates. Providers supply user,
 * team and friend data from the SDK caches. Static helpers build a device identifier with a
 * persisted random fallback, and registered activities can be finished together.
 */
package com.valteza.doctor.Activity;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.valteza.doctor.Activity.PatientDetial.PatientDetialTHActivity;
import com.valteza.doctor.Activity.Usercentre.Authentication.AuthenticationActivity;
import com.valteza.doctor.Activity.Usercentre.MyPurse.MyPurseActivity;
import com.valteza.doctor.Activity.mvp.MainActivity;
import com.valteza.doctor.Bean.Token;
import com.valteza.doctor.R;
import com.valteza.doctor.Ui.cityList.CityBean;
import com.valteza.doctor.Utils.SharedPreferencesUtils;
import com.valteza.doctor.WYY.DemoCache;
import com.valteza.doctor.WYY.SessionHelper;
import com.valteza.doctor.WYY.SystemUtil;
import com.netease.nim.uikit.ImageLoaderKit;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.FriendDataCache;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.contact.ContactProvider;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;

import org.litepal.LitePalApplication;

public class GlobalParams extends LitePalApplication {

    /**
     * Set in onCreate; getInstance returns null before the application object has been created.
     */
    private static  GlobalParams instance;
	public static ArrayList<String> listPath=new ArrayList<String>();
	public static String PROXY_IP = "";
	public static int PROXY_PORT = 0;
	public static int WIN_WIDTH = 0;
	public static Context MAIN_CONTEXT = null;
	public static boolean isLocking = true;
	public static  String unread_message_count="";
	public static boolean success = false;
	public static int IMAGE_INDEX =0;//上传用到位置
	/**
	 * getContext returns null until onCreate has assigned this.
	 */
	private static Context context = null;
	/**
	 * Seeded once with the start time; its values become PendingIntent request codes so each
	 * notification gets its own PendingIntent.
	 */
	private static final Random random = new Random(System.currentTimeMillis());
	/**
	 * Fallback identifier shared by getDeviceId and getUUID; null until getUUID first runs.
	 */
	public static String uuid;

	public static ArrayList<CityBean> hotCityData = null;
	private NotificationManager manager;
	private Notification notification;
	private Vibrator mVibrator01;
	public  Vibrator mVibrator;
	public TextView mLocationResult;//原有位置显示
	public TextView logMsg,exit;
	public TextView trigger;
	/**
	 * Reused by every custom-notification event; it only carries the latest PendingIntent from
	 * building to sendNotification.
	 */
	private PendingIntent intent;
	@Override
	public void onCreate() {

		

		super.onCreate();
		instance=this;
		// Must come before NIMClient.init, because loginInfo reads SharedPreferences through this
		// static context.
		GlobalParams.context= getApplicationContext();
		// 初始化存在帐号信息的SharePreference
		DemoCache.setContext(this);
		// SDK初始化（启动后台服务，若已经存在用户登录信息， SDK 将完成自动登录）
		NIMClient.init(this, loginInfo(), options());
		// The SDK may start the application in additional processes; the notification manager, UI
		// kit and observer are created only when the process name equals the package name.
		if (inMainProcess()) {

			// Assigned only here, so sendNotification depends on being called from the
			// main-process observer below.
			manager = (NotificationManager) getContext().getSystemService(
					Context.NOTIFICATION_SERVICE);
			// 初始化UIKit模块
			initUIKit();

			// The true argument registers the listener; only P2P notifications whose payload has
			// "app" equal to "2" produce a status-bar notification.
			NIMClient.getService(MsgServiceObserve.class)
					.observeCustomNotification(new Observer<CustomNotification>() {
						@Override
						public void onEvent(CustomNotification message) {
							if (message.getSessionType() == SessionTypeEnum.P2P) {
								message.getContent();
								// Payload values go through Objects.toString(…, null), so a
								// missing key gives null, and the literal-first equals checks stay
								// null-tolerant.
								Map<String, Object> map = message.getPushPayload();
								if (map != null) {
									String prapp =Objects.toString(map.get("app"), null);
									if("2".equals(prapp)){//消息
										String prtype =Objects.toString(map.get("type"), null);
										// Type "1" opens MainActivity on tab 2; every branch takes
										// the text to show from the payload's "msg" key.
										if("1".equals(prtype)){
											String des = Objects.toString(map.get("msg"), null);
                                            Intent intent1 = new Intent(context,
                                                    MainActivity.class);
                                            intent1 .putExtra("CurrentTab", 2);//显示第二个tab（消息）
											// A random request code keeps this PendingIntent apart
											// from earlier ones; with FLAG_UPDATE_CURRENT, a
											// repeated code would overwrite an older
											// notification's extras with these.
											intent = PendingIntent.getActivity(getContext(),
													random.nextInt(), intent1,
													PendingIntent.FLAG_UPDATE_CURRENT);//通知栏点击跳转，刷新
											sendNotification(des, intent);
										}else if("2".equals(prtype)){//就医推送手机报
											String des = Objects.toString(map.get("msg"), null);
											// Types "2" and "7" both open the patient detail
											// screen, copying clientId, status, isSign, accId and
											// orderType (as isCallorpictury) from the payload; a
											// missing key becomes a null extra.
											Intent intent2 = new Intent(context,PatientDetialTHActivity.class);
											intent2.putExtra("clientId",Objects.toString(map.get("clientId"), null));
											intent2.putExtra("status",Objects.toString(map.get("status"), null));
											intent2.putExtra("isSign",Objects.toString(map.get("isSign"), null));
											intent2.putExtra("accId",Objects.toString(map.get("accId"), null));
                                            intent2.putExtra("isCallorpictury",Objects.toString(map.get("orderType"), null));//传送一个此参数给下一个页面，看拨号还是挂号; 1 咨询2 图文
											intent= PendingIntent.getActivity(getContext(),
													random.nextInt(), intent2,
													PendingIntent.FLAG_UPDATE_CURRENT);//通知栏点击跳转，刷新
											sendNotification(des, intent);
										}else if("3".equals(prtype)){
											//申请认证结果推送
											String des = Objects.toString(map.get("msg"), null);
											Intent intent3;
											String isPass = Objects.toString(map.get("isPass"), null);
											// isPass "3" opens MainActivity on tab 0 and "4" opens
											// the authentication screen, each also storing the
											// value through Token.setIsPass; any other value gets
											// an Intent with no target and leaves Token unchanged.
											if("3".equals(isPass)) {
												intent3 = new Intent(context, MainActivity.class);
												intent3.putExtra("CurrentTab", 0);
												Token.setIsPass("3");
											}else if("4".equals(isPass)){
												intent3 =new Intent(context,AuthenticationActivity.class);
												Token.setIsPass("4");
											}else{
												intent3 = new Intent();
											}
											intent= PendingIntent.getActivity(getContext(),
													random.nextInt(), intent3,
													PendingIntent.FLAG_UPDATE_CURRENT);//通知栏点击跳转，刷新
											sendNotification(des, intent);

										}else if("4".equals(prtype)){
											// Type "4" opens the purse screen with no extras.
											Intent intent4 = new Intent( context,MyPurseActivity.class);
											intent= PendingIntent.getActivity(context,
											random.nextInt(), intent4,
											PendingIntent.FLAG_UPDATE_CURRENT);
											String des = Objects.toString(map.get("msg"), null);
											sendNotification(des, intent);
										}else if("7".equals(prtype)){
											String des = Objects.toString(map.get("msg"), null);
											Intent intent7 = new Intent(context,PatientDetialTHActivity.class);
											intent7.putExtra("clientId",Objects.toString(map.get("clientId"), null));
											intent7.putExtra("status",Objects.toString(map.get("status"), null));
											intent7.putExtra("isSign",Objects.toString(map.get("isSign"), null));
											intent7.putExtra("accId",Objects.toString(map.get("accId"), null));
											intent7.putExtra("isCallorpictury",Objects.toString(map.get("orderType"), null));//传送一个此参数给下一个页面，看拨号还是挂号; 1 咨询2 图文
											intent= PendingIntent.getActivity(getContext(),
													random.nextInt(), intent7,
													PendingIntent.FLAG_UPDATE_CURRENT);//通知栏点击跳转，刷新
											sendNotification(des, intent);
										}else if("8".equals(prtype)){
											// Type "8" opens MainActivity on tab 1.
											Intent intent8 = new Intent( context,MainActivity.class);

											intent8 .putExtra("CurrentTab", 1);//显示第一个tab(任务)
											intent= PendingIntent.getActivity(context,
													random.nextInt(), intent8,
													PendingIntent.FLAG_UPDATE_CURRENT);//通知栏点击跳转，刷新
											String des = Objects.toString(map.get("msg"), null);
											sendNotification(des, intent);
										}
										else{
											String des = Objects.toString(map.get("msg"), null);
											// Unknown types still post the message, but with an
											// Intent that names no target.
											Intent intentsj = new Intent();
											intent = PendingIntent.getActivity(getContext(),
													random.nextInt(), intentsj,
													PendingIntent.FLAG_UPDATE_CURRENT);//通知栏点击跳转，刷新
											sendNotification(des, intent);
										}
									}
								}
							}
						}
					}, true);
		}
	}
	//通知栏以及震动提示
	private void sendNotification(String des,PendingIntent intent) {
		// 定义Notification的各种属性
		notification = new Notification();
		// Legacy public fields are filled first, then recoverBuilder carries them into a builder
		// that adds title, text and the tap intent.
		notification.icon = R.drawable.applogos; // 设置状态栏的通知图标
		notification.defaults = Notification.DEFAULT_SOUND; // 设置默认的提示音
		 notification.defaults |= Notification.DEFAULT_LIGHTS;//闪灯
		 notification.defaults |= Notification.DEFAULT_VIBRATE;//震动
		// Auto-cancel removes the notification once it is tapped.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.when = System.currentTimeMillis(); // 设置显示的时间
		String title = "滴滴医生";
		notification = Notification.Builder.recoverBuilder(getContext(), notification)
				.setContentTitle(title).setContentText(des).setContentIntent(intent).build();
		// A fixed id of 0 makes each new notification replace the previous one instead of
		// stacking.
		manager.notify(0, notification);
		mVibrator01 = (Vibrator) getContext()
				.getSystemService(Context.VIBRATOR_SERVICE);
		// Alternating off/on durations in milliseconds: wait 100, vibrate 10, pause 100, vibrate
		// 1000; repeat index -1 plays it once, in addition to DEFAULT_VIBRATE above.
		mVibrator01.vibrate(new long[] { 100, 10, 100, 1000 }, -1);
	}

	/**
	 * Hands the cache-backed infoProvider and contactProvider to the UI kit; onCreate calls this
	 * only in the main process.
	 */
	private void initUIKit() {
		// 初始化
		NimUIKit.init(this, infoProvider, contactProvider);

		// 会话窗口的定制初始化
		SessionHelper.init();
	}
	/**
	 * 判断当前app如果在主进程的话，为true，否则为false
	 *
	 * @return
	 */
	public boolean inMainProcess() {
		String packageName = getPackageName();
		String processName = SystemUtil.getProcessName(this);
		// A process whose name adds a suffix to the package name, such as a ":"-separated service
		// process, fails this equality and returns false.
		return packageName.equals(processName);
	}


	public static Context getContext(){
		return context;
	}

	

	

	// 如果返回值为 null，则全部使用默认参数
	private SDKOptions options() {
		// Notifications handled by the SDK open MainActivity with the app icon, the same config is
		// kept in DemoCache for the UI kit, SDK files go under external storage, and attachment
		// thumbnails are preloaded.
		SDKOptions options = new SDKOptions();

		// 如果将新消息通知提醒托管给SDK完成，需要添加以下配置。
		StatusBarNotificationConfig config = new StatusBarNotificationConfig();
		config.notificationEntrance = MainActivity.class; // 点击通知需要跳转到的界面
		config.notificationSmallIconId = R.drawable.applogos;

		options.statusBarNotificationConfig = config;
		DemoCache.setNotificationConfig(config); // 保存这份config，供UIKit中使用

		// 配置保存图片，文件，log等数据的目录
		String sdkPath = Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/nim";
		options.sdkStorageRootPath = sdkPath;

		// 配置是否需要预下载附件缩略图
		options.preloadAttach = true;

		// 用户信息提供者
		options.userInfoProvider = new UserInfoProvider() {
			@Override
			public UserInfo getUserInfo(String account) {
				return null;
			}

			@Override
			public int getDefaultIconResId() {
				return R.drawable.def_user;
			}

			@Override
			public Bitmap getTeamIcon(String teamId) {
				return null;
			}

			@Override
			public Bitmap getAvatarForMessageNotifier(String account) {
				return null;
			}

			@Override
			public String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType) {
				return null;
			}
		};

		return options;
	}

	// 如果已经存在用户登录信息，返回LoginInfo，否则返回null即可
	private LoginInfo loginInfo() {
		// Both the account and the token must be non-empty to count as a saved login; otherwise
		// null is passed to NIMClient.init.
		String account= SharedPreferencesUtils.getParam(context,"WYYaccountdoctor","");
		String token= SharedPreferencesUtils.getParam(context,"WYYtokendoctor","");
		if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
			// The cache keeps the account lower-cased while LoginInfo gets it unchanged, e.g.
			// "Doc01" is cached as "doc01".
			DemoCache.setAccount(account.toLowerCase());
			return new LoginInfo(account, token);
		} else {
			return null;
		}
	}

	private ContactProvider contactProvider = new ContactProvider() {
		@Override
		public List<UserInfoProvider.UserInfo> getUserInfoOfMyFriends() {
			List<NimUserInfo> nimUsers = NimUserInfoCache.getInstance().getAllUsersOfMyFriend();
			// Presized to the friend count; an empty cache result yields an empty list, not null.
			List<UserInfoProvider.UserInfo> users = new ArrayList<UserInfoProvider.UserInfo>(nimUsers.size());
			if (!nimUsers.isEmpty()) {
				users.addAll(nimUsers);
			}
			return users;
		}

		@Override
		public int getMyFriendsCount() {
			 return FriendDataCache.getInstance().getMyFriendCounts();
		}

		@Override
		public String getUserDisplayName(String account) {
			return NimUserInfoCache.getInstance().getUserDisplayName(account);
		}
	};

	/**
	 * 用户信息提供者。目前已经中已经缓存了群组、点对点会话中的用户资料，故不需要开发者自己提供
	 */
	private UserInfoProvider infoProvider = new UserInfoProvider() {

		@Override
		public UserInfo getUserInfo(String account) {
			UserInfo user = NimUserInfoCache.getInstance().getUserInfo(account);
			if (user == null) {
				// A cache miss starts a remote fetch with no callback and still returns null now;
				// a later call finds the user once the fetch has filled the cache.
				NimUserInfoCache.getInstance().getUserInfoFromRemote(account, null);
			}

			return user;
		}

		@Override
		public int getDefaultIconResId() {
			return R.drawable.def_user;
		}

		@Override
		public Bitmap getTeamIcon(String teamId) {
			// Only a BitmapDrawable can become the team icon; any other drawable type yields null.
			Drawable icon = getResources().getDrawable(R.drawable.nim_avatar_group);
			if (icon instanceof BitmapDrawable) {
				return ((BitmapDrawable) icon).getBitmap();
			}
			return null;
		}

		@Override
		public Bitmap getAvatarForMessageNotifier(String account) {
			// Goes through getUserInfo above, so a cache miss also starts the remote fetch and
			// gives no avatar this time.
			UserInfo user = getUserInfo(account);
			return (user != null) ? ImageLoaderKit.getNotificationBitmapFromCache(user) : null;
		}

		@Override
		public String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType) {
			String nick = null;
			// P2P uses the alias; Team prefers the team nickname and falls back to the alias;
			// other session types leave nick null, and empty results also become null.
			if (sessionType == SessionTypeEnum.P2P) {
				nick = NimUserInfoCache.getInstance().getAlias(account);
			} else if (sessionType == SessionTypeEnum.Team) {
				nick = TeamDataCache.getInstance().getTeamNick(sessionId, account);
				if (TextUtils.isEmpty(nick)) {
					nick = NimUserInfoCache.getInstance().getAlias(account);
				}
			}
			// 返回null，交给sdk处理。如果对方有设置nick，sdk会显示nick
			if (TextUtils.isEmpty(nick)) {
				return null;
			}

			return nick;
		}
	};

	private MessageNotifierCustomization messageNotifierCustomization = new MessageNotifierCustomization() {
		@Override
		public String makeNotifyContent(String nick, IMMessage message) {
			return null; // 采用sdk默认文案
		}

		@Override
		public String makeTicker(String nick, IMMessage message) {
			return null; // 采用sdk默认文案
		}
	};
//////////---------------activity manager

    public static void Logout() {

	}
	private List<Activity> activityList = new LinkedList<Activity>();
	public static GlobalParams getInstance() {
		return instance;
	}
	/**
	 * Returns the live list rather than a copy, so changes by callers affect exit.
	 */
	public List<Activity> getActivityList() {
		return activityList;
	}

	// Add Activity
	public void addActivity(Activity activity) {
		// Activities are only added here; nothing in this class removes them, so a finished
		// activity stays in the list.
		activityList.add(activity);
	}

	public void exit() {
		// Calls finish on every registered activity without clearing the list or ending the
		// process.
		for (Activity activity : activityList) {
			activity.finish();
		}
	}

	/**
	 * Wraps the whole text in a black foreground span; for an empty string the span runs from 0 to
	 * 0.
	 */
	public static SpannableStringBuilder errorMsg(String estring){
		int ecolor  = Color.BLACK;

		ForegroundColorSpan fgcspan= new ForegroundColorSpan(ecolor);

		SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
		ssbuilder.setSpan(fgcspan, 0 ,estring.length(),0);

		return ssbuilder;
	}
	public static String myphone(Context context){
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getLine1Number needs phone-state permission and can be null or empty when the SIM has no
		// number stored.
		String tel = tm.getLine1Number();
		return tel;
	}
	@Override
	public void onTerminate() {
		super.onTerminate();

	}

	/**
	 * 取得设备唯一号
	 *
	 * @param context
	 * @return
	 */
	public static String getDeviceId(Context context) {
		// The result always starts with "client" and then uses the first usable source: Wi-Fi MAC,
		// IMEI, SIM serial, or the persisted random id. Example: MAC AA:BB:CC:DD:EE:FF gives
		// "clientwifiaabbccddeeff", since colons are stripped and the whole string lower-cased;
		// the other sources keep their case.
		StringBuilder deviceId = new StringBuilder();
		// 渠道标志
		deviceId.append("client");
		try {
			// wifi mac地址
			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			// The MAC branch is skipped for an empty value or the shared placeholder, falling
			// through to the telephony sources.
			String wifiMac = info.getMacAddress();
			// 6.0 起系统对所有应用返回同一个占位 MAC，不能作设备号
			if (!TextUtils.isEmpty(wifiMac) && !"02:00:00:00:00:00".equals(wifiMac)) {
				deviceId.append("wifi");
				deviceId.append(wifiMac);
				return deviceId.toString().replace(":", "").toLowerCase();
			}
			// IMEI（imei）
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// The same TelephonyManager supplies the IMEI and then the SIM serial.
			String imei = tm.getDeviceId();
			if (!TextUtils.isEmpty(imei)) {
				deviceId.append("imei");
				deviceId.append(imei);
				return deviceId.toString();
			}
			// 序列号（sn）
			String sn = tm.getSimSerialNumber();
			if (!TextUtils.isEmpty(sn)) {
				deviceId.append("sn");
				deviceId.append(sn);
				return deviceId.toString();
			}
			// 如果上面都没有， 则生成一个id：随机码
			uuid = getUUID(context);
			if (!TextUtils.isEmpty(uuid)) {
				deviceId.append("id");
				deviceId.append(uuid);
				return deviceId.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception from the system services, such as a missing permission, falls back to
			// the random id; the builder then holds only "client", because each source is appended
			// just before its return.
			deviceId.append("id").append(getUUID(context));
		}

		// Reached only when getUUID also gives an empty value, leaving just "client".
		return deviceId.toString();
	}

	public static String getUUID(Context context) {

		// Checks the static field first, then the "uuid" preference, and otherwise creates a UUID
		// without hyphens (32 hex characters) and saves it so later launches reuse the same value.
		if (uuid == null || "".equals(uuid)) {
			// 随机码存入本地，重启后仍是同一个
			uuid = SharedPreferencesUtils.getParam(context, "uuid", "");
			if ("".equals(uuid)) {
				uuid = UUID.randomUUID().toString().replaceAll("-", "");
				SharedPreferencesUtils.setParam(context, "uuid", uuid);
			}
		}

		return uuid;

	}

}
