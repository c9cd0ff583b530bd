/*
 * Buffers LotteryEvent objects in memory and, when destroy is called, packs them into one JSON
 * batch stored in a private SharedPreferences file. Stored batches are posted by a background
 * thread and removed once the server answers HTTP 200. A single shared instance is used: init
 * should run first, on a thread with a Looper, because it sets the tag written into every batch
 * and schedules the first upload ten seconds later. The uploading flag keeps a second sendData
 * call from starting while a worker is still running.
 */
package com.netease.game.common.event;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;

import com.netease.game.common.context.AppConfig;
import com.netease.game.common.context.AppContext;
import com.netease.game.common.context.DeviceInfo;
import com.netease.game.common.document.LTRepository;
import com.netease.game.common.json.JsonSerializer;
import com.netease.game.common.types.LotteryEvent;
import com.netease.game.common.types.Server;
import com.netease.game.common.util.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

@Deprecated
public class LotteryEventWatcher {
	
	/**
	 * Name of the SharedPreferences file that holds pending batches; each key is the save time in
	 * milliseconds and each value is one JSON batch string.
	 */
	static final String INI_FILE_NAME = "cp_events";
	private static LotteryEventWatcher instance = new  LotteryEventWatcher();
	/**
	 * Events collected since the last saveData, which moves them into preferences and then clears
	 * this list.
	 */
	List<LotteryEvent> events = new ArrayList<LotteryEvent>();
	/**
	 * Sampling divisor for addEvent; with the initial value 1, every event is kept.
	 */
	private int rate = 1;
	private Random random = new Random();
	private String eventTag;
	public static final String EVENT_PAGE_OPEN = "page_open";
	public static final String EVENT_PAGE_CLOSE = "page_close";
	/**
	 * True while a worker thread is uploading; volatile because that worker clears it while other
	 * threads read it.
	 */
	private volatile boolean uploading = false;
	
	
	/**
	 * Produces "NTES(android <release>;<manufacturer> <model>;<width>*<height>)
	 * Lottery/<version>", leaving out the manufacturer and its trailing space when it is empty or
	 * "unknown".
	 */
	public String getUserAgent(){
		
		StringBuffer buffer = new StringBuffer();
		buffer.append("NTES(android ");
		buffer.append(android.os.Build.VERSION.RELEASE + ";");
		if (!"unknown".equals(Build.MANUFACTURER) && !Tools.isEmpty(Build.MANUFACTURER) ) {
			buffer.append(Build.MANUFACTURER + " ");
		}

		buffer.append(Build.MODEL + ";");
		DeviceInfo deviceInfo = AppContext.getInstance().getDeviceInfo();
		buffer.append(deviceInfo.getWidthPixels() + "*" + deviceInfo.getHeightPixels());
		buffer.append(") Lottery/" + LTRepository.GetVersion());
		return buffer.toString();
		
	}
	
	/**
	 * Synchronized so the empty-or-busy check and the setting of uploading happen as one step
	 * between callers; the actual posting runs on a new thread.
	 */
	private synchronized void sendData()
	{
		final SharedPreferences pref = AppContext.getInstance().getContext().getSharedPreferences(INI_FILE_NAME,Context.MODE_PRIVATE);
		final Map<String, ? > sendData = pref.getAll();
		if(sendData.size() == 0 || uploading){
			return;
		}
		uploading = true;
		
		new Thread(new Runnable() {
					@Override
					public void run() {
						Set<String> keys = sendData.keySet();
						for(String key : keys){
							Object value = sendData.get(key);
							if(value == null){
								SharedPreferences.Editor editor = pref.edit();
								editor.remove(key);
								editor.commit();
								continue;
							}
							// An entry is removed only after postData reports success, so failed
							// batches stay stored for the next sendData call.
							if(postData(value.toString())){
								SharedPreferences.Editor editor = pref.edit();
								editor.remove(key);
								editor.commit();
							}
						}
						uploading = false;
						
						//清理数据
						if(pref.getAll().size() > 10){
							SharedPreferences.Editor editor = pref.edit();
							editor.clear();
							editor.commit();
						}
					}
				}).start();

	}
	
