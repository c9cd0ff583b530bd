/*
 * Main game activity: it sets up the engine screen, in-app billing, plugins, feedback and
 * analytics, and it exposes static methods that Lua calls through Cocos2dxLuaJavaBridge. Most
 * bridge methods take a Lua function id, switch to the UI thread for Android work, then switch to
 * the GL thread to answer Lua. On that thread they call the function and release it. Some ids are
 * not answered at once. They are parked in AppContext or ShareManager and answered later from
 * lifecycle or SDK callbacks, with -1 meaning that nothing is waiting. Every static bridge method
 * reads mInstance, so onCreate must run before any of them.
 */
package org.cocos2dx.lua;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.anysdk.framework.PluginWrapper;
import com.common.ntesfeedback.publicservice.FeedbackService;
import com.common.ntesfeedback.publicservice.OnMessageListener;
import com.game.googleplay.util.IabHelper;
import com.game.googleplay.util.IabResult;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.netease.game.common.activities.AvatarActivity;
import com.netease.game.common.activities.NickNameActivity;
import com.netease.game.common.activities.WebViewActivity;
import com.netease.game.common.context.AppContext;
import com.netease.game.common.context.AppLog;
import com.netease.game.common.context.Lottery;
import com.netease.game.common.document.LTRepository;
import com.netease.game.common.types.UserSession;
import com.netease.game.common.json.JsonSerializer;
import com.netease.game.common.util.PluginUtils;
import com.netease.game.common.util.Tools;
import com.netease.game.common.util.WXUtils;
import com.netease.game.common.util.base64.Base64;
import com.netease.game.login.LoginTools;
import com.netease.game.login.QQLoginService;
import com.netease.game.login.ThirdPartyLogin;
import com.netease.game.pay.PayParamsBean;
import com.netease.game.pay.PayUtils;
import com.netease.game.share.ShareManager;
import com.netease.gamewin3.overseas.R;
import com.netease.pushcenter.host.PushCenterManager;
import com.netease.tech.analysis.MobileAnalysis;
import com.netease.urs.auth.URSAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;
import java.util.zip.GZIPOutputStream;

import org.apache.http.Header;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.osgi.framework.ServiceReference;

public class AppActivity extends Cocos2dxActivity implements View.OnClickListener, ShareManager.ShareCallback
{
	/**
	 * Set in onCreate before anything else runs there. The static bridge methods reach the
	 * activity through this field, and they fail with a null pointer if called before it is set.
	 */
	private static AppActivity mInstance = null;

	static String hostIPAdress = "0.0.0.0";

	/**
	 * Public key handed to IabHelper when billing setup starts in onCreate.
	 */
	String base64EncodedPublicKey =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAg+baGOVIOzVoZnR4pK+5my5YnjMtZZ8cwSzAXp+bKjyP6N8cUq4tpczqrZ/IDjFg7Zw+P2IuvK5LthE65ey5wJTLV/nKfHezbxGyvmwZC5USDGdE4p45sgBhLpOqigGie27uFhoteIRGsPSKjAYrGnFCQQ5ProziPRqzPCPD5uqqcxlw2kPYqF60cy8/6OWnsrQ78xZ+48E1RxRELRB42/jZvKoCvk2dJMT1nuxykMSVaMCE6eUOnzGNu3dlYXVMGipjzNwGpBzkCMaLTc+yIf7xHKsQlHHPGa2ZKg37+EOG5b0xefR/CiTzcsA+2kouW4X6Q5bH1zUj7zaHYmCxTQIDAQAB";
    IabHelper mHelper;
    /**
     * Version string reported to Lua by getAppVersion when the package lookup fails.
     */
    private static String unknownVersion = "0.0";
	public static AppActivity getInstance()
	{
		return mInstance;
	}

