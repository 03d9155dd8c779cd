/*
 * Both request paths end the same way: a 200 reply body is read whole and handed to
 * request.jsonParser, while any other status or any exception yields null. POST targets come from
 * post, which remembers a request's server in static fields shared by all threads until
 * clearMcuParames resets them. GET targets come from a full URL carried by the request.
 */
package cn.com.lanrator.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import cn.com.lanrator.vo.Request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Blocking HTTP calls to the app's backend, for worker threads. The server is the request's
 * mMcuIpStr/mMcuPortStr, else the one such a request last named, else the saved
 * join_et_server1/join_et_server1_port; the method path is the string resource requestUrl.
 */
public class HttpUtil {
	private static final String TAG = "HttpUtil";
	static final int TIMEOUT = 10000;

	private static String mMcuIp;
	private static String mMcuPort;

	public static Object submitPostData(Request request, String encode) {
		try {
			HttpURLConnection conn = post(request, encode);
			if (conn.getResponseCode() != 200) {
				return null;
			}
			return request.jsonParser.parseJSON(read(conn, encode));
		} catch (Exception e) {
			Log.e(TAG, "submitPostData", e);
			return null;
		}
	}

	/** GETs request.mStrRequestUrl (as the MCU sends it) with the form data as query string. */
	public static Object onGetData(Request request, String encode) {
		String url = request.mStrRequestUrl;
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		if (url.contains(";")) {
			url = url.substring(0, url.indexOf(";"));
		}
		// Every CONST_SERVER is replaced by the saved mcu_ip, not by the server that post
		// remembers.
		url = url.replace("CONST_SERVER", SpUtil.getSharePerference(request.context).getString("mcu_ip", "master.lanrator.com.cn"));
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url + "?" + encodeForm(request.requestDataMap, encode)).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (conn.getResponseCode() != 200) {
				return null;
			}
			return request.jsonParser.parseJSON(read(conn, encode));
		} catch (Exception e) {
			Log.e(TAG, "onGetData " + url, e);
			return null;
		}
	}

	public static boolean hasNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void clearMcuParames() {
		mMcuIp = null;
		mMcuPort = null;
	}

	/** Sends the request's form data by POST; the caller reads the answer. */
	static HttpURLConnection post(Request request, String encode) throws IOException {
		// A requestUrl of 0 means there is no resource id. The IOException reaches the callers'
		// catch blocks and comes back as null or as status -1.
		if (request.requestUrl == 0) {
			throw new IOException("no method resource");
		}
		// A request that names a server overwrites both fields, the port included even when empty.
		// Later requests without a server then go to the same one until clearMcuParames is called.
		if (!TextUtils.isEmpty(request.mMcuIpStr)) {
			mMcuIp = request.mMcuIpStr;
			mMcuPort = request.mMcuPortStr;
		}
		String host = mMcuIp;
		String port = mMcuPort;
		if (TextUtils.isEmpty(host)) {
			SharedPreferences sp = SpUtil.getSharePerference(request.context);
			host = sp.getString("join_et_server1", "");
			port = sp.getString("join_et_server1_port", "");
		}
		String url = "http://" + host + (TextUtils.isEmpty(port) ? "" : ":" + port) + "/"
				+ request.context.getString(request.requestUrl);
		byte[] body = encodeForm(request.requestDataMap, encode).getBytes(encode);
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + encode);
		OutputStream os = conn.getOutputStream();
		os.write(body);
		// The body is sent and the stream closed here; the caller reads the response code
		// afterwards.
		os.close();
		return conn;
	}

	static String read(HttpURLConnection conn, String encode) throws IOException {
		InputStream is = conn.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int len;
		while ((len = is.read(buf)) != -1) {
			out.write(buf, 0, len);
		}
		is.close();
		// Bytes are gathered first and decoded once, so a multi-byte character split across two
		// 4096-byte reads still decodes correctly.
		return out.toString(encode);
	}

	/**
	 * A null map gives "", and a null value is sent as empty. Pairs are joined with '&' in the
	 * map's iteration order, so {a="x y", b=null} gives "a=x+y&b=".
	 */
	private static String encodeForm(Map<String, String> data, String encode) throws IOException {
		StringBuilder sb = new StringBuilder();
		if (data != null) {
			for (Map.Entry<String, String> entry : data.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				String value = entry.getValue() == null ? "" : entry.getValue();
				sb.append(URLEncoder.encode(entry.getKey(), encode)).append('=').append(URLEncoder.encode(value, encode));
			}
		}
		return sb.toString();
	}
}