	/**
	 * Empty data counts as success without touching the network, so such entries get removed.
	 * Otherwise the UTF-8 body is posted with a fresh client, and only status 200 returns true; an
	 * exception leaves httpcode at 0 and so returns false.
	 */
	private boolean postData(String data){
		boolean isOk = true;
		
		if(Tools.isEmpty(data)){
			return isOk;
		}
		
		int httpcode = 0;
		HttpClient client = createHttpClient();
		String url = "http://stats.example/analytics/page.html";
		HttpPost httpRequest = new HttpPost(url);
		try {
			byte[] dd = data.getBytes("utf-8");
			ByteArrayEntity byteEntity = new ByteArrayEntity(dd);
			httpRequest.setEntity(byteEntity);
			httpRequest.addHeader("Content-Type", "application/json");
			httpRequest.setHeader("User-Agent", getUserAgent());
			HttpResponse response = client.execute(httpRequest);
			httpcode = response.getStatusLine().getStatusCode();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Each call builds its own client, so shutting down its connection manager releases
			// the connection rather than leaving it open.
			client.getConnectionManager().shutdown();
		}
		
		if(httpcode != 200){
			isOk = false;
		}
		return isOk;
	}
	
	
	
	/**
	 * Sets 20-second connect and read timeouts and, when the device is on a WAP APN, routes
	 * requests through that APN's proxy host and port.
	 */
	private final HttpParams createHttpParams() {
		final HttpParams params = new BasicHttpParams();
		//设置链接超时，设置为20秒
		HttpConnectionParams.setConnectionTimeout(params, 20000);
		//设置Socket超时，设置为20秒
		HttpConnectionParams.setSoTimeout(params, 20000);
		DeviceInfo deviceInfo = AppContext.getInstance().getDeviceInfo();
		if (deviceInfo.isWapApn()) {
			Server server = deviceInfo.getApn().getProxyServer();
			HttpHost proxy = new HttpHost(server.getAddress(), server.getPort(), "http");
			params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		}
		return params;
	}

	
	
	/**
	 * Only the plain http scheme on port 80 is registered. Redirects are turned off, so a 3xx
	 * answer reaches postData as a non-200 code and counts as a failure.
	 */
	public final DefaultHttpClient createHttpClient() {
		final SchemeRegistry supportedSchemes = new SchemeRegistry();
		final SocketFactory sf = PlainSocketFactory
				.getSocketFactory();
		supportedSchemes.register(new Scheme("http", sf, 80));

		final HttpParams httpParams = createHttpParams();
		HttpClientParams.setRedirecting(httpParams, false);
		final ClientConnectionManager ccm = new ThreadSafeClientConnManager(
				httpParams, supportedSchemes);
		return new DefaultHttpClient(ccm, httpParams);
	}	
	
	public static LotteryEventWatcher getInstance() {
		return instance;
	}
	
	/**
	 * The tag is epoch seconds as a string, for example "1700000000", and it is shared by every
	 * batch saved until init runs again. The no-argument Handler binds to the calling thread's
	 * Looper and throws if that thread has none.
	 */
	public void init(){
		eventTag = "" + System.currentTimeMillis() / 1000;
		random = new Random();
		random.setSeed(System.currentTimeMillis());
		
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				sendData();
			}
		}, 10*1000);
		
	}
	
	public void  addEvent(LotteryEvent event ) {
		// When rate is 1 or less, every event is kept; otherwise an event is kept when
		// nextInt(rate) returns 0, so a rate of 4 keeps about one in four.
		if(!(rate > 1)  || random.nextInt(rate) == 0)
			events.add(event);
	}
	
	public void destroy(){
		// Saving first means the current in-memory batch is already stored when sendData reads the
		// file.
		saveData();
		sendData();
	}
	
	/**
	 * Builds one JSON object from the device id, a fixed app id, the OS release, the build, the
	 * tag and the serialized events. The events are serialized to a string and then parsed into a
	 * JSONArray. The list is cleared only after the commit, so an exception anywhere keeps the
	 * events for a later save.
	 */
	private void saveData(){
		if(events.size()==0)
			return;
		try {
			final SharedPreferences pref = AppContext.getInstance().getContext().getSharedPreferences(INI_FILE_NAME,Context.MODE_PRIVATE);
			SharedPreferences.Editor editor =pref.edit();
			
			DeviceInfo device = AppContext.getInstance().getDeviceInfo();
			AppConfig config = AppContext.getInstance().getAppConfig();
			JSONObject data = new JSONObject();
			data.put("u", device.getDeviceId());
			data.put("id", "cpandroid");
			data.put("o", android.os.Build.VERSION.RELEASE);
			data.put("v", config.build());
			data.put("t", eventTag);
			
			JSONArray ja = new JSONArray(JsonSerializer.getInstance().serialize(events));
			data.put("events", ja);
			String sendData = data.toString();
			
			// The key is the current time in milliseconds, so two saves in the same millisecond
			// would overwrite each other.
			editor.putString("" + System.currentTimeMillis(), ""+sendData);
			editor.commit();
			events.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
		

	}
}
