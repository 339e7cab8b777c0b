/*
 * Backs a view pager with one ArticleDetialFragment per ArticleInfo in the list. Each time the
 * pager asks for a page, getItem builds a new fragment with newInstance, and
 * FragmentStatePagerAdapter manages the state of pages it removes.
 */
package com.cynovan.psywindow.android.adapter;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cynovan.psywindow.android.fragment.taba.ArticleDetialFragment;
import com.cynovan.psywindow.android.modle.article.ArticleInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleDetialFragmentAdapter extends FragmentStatePagerAdapter {

	private Map<Integer, Fragment> fragments = new HashMap<Integer, Fragment>();

	private List<ArticleInfo> list;
	@SuppressLint("UseSparseArrays")
	public ArticleDetialFragmentAdapter(FragmentManager fm,
			List<ArticleInfo> list) {
		super(fm);

		this.list = list;

	}

	@Override
	public Fragment getItem(int position) {
		// getCount returns list.size(), so positions run from 0 to size - 1 and the modulo leaves
		// them unchanged; for example, 3 % 5 = 3.
		return ArticleDetialFragment.newInstance(list.get(position
				% list.size()));
	}

	@Override
	public int getCount() {
		return list.size();
	}

}