	/**
	 * Native engine query that chooses between sensor landscape and sensor portrait in onCreate.
	 */
	private static native boolean nativeIsLandScape();
	/**
	 * Native engine query. When true, onCreate checks for a Wi-Fi or Ethernet connection and
	 * offers to open Wi-Fi settings if there is none.
	 */
	private static native boolean nativeIsDebug();

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Published first so that callbacks and bridge calls started during the rest of setup can
		// already find the instance.
		mInstance = this;
		if(AppActivity.nativeIsLandScape()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
		// Keeps the display from sleeping while the game window is in front.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		if(nativeIsDebug()) {
			// isNetworkConnected counts only Wi-Fi and Ethernet, so a device that is on mobile
			// data alone still gets this dialog.
			if(!isNetworkConnected()) {
				AlertDialog.Builder b = new AlertDialog.Builder(this);
				b.setTitle("Warning");
				b.setMessage("Please open WIFI for debuging...");
				b.setPositiveButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
						// Choosing OK opens Wi-Fi settings and then ends the whole process, not
						// just this activity. Cancel only dismisses the dialog.
						finish();
						System.exit(0);
					}
				});
				b.setNegativeButton("Cancel", null);
				b.setCancelable(true);
				b.show();
			}
		}


	    // Read here, while the activity is a usable Context, so that the static getLocalIpAddress
	    // can answer later without one.
	    hostIPAdress = getHostIpAddress();
	    mHelper = new IabHelper(this, base64EncodedPublicKey);
        // The setup result is only logged, whether it succeeded or failed. No purchase flow in
        // this class waits on it.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Log.d("googleplay", "Problem setting up In-app Billing: " + result);
            }
        });

		PluginWrapper.init(this);
		startFeedbackService();

		UserSession us = AppContext.getInstance().getSession();
		String userAccount = null;
		if (us != null)
		{
			userAccount = us.getAccount();
		}
		// When there is no session, userAccount stays null and ""+null passes the four-letter text
		// "null" as the account.
		MobileAnalysis.getInstance().init(this, AppContext.getInstance().getDeviceInfo().getDeviceId(),""+userAccount, "" , "google_play");
		MobileAnalysis.getInstance().startSession(this);

		ShareManager.getInstance().setContext(this);
	}
	
	/**
	 * Starts the feedback plugin, keeps its service object in feedbackService, and forwards
	 * unread-message counts to Lua. The null check makes repeat calls do nothing once the service
	 * has been obtained.
	 */
	private void startFeedbackService()
	{
		if (feedbackService == null) {
			String packageName = "com.common.ntesfeedback";
			org.osgi.framework.Bundle bundle = PluginUtils.startPlugin(this, packageName, false);
			if (bundle != null) {
				// The service is looked up by the interface's class name in the plugin bundle's
				// registry. The reference is released right after the object is fetched, but the
				// object stays in feedbackService.
				ServiceReference sr = bundle.getBundleContext().getServiceReference(FeedbackService.class.getName());
				feedbackService = (FeedbackService) bundle.getBundleContext().getService(sr);
				feedbackService.setServiceTel(null);
				bundle.getBundleContext().ungetService(sr);
			}

			if(feedbackService != null) {
				UserSession us = AppContext.getInstance().getSession();
				feedbackService.start(getApplicationContext(), us.getAccount(), LTRepository.getUserAgent(), new OnMessageListener() {
					@Override
					public void onReceiveMsg(int count) {
						// Only positive counts reach Lua. The call is queued on the GL surface so
						// that it runs on the thread that owns the Lua state. A count of 3, for
						// example, is sent to the global App2LuaBridgeCall as the Lua table text
						// {call="unreadFBMessageCount",count=3}.
						if (count > 0) {
							Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
								@Override
								public void run() {
									Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("App2LuaBridgeCall", "{call=\"unreadFBMessageCount\",count="+count+"}");
								}
							});
						}
					}
				});
			}
		}
	}
	
	/**
	 * Feedback service obtained from the plugin. It stays null if the plugin bundle could not be
	 * started.
	 */
	FeedbackService feedbackService;
	
	
    /**
     * Copies the request parameters supplied by Lua into LTRepository's static settings. Each
     * argument is checked with Tools.isEmpty, and an empty one leaves the value already stored in
     * LTRepository unchanged, so Lua can update a single field by passing blanks for the rest.
     */
    public static void setHTTPPublicParams(String apiLevel, String product, String gameId, String mobileType, String subMobileType, String version , String channel , String apiVer ,
										   String pushType , String host, int luaFuncId){

		if (!Tools.isEmpty(version))
		{
			LTRepository.setVersion(version);
		}
        if (!Tools.isEmpty(apiLevel))
        {
            LTRepository.setApiLevel(apiLevel);
        }
        if (!Tools.isEmpty(product))
        {
			LTRepository.setProduct(product);
        }
        if (!Tools.isEmpty(gameId))
		{
			LTRepository.setGameId(gameId);
		}
        if (!Tools.isEmpty(subMobileType))
        {
			LTRepository.setSubMobileType(subMobileType);
        }
		if (!Tools.isEmpty(version))
		{
			LTRepository.setVersion(version);
		}
		if (!Tools.isEmpty(channel))
		{
			LTRepository.setChannel(channel);
		}
		if (!Tools.isEmpty(apiVer))
		{
			LTRepository.setApiVer(apiVer);
		}
		if (!Tools.isEmpty(pushType))
		{
			LTRepository.setPushType(pushType);
		}
		if (!Tools.isEmpty(host))
		{
			LTRepository.setHost(host);
		}
    }

    /**
     * Sends a Lua error text to the analytics service on the UI thread. Any exception is printed
     * and swallowed, so a failed upload never reaches the game.
     */
    public static void uploadErrorLog(final String errorStr, int luaFuncIdErrorLog)
    {
		mInstance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try{

					MobileAnalysis.getInstance().sendErrorLog(errorStr);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
    }
    
    /**
     * Ends the app by killing its own process. If killProcess throws, it falls back to System.exit
     * with status -1.
     */
    public static void systemExit()
    {
    	AppLog.info("systemExit", "systemExit");
    	try {
    		android.os.Process.killProcess(android.os.Process.myPid());    //获取PID 
    	} catch (Exception e) {
    		AppLog.info("systemExit", "systemExit->failed");
    		e.printStackTrace();
    		System.exit(-1);
    	}
    }

	/**
	 * Opens the feedback plugin's screen, with a bundle flag that turns off its FAQ view.
	 */
	public static void callFeedback(int luaFuncIdFeedback)
	{
		mInstance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AppLog.info("callFeedback", "callFeedback");
				Bundle bundle = new Bundle();
				bundle.putBoolean("data_show_faq", false);

				PluginUtils.startPlugin(Cocos2dxActivity.getContext(), "com.common.ntesfeedback", true, bundle);

			}
		});
	}

	/**
	 * Answers Lua with the installed versionName, or with unknownVersion if the package manager
	 * cannot find this package. The release follows the try/catch, so the Lua function is freed on
	 * both paths.
	 */
	public static void getAppVersion(final int luaFuncId)
	{
		AppActivity.getInstance().runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge luaj = new Cocos2dxLuaJavaBridge();
				try
				{
					PackageManager manager = getContext().getPackageManager();
					String packageName =getContext().getPackageName();
					getContext().getPackageManager();
					PackageInfo info = manager.getPackageInfo(packageName, 16384);

					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFuncId, info.versionName);

				}catch (PackageManager.NameNotFoundException exception){
					exception.printStackTrace();
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFuncId, unknownVersion);
				}

				 Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFuncId);
			}
		});
	}
	/**
	 * Writes a guest login into the shared session. If any of the three strings is null, the call
	 * returns without changing the session. State 1 is the value onPayActivity also writes, and
	 * userLogout resets it to 0.
	 */
	public static void setTouristLogin(String userId, String userToken, String accountId, int tag)
	{
		if(userId == null || userToken == null || accountId == null)
		{
			return;
		}
		AppLog.info("setTouristLogin", "Tag->setTouristLogin success");
		
		UserSession s = AppContext.getInstance().getSession();
		s.setUserId(userId);
		s.setUserToken(userToken);
		s.setAccount(accountId);
		s.setState(1);
	}
	/**
	 * LoginTools is created lazily and shared with startLogin and startRegister. The Lua id goes
	 * into AppContext, not into the login call, so whatever code finishes the login has to read it
	 * from there.
	 */
	public static void autoLogin(int luaFuncIdAutoLogin)
	{
		if (loginS == null)
		{
			loginS = new LoginTools(mInstance);
		}
		AppContext.getInstance().setLuaFuncIdLogin(luaFuncIdAutoLogin);
		mInstance.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				loginS.loginByToken(false);
			}
		});
	}
	/**
	 * Runs on the calling thread. It clears every session field, deletes the cached auth token,
	 * and always answers "success".
	 */
	public static void userLogout(int luaFuncIdLogout)
	{
		Cocos2dxLuaJavaBridge luaj = new Cocos2dxLuaJavaBridge();
		// 重置session data
		UserSession s = AppContext.getInstance().getSession();
		s.setState(0);
		s.setUserId(null);
		s.setUserToken(null);
		s.setAccount(null);
		// 删除UR sdk本地缓存
		URSAuth.getInstance().delCachedToken();
		
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFuncIdLogout, "success");
		Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFuncIdLogout);
	}

	/**
	 * Compares the day-of-year stored by setDateDistance with today's. For example, a stored 45
	 * and a current 46 give "different", while equal numbers give "same".
	 */
	public static void getDateDistance(final int luaFuncId)
	{
		Cocos2dxLuaJavaBridge luaj = new Cocos2dxLuaJavaBridge();
		int oldValue = AppContext.getInstance().getDayDistance();
		int newValue = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
		if (newValue - oldValue != 0)
		{
			Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFuncId, "different");
		}
		else
		{
			Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFuncId, "same");
		}
		
		Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFuncId);
	}
	
	/**
	 * Stores today's day-of-year for later getDateDistance checks. The difference from the old
	 * value is only logged.
	 */
	public static void setDateDistance()
	{
		Calendar.getInstance().getTime();
		int oldValue = AppContext.getInstance().getDayDistance();
		int value = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
		int distance = value - oldValue;
		AppLog.info("distance", distance+"");
		AppContext.getInstance().setDayDistance(value);
	}
	
	public static void getDeviceId(final int luaFuncIdDeviceId)
	{
		AppActivity.getInstance().runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge luaj = new Cocos2dxLuaJavaBridge();
				String deviceId = AppContext.getInstance().getDeviceInfo().getDeviceId();
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFuncIdDeviceId, deviceId);
				Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFuncIdDeviceId);
			}
		});
	}
	
	/**
	 * Turns the push manager's boolean into the string "1" or "0" for Lua.
	 */
	public static void isXiaomi(final int luaFuncIdIsXiaomi)
	{
		AppActivity.getInstance().runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge luaj = new Cocos2dxLuaJavaBridge();

				String isXiaomi = "0";
				if (PushCenterManager.getInstance().isXiaomi()) {
					isXiaomi = "1";
				}
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFuncIdIsXiaomi, isXiaomi);

				Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFuncIdIsXiaomi);
			}
		});
	}
	
	
	public static void getDeviceToken(final int luaFuncIdDeviceToken)
	{
		AppActivity.getInstance().runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge luaj = new Cocos2dxLuaJavaBridge();

				String deviceToken = PushCenterManager.getInstance().getPushToken(AppContext.getInstance().getContext(), AppContext.getInstance().getContext().getPackageName());
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFuncIdDeviceToken, deviceToken);

				Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFuncIdDeviceToken);
			}
		});
	}
	
	/**
	 * The channel answer is a fixed string, whatever the build or store.
	 */
	public static void getChannel(final int luacb){
		AppActivity.getInstance().runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge luaj = new Cocos2dxLuaJavaBridge();
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luacb, "google_play");
				Cocos2dxLuaJavaBridge.releaseLuaFunction(luacb);
			}
		});
	}
	
	/**
	 * Does nothing; the Lua id is ignored.
	 */
	public static void setLogoutCallback(int luaFuncIdLogout){
	}
	
	/**
	 * Always answers "0".
	 */
	public static void isThirdchannel(final int luacb)
	{
		AppActivity.getInstance().runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge luaj = new Cocos2dxLuaJavaBridge();
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luacb, "0");
				Cocos2dxLuaJavaBridge.releaseLuaFunction(luacb);
			}
		});
	}
	
	/**
	 * Builds a query-string style description of the device and hands it to Lua on the GL thread.
	 * Any of the three sysfs/proc reads that fails with an IOException leaves its field empty
	 * instead of stopping the report.
	 */
	public static void getPhoneInfo(final int luacb)
	{
		AppActivity.getInstance().runOnGLThread(new Runnable() {
			@Override
			public void run() {
				//cpu info
		    	String mCpuMHZ = "";
		    	try {
		    		// cpuinfo_max_freq holds kHz, so the division below gives MHz. For example,
		    		// "1800000" becomes "1800".
		    		String args[] = {"/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"};
		            ProcessBuilder cmd = new ProcessBuilder(args);
		            Process process = cmd.start();
		            
		            BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()));
		            try {
		            String line = br.readLine();
		            if (line != null)
		            {
		            	int i = Integer.parseInt(line);
		            	i = i/1000;
		            	mCpuMHZ = i + "";
		            }
		            } finally {
		            	br.close();
		            	process.destroy();
		            }
		    	} catch (IOException e) {
		    		e.printStackTrace();
		    	}
		    	
		        String mCoreCount = "";

		    	//cat /sys/devices/system/cpu/kernel_max
		        try {
		            // kernel_max holds the highest CPU index, so one is added to get a count. For
		            // example, "7" becomes "8".
		            String args[] = {"/system/bin/cat", "/sys/devices/system/cpu/kernel_max"};
		            ProcessBuilder cmd = new ProcessBuilder(args);
		            Process process = cmd.start();
		            
		            BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()));
		            try {
		            String line = br.readLine();
		            if (line != null)
		            {
		            	int i = Integer.parseInt(line) + 1;
		            	mCoreCount = i + "";
		            }
		            } finally {
		            	br.close();
		            	process.destroy();
		            }
		    	} catch (IOException e) {
		    		e.printStackTrace();
		    	}
		    	//cat /proc/cpuinfo
		    	String mCpuName = "";
		    	try {
		            String args[] = {"/system/bin/cat", "/proc/cpuinfo"};
		            ProcessBuilder cmd = new ProcessBuilder(args);
		            Process process = cmd.start();
		            
		            BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()));
		            try {
		            String line;
		            while ((line = br.readLine()) != null) {
		            	// The split is limited to two parts around the first colon and the
		            	// whitespace after it. For example, "Hardware\t: ExampleChip" gives
		            	// "Hardware\t" and "ExampleChip", and the first part passes the startsWith
		            	// test. The loop stops at the first such line.
		            	String[] array = line.split(":\\s+", 2);
		            	if(array[0] != null && array[0].startsWith("Hardware"))
		            	{
		            		mCpuName = array[1];
		            		break;
		            	}
		            }
		            } finally {
		            	br.close();
		            	process.destroy();
		            }
		    	} catch (IOException e) {
		    		e.printStackTrace();
		    	}
		    	
		    	String mGPUName = "";
		    	
		    	String url = "device_model=";
		    	// The model field joins six values with '#'. The GPU name is always empty, so the
		    	// string ends with a trailing '#'.
		    	url += android.os.Build.MANUFACTURER + "#" + android.os.Build.MODEL + "#" + mCpuName + "#" + mCoreCount + "#" + mCpuMHZ + "#" + mGPUName;
		        url += ("&device_height=");
		        url += (AppActivity.getInstance().getWindowManager().getDefaultDisplay().getHeight());
		        url += ("&device_width=");
		        url += (AppActivity.getInstance().getWindowManager().getDefaultDisplay().getWidth());
		        url += ("&os_ver=");
		        url += (Build.VERSION.RELEASE);
		        url += ("&mac_addr=");
		        WifiManager wifi = (WifiManager) AppActivity.getInstance().getSystemService(Context.WIFI_SERVICE); 
		        String wifiMac = wifi.getConnectionInfo().getMacAddress();
		        url += (wifiMac);
		        url += ("&udid=");
		        url += (Settings.Secure.getString(AppActivity.getInstance().getContentResolver(),"android_id"));
		        url += ("&isp=");
		        TelephonyManager localTelephonyManager = (TelephonyManager)AppActivity.getInstance().getSystemService("phone");
				url += (localTelephonyManager.getSubscriberId());
		        url += ("&network=");
		        
		        String networkType = "";
		    	ConnectivityManager connectivity = (ConnectivityManager) AppActivity.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo info = connectivity.getActiveNetworkInfo();
				if (info != null) {
					// Mobile data is reported as "3g" whatever its generation. Any type other than
					// mobile or Wi-Fi, and no active network, both leave the value empty.
					if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
						networkType = "3g";
					} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
						networkType = "wifi";
					}
				}
		        url += (networkType);
		        url += ("&deviceId=");
				String deviceId = AppContext.getInstance().getDeviceInfo().getDeviceId();
				url += (deviceId);
		        
		        // Passing -1 builds the string but sends nothing and releases nothing.
		        if (luacb != -1)
				{
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luacb, url);
					Cocos2dxLuaJavaBridge.releaseLuaFunction(luacb);
				}
			}
		});
	}
	public static void onSetting(int luaFuncId)
	{
	}
	
	/**
	 * The binding flag is true only for the exact string "1" and false for any other value. The
	 * login itself runs on the UI thread with the shared LoginTools.
	 */
	public static void startLogin(final String name, final String passwd, String isBind,  int luaFuncId)
	{
		if (loginS == null)
		{
			loginS = new LoginTools(mInstance);
		}

		if(isBind.equals("1")){

			Lottery.setBinding(true);
		}else{
			Lottery.setBinding(false);
		}

		AppContext.getInstance().setLuaFuncIdLogin(luaFuncId);
		mInstance.runOnUiThread(new Runnable() {

			@Override  
			public void run()
			{
				loginS.login(name, passwd);
			}
		});
	}
	/**
	 * Answers Lua with "0&" followed by "1" or "0" for whether the WX app is installed. For
	 * example, when it is installed the answer is "0&1". The QQ check is computed but does not
	 * change the answer.
	 */
	public static void wxIsInstall(String name, final int funcID)
	{
		AppContext.getInstance().setLuaFuncIdThirdTool(funcID);
		mInstance.runOnUiThread(new Runnable() {
			@Override public void run() {
			
				String retStr = "0&";
				boolean qqinstall = false;
				boolean wxinstall = false;
			
				Context mAppContext = AppActivity.getInstance().getApplicationContext();
				QQLoginService qqService = new QQLoginService(mAppContext, AppActivity.getInstance());
				if (qqService != null) {
					qqinstall = qqService.isSupportSSOLogin();
				}
			
				IWXAPI wxApi = WXAPIFactory.createWXAPI(AppActivity.getInstance(), WXUtils.getAppId());
				if (wxApi != null) {
					wxinstall = wxApi.isWXAppInstalled();
				}
			
				if (wxinstall) {
					retStr += "1";
				} else {
					retStr += "0";
				}
			
				final String str = retStr;
				// The id is read back from AppContext instead of using the parameter, so the
				// answer goes to whatever id is stored when this runnable runs. A stored -1 means
				// no answer is sent.
				final int funcID = AppContext.getInstance().getLuaFuncIdThirdTool();
				if (funcID != -1) {
					AppActivity.getInstance().runOnGLThread(new Runnable() {
						@Override
						public void run() {
							Cocos2dxLuaJavaBridge luaj = new Cocos2dxLuaJavaBridge();
							luaj.callLuaFunctionWithString(funcID, str);
							luaj.releaseLuaFunction(funcID);
						}
					});
				}
			}
		});
	}
	
	public static void onBind(int funcCB)
	{
	}
	
	/**
	 * Records the binding flag and the Lua id, then starts ThirdPartyLogin with logintype "wx".
	 * That activity is expected to pick up the id stored in AppContext.
	 */
	public static void wxLogin(String name,String isBind, final int funcID)
	{
		if(isBind.equals("1")){

			Lottery.setBinding(true);
		}else{
			Lottery.setBinding(false);
		}

		AppContext.getInstance().setLuaFuncIdLogin(funcID);
		Intent intent = new Intent(mInstance, ThirdPartyLogin.class);
		intent.putExtra("logintype", "wx");
		mInstance.startActivity(intent);
	}
	
	/**
	 * Same flow as wxLogin, but with logintype "qq".
	 */
	public static void qqLogin(String name,String isBind, final int funcID)
	{
		if(isBind.equals("1")){

			Lottery.setBinding(true);
		}else{
			Lottery.setBinding(false);
		}

		AppContext.getInstance().setLuaFuncIdLogin(funcID);
		Intent intent = new Intent(mInstance, ThirdPartyLogin.class);
		intent.putExtra("logintype", "qq");
		mInstance.startActivity(intent);
	}
	
	/**
	 * Unlike startLogin, this calls register directly on the bridge's thread, without switching to
	 * the UI thread.
	 */
	public static void startRegister(String isBind, int luaFuncId)
	{
		if (loginS == null)
		{
			loginS = new LoginTools(mInstance);
		}

		if(isBind.equals("1")){

			Lottery.setBinding(true);
		}else{
			Lottery.setBinding(false);
		}

		AppContext.getInstance().setLuaFuncIdRegister(luaFuncId);
		loginS.register();
	}
	
	/**
	 * Sends one game-log string as a gzip-compressed, Base64-encoded form field. The preparation
	 * in onPreExecute runs on the UI thread, before doInBackground runs on a worker thread.
	 */
	static class UploadTask extends AsyncTask<Void, Integer, Integer> {

		UploadTask(String upStr)
		{
			this.upStr = upStr;
		}

		String upStr;
		private RequestParams params;

		@Override
		protected void onPreExecute() {
			// getBytes with no argument uses the platform's default charset.
			ByteArrayInputStream bais = new ByteArrayInputStream(upStr.getBytes());
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try {
				compress(bais, baos);
				byte[] output = baos.toByteArray();
				
				//压缩后编码为base64
				String content = Base64.encodeBase64String(output);

				//HTTPPOST添加字段
				params = new RequestParams();
				// Both values go into the form body as ordinary fields. The HTTP client sets its
				// own request headers.
				params.put("Content-Length", content.length());
				params.put("body", content);

				baos.flush();
				baos.close();
				bais.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Integer doInBackground(Void... ps) {
			// SyncHttpClient blocks this worker thread until the request ends. Because the
			// handlers below are empty and parseResponse returns null, both the outcome and the
			// response body are dropped.
			SyncHttpClient client = new SyncHttpClient();
			String url = "https://mt.analytics.game.example/game_log";
			client.post(url, params, new BaseJsonHttpResponseHandler()
            {

                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response)
                {

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse)
                {

                }

                @Override
                protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable
                {
					return null;
				}
            });

			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progress)
		{

		}

		@Override
		protected void onPostExecute(Integer result)
		{

		}
	}

	/**
	 * Gzips the whole input stream into os, reading 64 KiB at a time until read returns -1. finish
	 * writes the gzip trailer, and close then also closes os. For that reason callers must not
	 * write more to os afterwards, though a ByteArrayOutputStream can still be read with
	 * toByteArray.
	 */
	public static void compress(InputStream is, OutputStream os) throws Exception {
		GZIPOutputStream gos = new GZIPOutputStream(os);
		int count;
		byte data[] = new byte[64 * 1024];
		while ((count = is.read(data, 0, 64 * 1024)) != -1) {
			gos.write(data, 0, count);
		}
		gos.finish();
		gos.flush();
		gos.close();
	}
	
	public static void uploadEvent(final String name, final String param, String ext,int luaFuncId) throws Exception
	{
		mInstance.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				MobileAnalysis.getInstance().addEvent(name,param,ext);

			}
		});
	}

	/**
	 * Ends the analytics session. onDestroy ends it too, so it may be ended twice.
	 */
	public static void onExit(int luaFuncId) throws Exception {
		MobileAnalysis.getInstance().endSession(getInstance());
	}

	/**
	 * Each call starts a new UploadTask. Nothing answers Lua, and luaFuncId is unused.
	 */
	public static void uploadGameLog(String upStr , int luaFuncId) throws Exception{
		new UploadTask(upStr).execute();

	}

	/**
	 * Opens the password-recovery web page in WebViewActivity, with a localized title and the
	 * landscape flag set.
	 */
	public static void regetpasswd(){
		Intent intentT = new Intent(mInstance, WebViewActivity.class);
		intentT.putExtra("url", "https://reg.game.example/reg/reg_mob2_retake_pw.jsp");
		intentT.putExtra("title", mInstance.getString(R.string.forget_password_title));
		intentT.putExtra("single_top", false);
		intentT.putExtra("isLandscape", true);
		mInstance.startActivity(intentT);
	}
	
	public static void closeIME(){
		InputMethodManager imm = (InputMethodManager) mInstance.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Throws if no view has focus, because getCurrentFocus then returns null.
		imm.hideSoftInputFromWindow(mInstance.getCurrentFocus().getWindowToken(), 0);
	}

	/**
	 * The Lua id goes both into the intent and into AppContext, so NickNameActivity or later code
	 * can reply by either route.
	 */
	public static void changeNickNameFunc(String oldNickName,String gender,int luaFuncChangNickNameID)
	{
		Intent intent = new Intent(mInstance, NickNameActivity.class);
		intent.putExtra("changeNickName", true);
		intent.putExtra("oldNickName",oldNickName);
		intent.putExtra("oldGender",gender);
		intent.putExtra("luaFuncId",luaFuncChangNickNameID);
		AppContext.getInstance().setLuaFuncIdsetNickName(luaFuncChangNickNameID);
		mInstance.startActivity(intent);
	}
	


	public static void audioFocus(final String name,final int bMute)
	{
		mInstance.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				Lottery.audioFocus(mInstance,name,bMute);
			}
		});
	}

	/**
	 * time is the vibration length in milliseconds, widened from int to the long that Vibrator
	 * expects.
	 */
	public static void vibrate(final String name,final int time)
	{
		mInstance.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				Vibrator v = (Vibrator)mInstance.getSystemService(AppActivity.VIBRATOR_SERVICE);
				v.vibrate(time);
			}
		});
	}

	
	/*
     * update user avatar
     * 
     */
    public static void updateAvatar(String userID, String userToken, String optype, final int luaFuncId)
    {
    	AppLog.info("", "Tag->updateAvatar: "+luaFuncId);

    	// The Lua id travels in the intent under luaFuncIdUpdateAvatar. Unlike changeNickNameFunc,
    	// nothing here stores it in AppContext.
    	Intent intent = new Intent(mInstance, AvatarActivity.class);
    	intent.putExtra("isUpdateAvatar", true);
    	intent.putExtra("optype", optype);
    	intent.putExtra("userID", userID);
    	intent.putExtra("userToken", userToken);
    	intent.putExtra("luaFuncIdUpdateAvatar", luaFuncId);
		mInstance.startActivity(intent);
    }

    /**
     * Only the cookie argument reaches any call; uid is just logged.
     */
    public static void uploadAccountInfo(String uid, String access_token, String cookie , int funid){
		AppLog.info("uploadAccountInfo", "Tag->" + uid);

        setCookie(cookie);

    }
    
    public static void setCookie(String cookie)
    {
    	   
		String domain = "game.example";
        // The leading dot in Domain makes the session cookie apply to the domain and all its
        // subdomains, for pages opened in WebView screens.
        String value = "NTES_SESS=" + cookie + ";" + "Path=/;" + "Domain=." + domain + ";";

        AppActivity.getInstance();
        // CookieSyncManager.getInstance throws unless createInstance has run first, so this call
        // has to come before the sync below.
        CookieSyncManager.createInstance(AppActivity.getContext());

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(domain, value);
        CookieSyncManager.getInstance().sync();
    }

    public static void exitProgram()
    {
    	Log.i("AppActivity", "exitProgram");
    	System.exit(0);
    }

    /**
     * Only stores the id. onPayFailed reads it on the next onResume and answers "fail" if it is
     * still set.
     */
    public static void payVerification(int luaFuncIdPayVerify)
	{
		AppContext.getInstance().setLuaFuncIdPayVerify(luaFuncIdPayVerify);
	}

	/**
	 * Registers the Lua function that the instance onScreenStateChange calls with "on" or "off" on
	 * every resume and pause.
	 */
	public static void onScreenStateChange(int callcbid)
	{
		AppContext.getInstance().setScreenChangeCB(callcbid);
	}

	/**
	 * Starts the unified pay screen. The extra order fields go into paramsMap, and the session is
	 * overwritten with the given user, token and account in logged-in state 1 first.
	 */
	public static void onPayActivity(String productName, String price, String wybMoney, String orderId , String userId , String userToken , String accountId , String payQuick , int productId) 
	{
		
		Log.i("AppActivity", "onPayActivity");
		HashMap<String,String> paramsMap = new HashMap<String,String>();
		paramsMap.put("amount",price);
		paramsMap.put("orderId",orderId);
		paramsMap.put("productId",String.valueOf(productId));
		paramsMap.put("QuickPay",payQuick);

		UserSession s = AppContext.getInstance().getSession();
		s.setUserId(userId);
		s.setUserToken(userToken);
		s.setState(1);
		s.setAccount(accountId);
		
		PayParamsBean payParamsBean = new PayParamsBean();
		payParamsBean.setOrderTitle(productName);
		payParamsBean.setOrderPrice(price);
		payParamsBean.setWybMoney(wybMoney);
		payParamsBean.setCouponUsable(false);
		payParamsBean.setNeedPeriod(false);
		payParamsBean.setPath("orderPay.html");
		payParamsBean.setParams(paramsMap);
		PayUtils.startPayUnited(getContext(), payParamsBean);
	}

	/**
	 * Returns true only when the active network is Wi-Fi, or Ethernet where the SDK defines that
	 * type. It returns false when there is no connectivity service, no active network, or the
	 * network is mobile data.
	 */
	private boolean isNetworkConnected() {
		boolean retval = true;


		ConnectivityManager connMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connMgr != null) {
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

			ArrayList<Integer> networkTypes = new ArrayList<Integer>();
			networkTypes.add(ConnectivityManager.TYPE_WIFI);
			try {
				// TYPE_ETHERNET is looked up by reflection since older SDKs lack it
				int TYPE_ETHERNET = ConnectivityManager.class.getDeclaredField("TYPE_ETHERNET").getInt(null);
				networkTypes.add(TYPE_ETHERNET);
			} catch (NoSuchFieldException nsfe) {
			} catch (IllegalAccessException iae) {
				throw new RuntimeException(iae);
			}

			if(networkInfo != null && networkTypes.contains(networkInfo.getType())) {
				retval = true;
			} else {
				retval = false;
			}
		} else {
			retval = false;
		}
		return retval;
	}

	/**
	 * WifiInfo keeps the IPv4 address with the first octet in the lowest byte, so the bytes are
	 * read from low to high. For example, 0x6401A8C0 gives 192.168.1.100. The & 0xff after each
	 * shift drops any sign bits that the arithmetic shift carries in.
	 */
	public String getHostIpAddress() {
		WifiManager wifiMgr = (WifiManager)getSystemService(WIFI_SERVICE);
		WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
		int ip = wifiInfo.getIpAddress();

		String ipString = (ip & 0xff) + "."
				+ (ip >> 8 & 0xff) + "."
				+ (ip >> 16 & 0xff) + "."
				+ (ip >> 24 & 0xff);

		return ipString;
	}

	public static String getLocalIpAddress() {
	    String ipString = hostIPAdress;
	    return ipString;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Results are passed on to the plugin framework so that SDK activities started through it
		// get their replies.
		PluginWrapper.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning to the activity counts as a failed payment if a pay-verification id is still
		// stored. The id is then reset to -1, so each stored id gets "fail" at most once.
		onPayFailed();

		PluginWrapper.onResume();

		onScreenStateChange("on");
		
	}

	@Override
	public void onPause() {
		
		
		// Lua hears "off" before the plugins and the engine pause.
		onScreenStateChange("off");
		
		PluginWrapper.onPause();
		super.onPause();
		
	}

	@Override
	public void onDestroy() {

		MobileAnalysis.getInstance().endSession(this);
		super.onDestroy();

		// The billing helper is disposed after the analytics session ends and the superclass is
		// destroyed. Setting it to null stops a second dispose.
		if (mHelper != null)
			mHelper.dispose();
		mHelper = null;

	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onNewIntent(final Intent intent) {
		PluginWrapper.onNewIntent(intent);
		super.onNewIntent(intent);
	}
	
	@Override
	public void onClick(View arg0) {
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;

		// Back ends the process at once. It does not finish the activity or leave the decision to
		// Lua.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.i("onKeyDown", "exit");
			System.exit(0);
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}

    private void onPayFailed() {
		// Queued on the GL surface because the Lua function must be called on the engine's thread.
		// The id is read there, not when the event is queued.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				int luaFuncId = AppContext.getInstance().getLuaFuncIdPayVerify();
				if(luaFuncId != -1) {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFuncId, "fail");
					Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFuncId);
					AppContext.getInstance().setLuaFuncIdPayVerify(-1);
				}
			}
		});
	}
    
    /**
     * LoginTools shared by autoLogin, startLogin and startRegister. It is created on first use
     * with mInstance.
     */
    private static LoginTools loginS;
    // 获取平台等对象
    public static void getAvailablePlatforms(final int luaFuncId) {
        // The id is parked in ShareManager and read back on the UI thread, so a later call that
        // replaces it before this runs takes the answer instead.
        ShareManager.getInstance().setLuaFuncId(luaFuncId);
        mInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The platform ids are serialized to a JSON array string for Lua.
                Vector<Integer> array = ShareManager.getInstance().getAvailablePlatforms();
                final String str = JsonSerializer.getInstance().serialize(array);
                final int funcID = ShareManager.getInstance().getLuaFuncId();

	            if (funcID != -1)
	            {
	                AppActivity.getInstance().runOnGLThread(new Runnable() {
	                    @Override
	                    public void run() {
	                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(funcID, str);
	                        Cocos2dxLuaJavaBridge.releaseLuaFunction(funcID);
	                    }
	                });
	            }
            }
        });
    }

    // 分享
    public static void share(final String jsonString, final int luaFuncId)
    {

        // Parks the Lua id in ShareManager. The result comes back through onShareManagerCallback,
        // not from this method.
        ShareManager.getInstance().setLuaFuncId(luaFuncId);
        mInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = JsonSerializer.getInstance().deserialize(jsonString, HashMap.class);
                // The activity is passed twice, as the context and as the ShareCallback that
                // receives the result.
                ShareManager.getInstance().share(map, AppActivity.getInstance(), AppActivity.getInstance());

            }
        });
    }

    @Override
    public void onShareManagerCallback(ShareManager shareManager, int shareCode, String errorDesc) {
        // The reply is a JSON object with shareCode and errorDesc keys, sent on the GL thread, and
        // the function is then released. An id of -1 means nobody is waiting, so nothing is sent.
        final int funcID = shareManager.getLuaFuncId();
        if (funcID != -1)
        {
            final HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("shareCode", shareCode);
            map.put("errorDesc", errorDesc);
            final String str = JsonSerializer.getInstance().serialize(map);
            Log.d("share", str);
            getInstance().runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(funcID, str);
                    Cocos2dxLuaJavaBridge.releaseLuaFunction(funcID);
                }
            });
        }
    }

    private void onScreenStateChange(String sta) {
        int funid = AppContext.getInstance().getScreenChangeCB();
        if (funid != -1)
        {
            final String tmpSta = sta;
            final int tmpfunid = funid;
            getInstance().runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    // The function is not released here, so the same registered id can be called
                    // again on every later resume and pause.
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(tmpfunid, tmpSta);
                }
            });
        }
    }

}
