/*
 * Holds app-wide identity values in static fields. init fills package name, app key, version,
 * version code and channel from manifest meta-data and a stored preference, and the getters return
 * them with fixed fallbacks when a field is empty. The remaining setters hold product, game, API
 * and host values that init never touches. Values tied to packageName, version or channel are set
 * only by init, so getters called before it see null fields.
 */
package com.netease.game.common.document;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.netease.game.common.context.AppContext;
import com.netease.game.common.context.AppLog;
import com.netease.game.common.context.DeviceInfo;
import com.netease.game.common.types.Version;
import com.netease.game.common.util.Tools;

import java.util.Hashtable;
import java.util.Map;

public class LTRepository {
	static final public int API_LEVEL = 10;
	static String appId = null;
	static String channel = null;
	static String curChannel = null;	//当前使用的渠道号
	static String version = null;
	static String versionCode = null;
	static String apiLevel = null;
	static String product = null;
	static String gameId = null;
	static String subMobileType = null;
	static String apiVer = null;
	static String pushType = null;
	static String host = null;
	
	static String packageName = null;
	
	//各个产品包的productId设置
	private static Map<String, String> packageNameMap = new Hashtable<String, String>();
	
	static {
		// Gives getProductIdByPacName a product ID per known package; any package not listed falls
		// back to game_win3 there.
		packageNameMap.put("com.netease.caipiao", "caipiao_client");
		packageNameMap.put("com.netease.caipiaolede", "android_lede_cp");

		packageNameMap.put("com.netease.cp_game", "cp_game");
		packageNameMap.put("com.netease.cp_master", "cp_master");
		packageNameMap.put("com.netease.cp_pro", "cp_pro");
		packageNameMap.put("com.netease.cp_live", "cp_live");
		packageNameMap.put("com.netease.cp_news", "cp_news");
		packageNameMap.put("com.netease.cp_super", "cp_super");
	}

	/**
	 * Any exception, such as toString on a missing meta-data key, is caught and ignored, so fields
	 * assigned after the failing step keep their earlier values.
	 */
	public static void init(Context context){
		try {
			packageName = context.getPackageName();
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			appId = ai.metaData.get("APPKEY").toString();
			version = ai.metaData.get("VERSION").toString();
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode = "" + pi.versionCode;
			
			// Cuts at the first dot found from index 2 on, keeping major.minor: 3.12.5 finds index
			// 4 and becomes 3.12, 3.1.5 becomes 3.1, and 3.1 has no such dot and stays as is.
			int index = version.indexOf('.', 2);
			if(index > 2) {
				version = version.substring(0, index);
			}
			
			channel = Tools.getChannel(context);
			if(TextUtils.isEmpty(channel)) {
				channel = ai.metaData.get("Channel").toString();
			}
			// curChannel keeps the channel detected for this build, before a stored value replaces
			// channel below.
			curChannel = channel;
			
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
			String channelKey = "com.netease.caipiao.common.d.a.channel";
			// A channel saved by an earlier run wins over the detected one and is written back
			// below, so once stored it stays in effect across runs that detect a different
			// channel.
			channel = pref.getString(channelKey, channel);
			if (Tools.isEmpty(channel)) {
				channel = "netease";
			}
			System.out.println("channel="+channel);

			SharedPreferences.Editor ed = pref.edit();
			ed.putString(channelKey, channel);
			ed.commit();

		} catch (Exception e) {
		}
	}
	
	public static String getApiLevel() {
		return Tools.isEmpty(apiLevel) ? String.valueOf(API_LEVEL) : apiLevel;
	}
	public static void setApiLevel(String apiLevel) {
		LTRepository.apiLevel = apiLevel;
	}

	public static String getProduct() {
		return Tools.isEmpty(product) ? "game_win3" : product;
	}

	public static void setProduct(String product) {
		LTRepository.product = product;
	}

	public static String getGameId() {
		return gameId;
	}

	public static void setGameId(String gameId) {
		LTRepository.gameId = gameId;
	}

	public static String getSubMobileType() {
		return subMobileType;
	}

	public static void setSubMobileType(String subMobileType) {
		LTRepository.subMobileType = subMobileType;
	}

