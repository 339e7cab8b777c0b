/*
 * Stores the running Application in a static field when it is created and sets up the shared image
 * loader before any screen starts.
 */
package com.cynovan.psywindow.android;

import android.app.Application;

import com.cynovan.psywindow.android.manage.ImageLoaderMannage;

public class MyApplication extends Application {
	private static MyApplication myApplication;
	/** 是否第一次启动程序 */
	public boolean isFirst;

	public static Application getMyApplication() {
		return myApplication;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		myApplication = this;
		ImageLoaderMannage.getInstance().initImageLoader(this);
	}
}
