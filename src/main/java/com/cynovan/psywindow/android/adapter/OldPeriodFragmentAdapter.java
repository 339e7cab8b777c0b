/*
 * Pages one HomeFragment per PeriodInfo, creating it through HomeFragment.newInstance whenever the
 * pager asks for a position. FragmentStatePagerAdapter saves the state of pages that leave the
 * retained range and destroys them, rather than keeping them.
 */
package com.cynovan.psywindow.android.adapter;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cynovan.psywindow.android.fragment.maintab.HomeFragment;
import com.cynovan.psywindow.android.modle.period.PeriodInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OldPeriodFragmentAdapter extends FragmentStatePagerAdapter{
	private List<PeriodInfo> list;
	private Map<Integer,Fragment> fragments=new HashMap<Integer,Fragment>();
	
	@SuppressLint("UseSparseArrays")
	public OldPeriodFragmentAdapter(FragmentManager fm,List<PeriodInfo> list) {
		super(fm);
		this.list=list;
	}

	@Override
	public Fragment getItem(int position) {
		// Because getCount equals list.size(), positions are already in range, and the modulo maps
		// each one to itself.
		return HomeFragment.newInstance(list.get(position%list.size()));
	}

	@Override
	public int getCount() {
		return list.size();
	}

}
