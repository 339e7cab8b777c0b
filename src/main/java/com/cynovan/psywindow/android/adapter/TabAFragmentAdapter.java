/*
 * Supplies the main tab pages of a ViewPager with an icon-capable indicator. getItem builds a
 * fragment by index and caches it in a SparseArray, getPageTitle upper-cases the matching title,
 * and getCount returns the count stored by getDataFromWelcome. Because getItemPosition returns
 * POSITION_NONE, notifyDataSetChanged makes the pager treat every page as changed.
 */
package com.cynovan.psywindow.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.cynovan.psywindow.android.fragment.BaseFragment;
import com.cynovan.psywindow.android.fragment.maintab.HollowFragment;
import com.cynovan.psywindow.android.fragment.maintab.HomeFragment;
import com.cynovan.psywindow.android.fragment.maintab.UserFragment;
import com.cynovan.psywindow.android.myinterface.TabARefreshListener;
import com.viewpagerindicator.IconPagerAdapter;

/**
 * Main tab pager. The page count and the tab titles come from the titles array.
 */
public class TabAFragmentAdapter extends FragmentPagerAdapter implements IconPagerAdapter {

	/**
	 * Page count, which stays zero until the constructor calls getDataFromWelcome.
	 */
	private int mCount = 0;
	/** ViewPager各页面对应的Fragment缓存 */
	SparseArray<BaseFragment> mListFragment = new SparseArray<BaseFragment>();
	private OnIconLoadFinishListener mIconLoadFinishListener;
	protected Context mCtx;
	FragmentManager mFm;
	private TabARefreshListener mTabARefreshListener;
	String[] titles;
	public TabAFragmentAdapter(FragmentManager fm, Context context,String[] titles) {
		super(fm);
		mCtx=context;
		this.mFm = fm;
		this.titles=titles;
		getDataFromWelcome();
	}

	/**
	 * mCount is only refreshed here, so call this again after replacing titles.
	 */
	public void getDataFromWelcome() {
		this.mCount=titles.length;
	}
	
	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;

		// The cache is keyed by the raw position, while the fragment type uses the position modulo
		// titles.length.
		BaseFragment cachedFragment = mListFragment.get(position);
		if (cachedFragment == null) {
			// Index 0 is Home, 1 is Hole and 2 is User. Any other index yields null, and
			// isDetached then throws, so titles must have at most three entries.
			BaseFragment newFragment = instanceFragment(position % titles.length);
			// A freshly constructed fragment reports not detached, so the attach transaction is
			// skipped for fragments made here.
			if (newFragment.isDetached()) {
				mFm.beginTransaction().attach(newFragment).commit();
			}
			// Caching means repeated getItem calls for one position return the same instance.
			mListFragment.put(position, newFragment);
			fragment = newFragment;
		} else {
			fragment = cachedFragment;
		}

		return fragment;
	}

	private BaseFragment instanceFragment(int position) {
		BaseFragment fragment=null;
		switch (position) {
		case 0:
			fragment=new HomeFragment();
			break;
		case 1:
			fragment=new HollowFragment();
			break;
		case 2:
			fragment=new UserFragment();
			break;
		}
		return fragment;
	}
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE tells the ViewPager that no existing page keeps its position, so all pages
		// are removed and re-added on notifyDataSetChanged.
		return POSITION_NONE;
	}
	
	@SuppressLint("DefaultLocale") @Override
	public CharSequence getPageTitle(int position) {
		// The same modulo as getItem keeps titles aligned with fragment types. toUpperCase uses
		// the default locale, which is what the lint suppression covers.
		return titles[position % titles.length].toUpperCase();
	}

	@Override
	public int getCount() {
		return mCount;
	}

	@Override
	public int getIconResId(int index) {
		// Every tab returns 0, so no tab supplies an icon resource.
		return 0;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position,
			Object object) {
		 super.destroyItem(container, position, object);
	}
	public void setOnIconLoadFinishListener(OnIconLoadFinishListener listener) {
		this.mIconLoadFinishListener = listener;
	}

	public interface OnIconLoadFinishListener {
		void onIconLoadFinished(int index, StateListDrawable drawable);
	}
	public void refresh(int currentItem) {
		 BaseFragment fragment=mListFragment.get(currentItem);
	}

	public void loadMore(int currentItem) {
		BaseFragment fragment=mListFragment.get(currentItem);
	}
}
