/*
 * Static helpers for string and network checks, dialogs, screen sizes and dates.
 * loadByteArrayFromNetwork reads a whole response through readBytes, and imageZoom32 decodes bytes
 * to a bitmap and then re-encodes it at shrinking sizes.
 */
package com.cynovan.psywindow.android.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ToolUtil {
	private static final int THUMB_MAX_BYTES = 32 * 1024;

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isConnectToNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network the info is null, so the result is false.
		return info != null && info.isConnected();
	}

	public static ProgressDialog createProgressDialog(Context context, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		return dialog;
	}

	/** 读取地址上的内容，读不到时返回 null */
	public static byte[] loadByteArrayFromNetwork(String url) {
		try {
			// A malformed address is also an IOException, so it returns null too. The call blocks
			// until the whole body is read.
			return readBytes(new URL(url).openStream());
		} catch (IOException e) {
			return null;
		}
	}

	public static byte[] readBytes(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Reads 4096-byte chunks until read reports the end of the stream; the finally closes
			// the stream even if reading fails.
			for (int n; (n = in.read(buffer)) > 0;) {
				bytes.write(buffer, 0, n);
			}
			return bytes.toByteArray();
		} finally {
			in.close();
		}
	}

	public static byte[] imageZoom32(byte[] data) {
		return imageZoom32(BitmapFactory.decodeByteArray(data, 0, data.length));
	}

	/** 压缩为不超过 32K 的图片（微信缩略图） */
	public static byte[] imageZoom32(Bitmap bitmap) {
		byte[] data = compress(bitmap);
		// The loop stops at 32768 bytes or when a side reaches one pixel. Example: a 131072-byte
		// JPEG gives sqrt(0.25) = 0.5, times 0.9 = 0.45, so 1000x800 becomes 450x360. The 0.5
		// floor keeps a pass from shrinking below 45 percent, and the 0.9 keeps it under 90
		// percent.
		while (data.length > THUMB_MAX_BYTES && bitmap.getWidth() > 1 && bitmap.getHeight() > 1) {
			double scale = Math.max(Math.sqrt((double) THUMB_MAX_BYTES / data.length), 0.5) * 0.9;
			bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
					Math.max(1, (int) (bitmap.getHeight() * scale)), true);
			data = compress(bitmap);
		}
		return data;
	}

	private static byte[] compress(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// JPEG at quality 85 on every pass, so any transparency is lost.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
		return out.toByteArray();
	}

	public static int getScreenWidth(Activity activity) {
		return activity.getResources().getDisplayMetrics().widthPixels;
	}

	public static int dp2px(Context context, float dp) {
		// Example: 15 dp at density 1.5 is 22.5, which rounds to 23 px.
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	public static String toDataString(long time) {
		// Uses the device's default time zone and locale.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
	}

	public static String getFollowUserDate(String name, long createTime) {
		// The name, two spaces, then the local time to the minute.
		return name + "  " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(createTime));
	}
}
