package com.netease.game.common.context;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.netease.caipiao.publicservice.AppInfoService;
import com.netease.caipiao.publicservice.EventWatcherService;
import com.netease.caipiao.publicservice.LotteryService;
import com.netease.caipiao.publicservice.UIBusService;
import com.netease.game.common.document.LTRepository;
import com.netease.game.common.image.LocalImageManager;
import com.netease.game.common.requests.LoginRequest;
import com.netease.game.common.util.IntentUtils;
import com.netease.game.publicserviceimpl.AppInfoServiceImpl;
import com.netease.game.publicserviceimpl.LotteryServiceImpl;
import com.netease.urs.auth.URSAuth;

import org.osgi.framework.BundleContext;
import org.spark.apkplug.framework.FrameworkFactory;

import java.io.File;
import java.util.List;

/**
 * The application: holds the preferences and the process-wide login/foreground flags.
 */
public class Lottery extends Application {
	private static boolean binding;
	private static boolean isActive;

	private Preference preference;
	private boolean periodsStopped;

	@Override
	public void onCreate() {
		super.onCreate();
		AppContext context = AppContext.getInstance();
		context.setContext(this);
		preference = new Preference(this);
		LTRepository.init(this);
		IntentUtils.initAction(getPackageName());
		context.setSession(preference.getSession());
		LocalImageManager.setPath(getCacheDir().getPath() + File.separator);
		URSAuth.init(this);
		context.initUIBus(this);
		context.getOnlineConfig().init(this);
		BundleContext system = FrameworkFactory.getInstance().start(this).getSystemBundleContext();
		system.registerService(AppInfoService.class.getName(), new AppInfoServiceImpl(), null);
		system.registerService(LotteryService.class.getName(), new LotteryServiceImpl(), null);
		system.registerService(UIBusService.class.getName(), context.getUIBusService(), null);
		system.registerService(EventWatcherService.class.getName(), context.getEventWatcher(), null);
		PeriodManager.getInstance().init(this);
		PeriodManager.getInstance().start();
		AwakeService.registerAwakeService(this);
		if (!PushService.isPushBinded(this)) {
			PushService.register(this, null);
		}
	}

	public Preference getPreference() {
		return preference;
	}

	/**
	 * Logs in again with the stored URS token, if there is one. The data goes to Lua (AppContext's register
	 * callback); action, when given, is broadcast afterwards for a screen waiting on the login.
	 */
	public void autoLogin(String action, int luaFuncId) {
		if (URSAuth.getInstance().getCachedToken() == null) {
			return;
		}
		LoginRequest request = new LoginRequest(this);
		request.setLuaFuncId(luaFuncId);
		request.loginByToken();
		if (action != null) {
			sendBroadcast(new Intent(action));
		}
	}

	/** Whether this login/register binds a third-party account (the login then sends type=1). */
	public static void setBinding(boolean b) {
		binding = b;
	}

	public static boolean getBinding() {
		return binding;
	}

	public static void setIsActive(boolean active) {
		isActive = active;
	}

	/** True when this app's process is the foreground one. */
	public static boolean isAppOnForeground(Context context) {
		if (context == null) {
			return false;
		}
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo p : processes) {
				if (p.processName.equals(context.getPackageName())) {
					return p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		return false;
	}

	/** bMute != 0 takes the music focus for a while (other players pause); 0 gives it back. */
	public static void audioFocus(Context context, String name, int bMute) {
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if (bMute != 0) {
			am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
		} else {
			am.abandonAudioFocus(null);
		}
	}

	/** An activity of the app came to the front: restart the period countdown or refresh it. */
	public void onResume() {
		setIsActive(true);
		PeriodManager periods = PeriodManager.getInstance();
		if (periodsStopped) {
			periodsStopped = false;
			periods.start();
		} else if (periods.isNeedRefresh()) {
			periods.updateAllPeriod();
		}
	}

	/** An activity stopped: when the app left the foreground, stop the countdown and flush events. */
	public void onStop() {
		if (!isAppOnForeground(this)) {
			setIsActive(false);
			PeriodManager.getInstance().stop();
			periodsStopped = true;
			AppContext.getInstance().getEventWatcher().dumpEvents(this);
		}
	}
}
