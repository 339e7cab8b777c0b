/*
 * Shows one article's title and author line. The article travels as a JSON string in the fragment
 * arguments, from newInstance to onCreateView.
 */
package com.cynovan.psywindow.android.fragment.taba;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cynovan.psywindow.android.R;
import com.cynovan.psywindow.android.modle.article.ArticleInfo;

/**
 * 一篇文章的标题和作者
 */
public class ArticleDetialFragment extends Fragment {

	public static ArticleDetialFragment newInstance(ArticleInfo info) {
		ArticleDetialFragment f = new ArticleDetialFragment();
		Bundle args = new Bundle();
		// onCreateView reads this key, so the fragment must be built through newInstance.
		// Arguments are kept when the fragment is recreated, so the article survives that.
		args.putString("info", JSON.toJSONString(info));
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ArticleInfo info = JSON.parseObject(getArguments().getString("info"), ArticleInfo.class);
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.article_detial_title, container, false);
		((TextView) view.findViewById(R.id.article_title)).setText(info.title);
		((TextView) view.findViewById(R.id.article_author)).setText(info.sourceAuthor + " @来源:" + info.sourceName);
		return view;
	}
}
