/*
 * Sends HTTP GET or form POST requests described by HttpRequestData through one Apache HttpClient
 * built per instance, and returns the body stream of a 200 response. Construction builds that
 * client with http and https schemes, a 30 s connect timeout, a 120 s read timeout, redirects off
 * and, on a WAP APN, the APN's proxy. Each executeHttpRequest call adds the request's own headers
 * and then the instance's extra headers, runs the request, and records statusCode and length on
 * the instance, so those getters describe the last call. A session cookie from the reply is
 * written back into the HttpRequestData for the next request. Timeouts, non-200 codes and other
 * failures leave as three distinct checked exceptions.
 */
package com.netease.game.urs.net;

import android.content.Intent;

import com.netease.game.urs.util.AppLog;
import com.netease.game.urs.util.DeviceInfo;
import com.netease.game.urs.util.Tools;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpEngine {
	
	private static final String TAG = HttpEngine.class.getName();
	/**
	 * Extra headers sent with every request of this instance until reset clears them; putting a
	 * key again overwrites its earlier value.
	 */
	private HashMap<String, String> headers = new HashMap<String, String>();
	private static final int TIMEOUT = 30000;
	/**
	 * Content length of the last 200 reply; -1 until then, and negative when the server gives no
	 * length.
	 */
	long length = -1;
	private int timeoutMs = TIMEOUT;
	Intent intent;
	private HttpClient httpClient;
	int statusCode = -1;

	public long getLength() {
		return length;
	}

	public static HttpEngine create() {
		return new HttpEngine();
	}

	private HttpEngine() {
		httpClient = createHttpClient();
	}

	public void addHeader(String key, String value) {
		headers.put(key, value);
	}

	public void reset() {
		headers.clear();
	}

	/**
	 * Only the socket read timeout of the existing client changes; the 30 s connect timeout set at
	 * construction stays. E.g. setTimoutMs(5000) makes a stalled read fail after 5 s with
	 * NetworkTimeoutException instead of after 120 s.
	 */
	public void setTimoutMs(int timoutMs) {
		this.timeoutMs = timoutMs;
		httpClient.getParams().setIntParameter(
				"http.socket.timeout", timeoutMs);
	}
	
	public InputStream executeHttpRequest(HttpRequestData requestData)
			throws NetworkTimeoutException, NetworkErrorException, ServerErrorException {
		
		InputStream in = null;
		System.currentTimeMillis();
		// A null or blank URL sends nothing and returns null without throwing, so callers must
		// check the result.
		if (requestData.getUrl() != null
				&& requestData.getUrl().trim().length() != 0) {
			try {
				HttpRequestBase requestBase = null;
				if (requestData.isGet()) {
					requestBase = new HttpGet(requestData.getUrl());
				} else {
					requestBase = new HttpPost(requestData.getUrl());
				}

				// User-Agent, gzip and cookie headers go out only for app-format requests;
				// setHeader replaces any earlier value of the same name.
				if(requestData.isAppUrl()) {//匹配app的数据包格式
					if (HttpRequestData.userAgent != null){
						requestBase.setHeader("User-Agent",
								HttpRequestData.userAgent);
					}
					if (requestData.isGzip()) {
						requestBase.setHeader("Accept-Encoding",
								"gzip");
					}
					
					if (requestData.getCookie() != null) {
						requestBase.setHeader("Cookie",
								requestData.getCookie());
					}
				}

				// Only POST carries a body, sent as form data; data set on a GET request is
				// ignored.
				if (!requestData.isGet() && requestData.getData() != null) {
					ByteArrayEntity entity = new ByteArrayEntity(
							requestData.getData());
					entity.setContentType("application/x-www-form-urlencoded");
					((HttpPost) requestBase).setEntity(entity);

				}

				// Instance headers are added after the request's own with addHeader, so a key such
				// as Cookie present in both is sent twice rather than replaced.
				for (Iterator<Map.Entry<String, String>> it = headers.entrySet()
						.iterator(); it.hasNext();) {
					Map.Entry<String, String> entry = it.next();
					requestBase.addHeader(entry.getKey(), entry.getValue());
				}
				HttpResponse response = httpClient.execute(requestBase);

				statusCode = response.getStatusLine().getStatusCode();
				// Redirects are disabled, so a 302 lands in the default branch and is thrown as
				// ServerErrorException like any other non-200 code.
				switch (statusCode) {
				case 200:
					// The returned stream belongs to the caller, who must read or close it to give
					// the pooled connection back.
					if (response != null) {
						in = response.getEntity().getContent();
						length = response.getEntity().getContentLength();

						// Only the first Set-Cookie starting with LDHUI_SESS is kept; it replaces
						// the request's cookie, so the next app-format request with the same
						// HttpRequestData sends it back.
						Header[] h2 = response.getHeaders("Set-Cookie");
						for (int i = 0; i < h2.length; i++) {
							String v = h2[i].getValue();
							if (v.startsWith("LDHUI_SESS")) {
								requestData.setCookie(v);
								break;
							}
						}
					}
					System.currentTimeMillis();
				
					break;
				default:
					AppLog.info(TAG, "Got response: HTTP Code: " + statusCode);

					if (response != null) {
						AppLog.info(TAG, "StatusLine: "
								+ response.getStatusLine().toString());
						// The body is consumed before throwing so the connection returns to the
						// manager for reuse.
						response.getEntity().consumeContent();
					}
					throw new ServerErrorException("network error with error code " + statusCode);

				}
			} catch (ConnectTimeoutException e) {
				// Connect timeouts and read timeouts both become NetworkTimeoutException, with the
				// stack trace appended to the message as text.
				throw new NetworkTimeoutException(e.getMessage() + "\n" + Tools.getStackTrace(e));
			} catch (SocketTimeoutException e) {
				throw new NetworkTimeoutException(e.getMessage() + "\n" + Tools.getStackTrace(e));
			} catch (ServerErrorException e) {// 因为响应码的问题造成的错误
				// Rethrown here so the catch-all below does not turn a bad status into
				// NetworkErrorException.
				throw e;
			} catch (Exception e) {
				String msg = e.toString();
				// Anything else, such as an unknown host or an IOException, becomes
				// NetworkErrorException.
				throw new NetworkErrorException(e.getMessage() + "\n" + Tools.getStackTrace(e));
			}
		}
		return in ;
	}
	
	/**
	 * Status of the last executed request; -1 before any request, and it keeps the previous value
	 * if a request fails before a reply arrives.
	 */
	public int getStatusCode() {
		return statusCode;
	}
	
	private static final HttpsURLConnection createHttpsConnection(String url, byte[] data,
			Server proxyServer) {
		
		HttpsURLConnection httpsConn = null;
		try {
			if (url != null && url.length() > 0 && url.startsWith("https")) {
				URL httpsUrl = new URL(url);
				
				if ( (proxyServer == null) || Tools.isEmpty(proxyServer.getAddress())) {
					httpsConn = (HttpsURLConnection)httpsUrl.openConnection();
				} else {
					
					int port = proxyServer.getPort();
					Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(
							proxyServer.getAddress(), port));
					
					httpsConn = (HttpsURLConnection)httpsUrl.openConnection(proxy);
				}
				
				httpsConn.setDoOutput(true);
				httpsConn.setUseCaches(false);
				
				if (HttpRequestData.userAgent != null) {
					httpsConn.addRequestProperty("User-Agent", HttpRequestData.userAgent);
				}
				
				httpsConn.setReadTimeout(60 * 1000);
				httpsConn.setConnectTimeout(60 * 1000);
				
	            // 创建SSLContext  
				SSLContext sslContext = SSLContext.getInstance("SSL");
				TrustManager tm = new MyX509TrustManager();
		        sslContext.init(null, new TrustManager[] { tm }, new SecureRandom());

		        // 从上述SSLContext对象中得到SSLSocketFactory对象  
		        javax.net.ssl.SSLSocketFactory ssf = sslContext.getSocketFactory(); 
				httpsConn.setSSLSocketFactory(ssf);
				
				HostnameVerifier hv = new MyHostnameVerifier();
				httpsConn.setHostnameVerifier(hv);
				
				if (data != null && data.length > 0) {
					httpsConn.setRequestMethod("POST");
					httpsConn.setRequestProperty("Content-Type",
							"application/x-www-form-urlencoded;charset=UTF-8");
					httpsConn.getOutputStream().write(data);
					
					httpsConn.getOutputStream().flush();
					httpsConn.getOutputStream().close();
				}
			}
		} catch (Exception e) {
			
		}
		
		return httpsConn;
	}
	
	
	
	private static final HttpParams createHttpParams() {
		HttpParams params = new BasicHttpParams();
		// 连接超时----30秒
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
		// 读取超时---多久没有数据读取，就会走这里----120秒
		HttpConnectionParams.setSoTimeout(params, 120 * 1000);
		// resetNetworkState runs first so the APN check reflects the current network; the result
		// is fixed into this client, so later network changes do not alter its proxy.
		DeviceInfo deviceInfo = DeviceInfo.getInstance();
		deviceInfo.resetNetworkState();
		// On a WAP APN with a non-empty proxy address, every request goes through that proxy over
		// HTTP; otherwise the client connects directly.
		if(deviceInfo.isWapApn()){
			Server proxyServer = deviceInfo.getApn().getProxyServer();
			if (!Tools.isEmpty(proxyServer.getAddress())) {
				int port = proxyServer.getPort();
				HttpHost proxy = new HttpHost(proxyServer.getAddress(), port, "http");
				params.setParameter("http.route.default-proxy", proxy);
			}
		}
		return params;
	}
	
	public static final DefaultHttpClient createHttpClient() {
		
		SchemeRegistry schemeRegistry = new SchemeRegistry();

		// 注册https
        SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
        
		// The Apache client checks https host names strictly through its own verifier, apart from
		// the HttpsURLConnection default set just after.
		X509HostnameVerifier  hostnameVerifier = SSLSocketFactory.STRICT_HOSTNAME_VERIFIER;
		sslSocketFactory.setHostnameVerifier(hostnameVerifier);
		schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));
		// Creating MyHostnameVerifier before the setDefault call makes its static DEFAULT_VERIFIER
		// capture the previous default; in the other order verify would call itself. The new
		// default is process-wide, not limited to this client.
		HostnameVerifier hv = new MyHostnameVerifier();
		HttpsURLConnection.setDefaultHostnameVerifier(hv);
		// 注册http
		final SocketFactory sf = PlainSocketFactory.getSocketFactory();
		schemeRegistry.register(new Scheme("http", sf, 80));

		HttpParams params = createHttpParams();
		HttpClientParams.setRedirecting(params, false); // 禁止302跳转
		// A thread-safe connection manager lets several threads share this one client.
		ClientConnectionManager ccm = new ThreadSafeClientConnManager(params,
				schemeRegistry);
		DefaultHttpClient client = new DefaultHttpClient(ccm, params);

		return client;
	}

	private static class MySSLSocketFactory extends SSLSocketFactory {
		SSLContext sslContext = SSLContext.getInstance("TLS");

		public MySSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException,
				KeyStoreException, UnrecoverableKeyException {
			super(truststore);
			
			TrustManager tm = new MyX509TrustManager();
			sslContext.init(null, new TrustManager[] { tm }, null);
		}

		@Override
		public Socket createSocket(Socket socket, String host, int port,
				boolean autoClose) throws IOException, UnknownHostException {
			if (port == -1) {
				port = 443;
			}
			return sslContext.getSocketFactory().createSocket(
					socket, host, port, autoClose);
		}

		@Override
		public Socket createSocket() throws IOException {
			return sslContext.getSocketFactory().createSocket();
		}

		@Override
		public boolean isSecure(Socket sock) throws IllegalArgumentException {
			return true;
		}
	}

	private static class MyX509TrustManager implements X509TrustManager {

		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType)
				throws CertificateException {
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType)
				throws CertificateException {
			throw new CertificateException();
			
		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			return null;
		}

	}
	
	private static class MyHostnameVerifier implements HostnameVerifier {
		// 保存系统原有的校验器，实际校验交给它完成
		private static final HostnameVerifier DEFAULT_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();
		
		@Override
		public boolean verify(String hostname, SSLSession session) {
			return DEFAULT_VERIFIER.verify(hostname, session);
		}
		
	}
}
