package cn.com.lanrator.utils;

import android.util.Log;

import cn.com.lanrator.vo.Request;

import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * Calls a backend method and reports to the callback exactly once, on the calling (worker)
 * thread, before returning: status 200 with the parsed result and the reply's "info", -1 on no
 * network, an I/O or a parse failure, or the HTTP code when it is not 200.
 */
public class SOAServiceUtils {
	private static final String TAG = "SOAServiceUtils";

	public interface DataCallback<T> {
		void processData(T paramObject, int status, String info);
	}

	@SuppressWarnings("unchecked")
	public <T> void getDataFromServer(Request request, DataCallback<T> callback) {
		T result = null;
		int status = -1;
		String info = "";
		if (HttpUtil.hasNetwork(request.context)) {
			try {
				HttpURLConnection conn = HttpUtil.post(request, "utf-8");
				status = conn.getResponseCode();
				if (status == 200) {
					String body = HttpUtil.read(conn, "utf-8");
					result = (T) request.jsonParser.parseJSON(body);
					info = new JSONObject(body).optString("info");
				}
			} catch (Exception e) {
				Log.e(TAG, "getDataFromServer", e);
				result = null;
				status = -1;
				info = String.valueOf(e.getMessage());
			}
		}
		callback.processData(result, status, info);
	}
}