	public static String getApiVer() {
		return Tools.isEmpty(apiVer) ? "1.1" : apiVer;
	}
	public static void setApiVer(String apiVer) {
		LTRepository.apiVer = apiVer;
	}

	public static String getPushType() {
		return pushType;
	}
	public static void setPushType(String pushType) {
		LTRepository.pushType = pushType;
	}

	public static String getHost() {
		return host;
	}
	public static void setHost(String host) {
		LTRepository.host = host;
	}
	
	/**
	 * Returns the trimmed version from init, or "unknown" if init failed before reading it or it
	 * was set empty.
	 */
	public static String GetVersion() {
		return Tools.isEmpty(version) ? "unknown" : version;
	}
	
	public static void setVersion(String vs) {
		version = vs;
	}
	
	/**
	 * Changes only the in-memory value; the preference is not updated, so the next init restores
	 * the stored channel.
	 */
	public static void setChannel(String channel) {
		LTRepository.channel = channel;
	}
	
	public static String getApiVersion() {
		return "1.1";
	}
	
	/**
	 * Returns null for an empty version; otherwise the version needs at least two numeric
	 * dot-separated parts, or indexing and parseInt throw. 3.12 yields major 3 and minor 12 with
	 * no build, while 3.12.5 from setVersion also gets build 5.
	 */
	public static Version GetTVersion() {
		Version tvs = null;
		if (!Tools.isEmpty(version)) {
			tvs = new Version();
			String r[] = version.split("\\.");
			tvs.setMajor(Integer.parseInt(r[0]));
			tvs.setMinor(Integer.parseInt(r[1]));
			if (r.length > 2) {
				tvs.setBuild(Integer.parseInt(r[2]));
			}
			AppLog.debug("GetTVersion", tvs.getMajor() + "." + tvs.getMinor());
		}
		return tvs;
	}
	
	
	
	public static String GetMobileType() {
		return "android";
	}
	
	/**
	 * Writes the fixed default into the field when empty, so later calls skip the check;
	 * getCurChannel does the same for the detected channel.
	 */
	public static String GetChannel() {
		if (Tools.isEmpty(channel)) {
			channel = "netease";
		}
		return channel;
	}

    public static String getCurChannel() {
        if (Tools.isEmpty(curChannel)) {
            curChannel = "netease";
        }
        return curChannel;
    }

	public static String GetAppId() {
		return appId;
	}

	public static boolean isLede(){
	    return "com.netease.caipiaolede".equals(packageName);
    }

	/**
	 * 获取不同应用包的 productId
	 * @return productId
	 */
	public static String getProductIdByPacName() {
		// packageName stays null until init runs, and Hashtable.get throws NullPointerException
		// for a null key, so this lookup needs init first.
		String productId = packageNameMap.get(packageName);
		if(TextUtils.isEmpty(productId)) {
			productId = "game_win3";
		}
		return productId;
	}

    public static String getProductId(){
        return "game_win3";
    }
	
	public static String getVersionCode() {
		return versionCode;
	}
	
	/**
	 * Produces NTES(android release;manufacturer model;width*height) Lottery/version_versionCode,
	 * for example ending 1080*1920) Lottery/3.12_312.
	 */
	public static String getUserAgent() {
		StringBuilder ua = new StringBuilder();

		ua.append("NTES(");
		ua.append("android");
		ua.append(" ");
		ua.append(Build.VERSION.RELEASE);
		ua.append(";");
		// Manufacturer and its trailing space are dropped when Build reports it as unknown or
		// empty, leaving just the model.
		if (!Build.UNKNOWN.equals(Build.MANUFACTURER) && !Tools.isEmpty(Build.MANUFACTURER)) {
			ua.append(Build.MANUFACTURER);
			ua.append(" ");
		}
		ua.append(Build.MODEL);
		ua.append(";");
		DeviceInfo info = AppContext.getInstance().getDeviceInfo();
		ua.append(info.getWidthPixels());
		ua.append("*");
		ua.append(info.getHeightPixels());
		ua.append(")");

		ua.append(" Lottery");
		ua.append("/");
		ua.append(GetVersion());
		ua.append("_");
		// versionCode is null before init, and StringBuilder then appends the text null.
		ua.append(getVersionCode());
		return ua.toString();
	}
	
}
