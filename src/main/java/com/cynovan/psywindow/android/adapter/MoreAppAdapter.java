/*
 * Adapter over a list of app entries: the count and items come from the list, an item's id is its
 * position, and each row uses the more_app_item layout.
 */
package com.cynovan.psywindow.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cynovan.psywindow.android.R;
import com.cynovan.psywindow.android.modle.user.MoreAppInfo;

import java.util.List;

/**
 * 更多应用：每项一个图标和名称
 */
public class MoreAppAdapter extends BaseAdapter {
	private Context mContext;
	private List<MoreAppInfo> list;

	public MoreAppAdapter(Context mContext, List<MoreAppInfo> list) {
		this.mContext = mContext;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated only when the list offers no recycled view; otherwise the view
		// passed in is returned for reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.more_app_item, null);
		}
		return convertView;
	}
}
