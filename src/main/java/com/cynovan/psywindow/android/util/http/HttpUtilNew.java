/*
 * One shared instance serves all callers. Each post starts its own thread, so calls do not queue,
 * and every result goes to exactly one of onSuccess or onNetError, followed by onFinish.
 */
package com.cynovan.psywindow.android.util.http;

import android.os.Handler;
import android.os.Looper;

import com.cynovan.psywindow.android.constants.AppConstants;
import com.cynovan.psywindow.android.util.ToolUtil;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts JSON to the server in a background thread and answers on the main thread.
 */
public class HttpUtilNew {
	private static HttpUtilNew httpUtil = new HttpUtilNew();

	public static HttpUtilNew getInstance() {
		return httpUtil;
	}

	public void post(final String path, final String json, final HttpCallback callback) {
		// The handler is tied to the main looper, not the caller's, so callbacks land on the main
		// thread whichever thread called post.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				int status = 0;
				String body = null;
				String message = "网络连接失败";
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(AppConstants.SERVER_URL + path).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(30000);
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
					OutputStream out = conn.getOutputStream();
					out.write(json.getBytes("UTF-8"));
					out.close();
					status = conn.getResponseCode();
					// Only 200 counts as success; any other code reaches onNetError with that
					// code. An exception, including one from a null json, gives status 0 and the
					// connection-failed message. An empty 200 body is still a success.
					if (status == HttpURLConnection.HTTP_OK) {
						body = new String(ToolUtil.readBytes(conn.getInputStream()), "UTF-8");
					} else {
						message = "服务器异常(" + status + ")";
					}
					conn.disconnect();
				} catch (Exception e) {
					status = 0;
				}
				final int statusCode = status;
				final String content = body;
				final String errorMessage = message;
				handler.post(new Runnable() {
					@Override
					public void run() {
						try {
							if (content != null) {
								callback.onSuccess(content);
							} else {
								callback.onNetError(statusCode, errorMessage);
							}
						} finally {
							// This sits in finally, so onFinish runs even if a handler throws.
							callback.onFinish();
						}
					}
				});
			}
		}.start();
	}
}
