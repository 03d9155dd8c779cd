package cn.com.lanrator.utils;

import android.app.ProgressDialog;

import cn.com.lanrator.vo.UpdateInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/** App self-update: the update host probe, the version document {"version","url","des"}, the APK download. */
public class UpdateUtil {

	/** Whether the update host answers an HTTP request (a proxy, when set, resolves its name). */
	public static boolean testDNS(String host) {
		try {
			HttpURLConnection conn = open("http://" + host + "/");
			conn.getResponseCode();
			conn.disconnect();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public static UpdateInfo getUpdateInfo(String url) throws Exception {
		HttpURLConnection conn = open(url);
		if (conn.getResponseCode() != 200) {
			throw new IOException("HTTP " + conn.getResponseCode());
		}
		JSONObject json = new JSONObject(HttpUtil.read(conn, "utf-8"));
		UpdateInfo info = new UpdateInfo();
		info.setVersion(json.getString("version"));
		info.setUrl(json.getString("url"));
		info.setDes(json.optString("des"));
		return info;
	}

	/** Downloads url to the file path, showing the bytes received on pd. */
	public static File getDownFile(String url, String path, ProgressDialog pd) throws Exception {
		HttpURLConnection conn = open(url);
		if (conn.getResponseCode() != 200) {
			throw new IOException("HTTP " + conn.getResponseCode());
		}
		pd.setMax(conn.getContentLength());
		File file = new File(path);
		InputStream is = conn.getInputStream();
		FileOutputStream fos = new FileOutputStream(file);
		byte[] buffer = new byte[4096];
		int len;
		int total = 0;
		while ((len = is.read(buffer)) != -1) {
			fos.write(buffer, 0, len);
			total += len;
			pd.setProgress(total);
		}
		fos.close();
		is.close();
		return file;
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(HttpUtil.TIMEOUT);
		conn.setReadTimeout(HttpUtil.TIMEOUT);
		return conn;
	}
}
