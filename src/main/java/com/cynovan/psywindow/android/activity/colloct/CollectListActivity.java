/*
 * Lists the articles that UserInfoMannage stores for the user and opens the tapped one in the
 * detail screen.
 */
package com.cynovan.psywindow.android.activity.colloct;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.cynovan.psywindow.android.R;
import com.cynovan.psywindow.android.activity.BaseCommenFragmentActivity;
import com.cynovan.psywindow.android.activity.detial.ArticleDetialActivityNew;
import com.cynovan.psywindow.android.adapter.HomeListAdapter;
import com.cynovan.psywindow.android.manage.UserInfoMannage;
import com.cynovan.psywindow.android.modle.article.ArticleInfo;

import java.util.List;

/**
 * 我的收藏：阅读菜单里标记的文章
 */
public class CollectListActivity extends BaseCommenFragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collect_list_layout);
		initTopTile();
		setTopTitleText(getString(R.string.user_like));
		// The list is final so the click listener can send all of it. It is read once, so marks
		// made elsewhere show only when this screen is opened again.
		final List<ArticleInfo> list = UserInfoMannage.getInstance().getArticle(this);
		ListView listView = (ListView) findViewById(R.id.listview);
		listView.setAdapter(new HomeListAdapter(this, list));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, ArticleDetialActivityNew.class);
				// This plain ListView has no header row, so position is the list index directly.
				// For example, tapping the second row sends index 1 together with the entire list
				// as JSON.
				intent.putExtra("index", position);
				intent.putExtra("info", JSON.toJSONString(list));
				startActivity(intent);
			}
		});
	}
}
