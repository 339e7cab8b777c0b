/*
 * Base for list adapters: it keeps the context, takes the image loader from ImageLoaderMannage
 * when built, and offers a long toast.
 */
package com.cynovan.psywindow.android.adapter;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.cynovan.psywindow.android.manage.ImageLoaderMannage;
import com.cynovan.psywindow.android.util.image.ImageManager2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class MyListBaseAdapter extends BaseAdapter {
	protected Context mContext;
	protected ImageLoader mImageLoader;
	protected DisplayImageOptions options;

	public MyListBaseAdapter(Context mContext) {
		this.mContext = mContext;
		mImageLoader = ImageLoaderMannage.getInstance().initImageLoader(mContext);
	}

	/**
	 * Subclasses call this before showing pictures, since options stays null until then. The given
	 * picture shows while loading, for an empty address and on failure.
	 */
	protected void initOptions(int defaultRes) {
		options = ImageManager2.options(defaultRes);
	}

	protected void showToast(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
	}
}
