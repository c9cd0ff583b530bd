/*
 * Dispatches URIs to UI handlers in two layers. The first is a JSON config (UIConfigModel) mapping
 * schemes and hosts to plugins and fallback web addresses; the second is a list of UIRouter
 * objects kept in descending priority order. The constructor registers a HostUIRouter at -1000 and
 * starts parseConfig on a background thread, so uiconfig stays null until that thread finishes.
 * refreshOnlineConfig may later replace it from the network. Both writers lock on this instance,
 * but openUri and verifyUri read uiconfig without locking.
 */
package com.netease.game.publicserviceimpl;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.caipiao.publicservice.UIBusService;
import com.netease.caipiao.publicservice.UIRouter;
import com.netease.game.common.context.AppContext;
import com.netease.game.common.json.JsonSerializer;
import com.netease.game.common.util.PluginUtils;
import com.netease.game.common.util.Tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class UIBusServiceImpl implements UIBusService{

	/**
	 * register keeps this list sorted with higher priorities first; the priorities map holds each
	 * router's value for that comparison.
	 */
	List<UIRouter> uiRouters = new ArrayList<UIRouter>(10);
	HashMap<UIRouter, Integer> priorities = new HashMap<UIRouter, Integer>();
	
	Context context;
	UIConfigModel uiconfig;
	
	public UIBusServiceImpl(Context context) {
		this.context = context;
		parseConfig();
		UIRouter hostUiRouter = new HostUIRouter();
		register(hostUiRouter, -1000);
	}
	
	
	public void refreshOnlineConfig() {
		Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				String url = "https://static.example/swdp/plugin/caipiao/uibusconfig.json?t=";
				if (AppContext.getInstance().getAppConfig().isTesting()) {
					url = "https://static.example/swdp/plugin_test/caipiao/uibusconfig.json?t=";
				}
				// Integer division by 10000 makes the query value change once every ten seconds:
				// 123,456,789 ms gives 12345.
				url += System.currentTimeMillis() / 10000;
				try {
					URL turl = new URL(url);
					URLConnection connection = turl.openConnection();
					connection.setConnectTimeout(20000);
					InputStream in = connection.getInputStream();
					String json = Tools.readJsonFile(in);
					byte[] data = json.getBytes("utf-8");
					in.close();
					
					UIConfigModel remoteConfig = JsonSerializer.getInstance().deserialize(
							json, UIConfigModel.class);
					synchronized (UIBusServiceImpl.this) {
					// A downloaded config replaces the current one only when it parses and its ver
					// is greater. The file is written before uiconfig is assigned, so a write
					// failure leaves the old config in place.
					if ((null != remoteConfig) && 
							(null == uiconfig || remoteConfig.ver > uiconfig.ver)) {
					    File config = new File(context.getFilesDir(), "uiconfig.data");
					    FileOutputStream out = new FileOutputStream(config);
					    try {
					        out.write(data);
					    } finally {
					        out.close();
					    }
					    uiconfig = remoteConfig;
					}
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
				
			}
		});
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
	}
	
	private void parseConfig() {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				synchronized (UIBusServiceImpl.this) {
					try {
					    File config = new File(context.getFilesDir(), "uiconfig.data");
					    
						UIConfigModel localConfig = null;
					    // If the saved file parses to null, localConfig stays null and the bundled
					    // asset wins below.
					    if (config.exists()) {
					    	FileInputStream in = new FileInputStream(config);
					    	String json = Tools.readJsonFile(in);
					    	in.close();
					    	localConfig = JsonSerializer.getInstance().deserialize(json, UIConfigModel.class);
					    	if (localConfig != null)
						    	uiconfig = localConfig;
					    }
					    
						InputStream in = context.getAssets().open("uibusconfig.json");
						String json = Tools.readJsonFile(in);
						byte[] data = json.getBytes("utf-8");
						in.close();
						
						UIConfigModel assetConfig = JsonSerializer.getInstance().deserialize(json, UIConfigModel.class);
						// The bundled uibusconfig.json overwrites the saved file only when its ver
						// is greater. For example, a saved ver 3 with an asset ver 2 keeps the
						// saved config, while an asset ver 4 replaces it.
						if (null != assetConfig && (localConfig == null ||
										assetConfig.ver > localConfig.ver)) {
						    FileOutputStream out = new FileOutputStream(config);
						    try {
						        out.write(data);
						    } finally {
						        out.close();
						    }
						    uiconfig = assetConfig;
						}
						
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		thread.start();
	}
	
	@Override
	public boolean openUri(String url, Bundle bundle) {
		if (!TextUtils.isEmpty(url)) {
			Uri uri = Uri.parse(url);
			return openUri(uri, bundle);
		} else
			return true;
	}

	@Override
	public boolean openUri(Uri uri, Bundle bundle) {
		if (uri == null)
			return true;
		String scheme = uri.getScheme();
		String host = uri.getHost();

		String wap = null;
		// A config entry matches on the exact scheme and on the host being a key of hosts, or on
		// any host when hosts is null. The last match's host value becomes the fallback web
		// address. The scan stops at the first match whose plugin check passes, after starting
		// that plugin.
		if (uiconfig != null && uiconfig.routers != null) {
			for (UIConfigModel.UIRouterModel model : uiconfig.routers) {
				if (scheme != null && scheme.equals(model.scheme)
						&& (model.hosts == null || model.hosts
								.containsKey(host))) {
					if (model.hosts != null)
						wap = model.hosts.get(host);
					if (PluginUtils.checkPluginStatus(model.pluginId, false)) {
						PluginUtils.startPlugin(model.pluginId, false);
						break;
					}
				}
			}
		}

		// Routers are tried in priority order, and the first whose verifyUri and openUri both
		// succeed ends the call.
		for (UIRouter temp : uiRouters) {
			if (temp.verifyUri(uri)) {
				if (temp.openUri(uri, bundle)) {
					return true;
				}
			}
		}
		// The fallback address is used only if it begins with "http" in any letter case. It is
		// reopened through the string overload, which lets HostUIRouter send it to the web view.
		if (!TextUtils.isEmpty(wap) && wap.toLowerCase(Locale.US).startsWith("http"))
			return openUri(wap, bundle);
		else
			return false;
	}

	@Override
	public boolean verifyUri(Uri uri) {
    	String scheme = uri.getScheme();
    	String host = uri.getHost();
    	String wap = null;
    	if (uiconfig != null && uiconfig.routers != null) {
	    	for (UIConfigModel.UIRouterModel model : uiconfig.routers) {
	    		// Any matching config entry counts the URI as supported, whether or not its plugin
	    		// is available.
	    		if (scheme != null && scheme.equals(model.scheme) &&
	    				(model.hosts == null || model.hosts.containsKey(host))) {
	        		if (model.hosts != null)
	        			wap = model.hosts.get(host);
	        		// 本地支持
	        		return true;
	    		}
	    	}
    	}
    	
		for (UIRouter temp : uiRouters) {
			if (temp.verifyUri(uri)) {
				return true;
			}
		}
		return (!TextUtils.isEmpty(wap) && wap.toLowerCase(Locale.US).startsWith("http"));
	}

	@Override
	public void register(UIRouter router) {
		register(router, 0);
	}

	@Override
	public void unregister(UIRouter router) {
		for (int i=0;i<uiRouters.size();i++) {
			if (router == uiRouters.get(i)) {
				uiRouters.remove(i);
				priorities.remove(router);
				return;
			}
		}
	}

	@Override
	public void register(UIRouter router, int priority) {
		// i counts the leading routers with a strictly higher priority, so a new router goes
		// before existing ones of equal priority. For example, with [5, 0, -1000], registering at
		// 0 inserts at index 1, giving [5, new 0, 0, -1000].
		int i = 0;
		for (UIRouter temp : uiRouters) {
			Integer tp = priorities.get(temp);
			if (tp != null && tp > priority)
				i++;
			else 
				break;
		}
		uiRouters.add(i, router);
		priorities.put(router, priority);
	}
}
