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
 * Main tab pager. The page count and titles come from str.
 */
public class TabAFragmentAdapter extends FragmentPagerAdapter implements IconPagerAdapter {

	private int mCount = 0;
	/** ViewPager各页面对应的Fragment缓存 */
	SparseArray<BaseFragment> mListFragment = new SparseArray<BaseFragment>();
	private OnIconLoadFinishListener mIconLoadFinishListener;
	protected Context mCtx;
	FragmentManager mFm;
	private TabARefreshListener mTabARefreshListener;
	String[] str;
	public TabAFragmentAdapter(FragmentManager fm, Context paramContext,String[] str) {
		super(fm);
		mCtx=paramContext;
		this.mFm = fm;
		this.str=str;
		getDataFromWelcome();
	}

	/**
	 * mCount is only refreshed here, so call this again after replacing str.
	 */
	public void getDataFromWelcome() {
		this.mCount=str.length;
	}
	
	@Override
	public Fragment getItem(int position) {
		Fragment localFragment = null;

		// A cached fragment is returned instead of constructing a new one.
		BaseFragment localFragment1 = (BaseFragment) mListFragment.get(position);
		if (localFragment1 == null) {
			// Index 0 is Home, 1 is Hole and 2 is User. Any other index yields null, and
			// isDetached then throws, so str must have at most three entries.
			BaseFragment localFragment2 = instanceFragment(position % str.length);
			if (localFragment2.isDetached()) {
				mFm.beginTransaction().attach(localFragment2).commit();
			}
			mListFragment.put(position, localFragment2);
			localFragment = localFragment2;
		} else {
			localFragment = localFragment1;
		}

		return localFragment;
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
		 Fragment f=(Fragment) super.instantiateItem(container, position);
		return f;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes notifyDataSetChanged treat every page as changed, so the pager
		// re-instantiates them all.
		return POSITION_NONE;
	}
	
	@SuppressLint("DefaultLocale") @Override
	public CharSequence getPageTitle(int position) {
		// toUpperCase uses the default locale, so titles can differ by device language, for
		// example the Turkish dotted I.
		return str[position % str.length].toUpperCase();
	}

	@Override
	public int getCount() {
		return mCount;
	}

	@Override
	public int getIconResId(int index) {
		// No tab has an icon.
		return 0;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position,
			Object object) {
		 super.destroyItem(container, position, object);
	}
	public void setOnIconLoadFinishListener(OnIconLoadFinishListener paramOnIconLoadFinishListener) {
		this.mIconLoadFinishListener = paramOnIconLoadFinishListener;
	}

	public interface OnIconLoadFinishListener {
		void onIconLoadFinished(int paramInt, StateListDrawable localStateListDrawable);
	}
	public void refresh(int currentItem) {
		 BaseFragment fragment=mListFragment.get(currentItem);
	}

	public void loadMore(int currentItem) {
		BaseFragment fragment=mListFragment.get(currentItem);
	}
}
