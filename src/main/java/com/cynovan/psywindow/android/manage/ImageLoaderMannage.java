/*
 * Builds one shared Universal Image Loader instance for the app and hands it out through a lazily
 * created singleton. Callers must call initImageLoader with a Context before getmImageLoader
 * returns anything but null. Later calls to initImageLoader return the loader already configured
 * and ignore the Context they pass.
 */
package com.cynovan.psywindow.android.manage;

import android.content.Context;

import com.cynovan.psywindow.android.constants.AppConstants;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class ImageLoaderMannage {

	private static ImageLoaderMannage mImageLoaderMannage = null;
	private ImageLoader mImageLoader;
	
	private ImageLoaderMannage(){}
	
	/**
	 * Creates the manager on the first call; every later call returns that same instance.
	 */
	public static ImageLoaderMannage getInstance(){
		if (mImageLoaderMannage == null){
			synchronized (UserInfoMannage.class) {
				mImageLoaderMannage = new ImageLoaderMannage();
			}
		}
		return mImageLoaderMannage;
	}
	
	/**
	 * Returns early once configured, so this method initialises the library's global ImageLoader
	 * at most once.
	 */
	public ImageLoader initImageLoader(Context mContext){
		if(mImageLoader != null){
			return mImageLoader;
		}
		//创建缓存路径
		File cacheDir = StorageUtils.getOwnCacheDirectory(mContext, AppConstants.CACHE_DIR);
		// Decoded images are capped at 480x800 for both the memory and disc caches. Five download
		// threads run at normal priority, and the newest request is served first (LIFO). The
		// memory cache holds about 2 MB (2*1024*1024 = 2097152 bytes). Downloads time out after
		// 5000 ms to connect and 30000 ms to read. Cached files go under the app's own cache
		// directory, named by an MD5 of the URI.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration
		        .Builder(mContext)
		        .memoryCacheExtraOptions(480, 800) // maxwidth, max height
		        .discCacheExtraOptions(480,800,null)
		        .threadPoolSize(5) // 线程池内加载的数量
		        .threadPriority(Thread.NORM_PRIORITY)
		        .denyCacheImageMultipleSizesInMemory()
		        .memoryCache(new UsingFreqLimitedMemoryCache(2*1024*1024)) //你可以通过自己的内存缓存实现
		        .memoryCacheSize(2*1024*1024)
		        .discCacheSize(50*1024*1024)
		        .discCacheFileNameGenerator(new Md5FileNameGenerator())//将保存的时候的URI名称用MD5 加密
		        .tasksProcessingOrder(QueueProcessingType.LIFO)
		        .discCacheFileCount(100) //缓存的文件数量
		        .discCache(new UnlimitedDiscCache(cacheDir))//自定义缓存路径
		        .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
		        .imageDownloader(new BaseImageDownloader(mContext,5000,30000))
		        .build();
		// ImageLoader.getInstance is the library-wide singleton, so this configuration applies to
		// every user of ImageLoader in the process.
		mImageLoader = ImageLoader.getInstance();
		mImageLoader.init(config);
		return mImageLoader;
	}

	/**
	 * Stays null until initImageLoader has run.
	 */
	public ImageLoader getmImageLoader() {
		return mImageLoader;
	}
}
