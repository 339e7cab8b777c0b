/*
 * Pairs a context with the app's image loader so a view can be given a picture by its address.
 * options is also used on its own by the adapter and fragment bases.
 */
package com.cynovan.psywindow.android.util.image;

import android.content.Context;
import android.widget.ImageView;

import com.cynovan.psywindow.android.manage.ImageLoaderMannage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Shows the default picture at once, then the picture at the address through the app's loader.
 */
public class ImageManager2 {
	private Context mContext;

	private ImageManager2(Context context) {
		mContext = context;
	}

	public static ImageManager2 from(Context context) {
		return new ImageManager2(context);
	}

	/** 加载中、地址为空和加载失败时都显示 defaultRes，内存和磁盘缓存 */
	public static DisplayImageOptions options(int defaultRes) {
		// Turning both caches on lets a picture already cached be shown again from memory or disk.
		return new DisplayImageOptions.Builder().showImageOnLoading(defaultRes)
				.showImageForEmptyUri(defaultRes).showImageOnFail(defaultRes)
				.cacheInMemory(true).cacheOnDisk(true).build();
	}

	public void displayImage(ImageView imageView, String url, int defaultRes) {
		// Builds fresh options and gets the loader from ImageLoaderMannage on every call.
		ImageLoaderMannage.getInstance().initImageLoader(mContext).displayImage(url, imageView, options(defaultRes));
	}
}
