/*
 * SERVER_URL is assignable, and HttpUtilNew reads it again on each request.
 */
package com.cynovan.psywindow.android.constants;

public class AppConstants {
	/** 图片缓存目录 */
	public static final String CACHE_DIR = "psywindow/imagecache";
	/** 服务器地址：本机的服务器 */
	public static String SERVER_URL = "http://127.0.0.1:8081/";
}
