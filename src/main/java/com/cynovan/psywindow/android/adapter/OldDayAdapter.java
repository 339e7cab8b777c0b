/*
 * Feeds a PinnedSectionListView where items with section == 1 are header rows that the list pins
 * while scrolling. Header and article rows both inflate home_list_item and share one ViewHolder.
 * getView shows only the content text for headers, and for articles it sizes the image from
 * info.type. getItemViewType and isItemViewTypePinned must agree that type 1 is the header type.
 */
package com.cynovan.psywindow.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynovan.psywindow.android.R;
import com.cynovan.psywindow.android.modle.article.ArticleInfo;
import com.cynovan.psywindow.android.util.ToolUtil;
import com.cynovan.psywindow.android.view.listview.PinnedSectionListView;

import java.util.List;

public class OldDayAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter{

	private Context mContext;
	private List<ArticleInfo> list;

	public OldDayAdapter(Context mContext, List<ArticleInfo> list) {
		super();
		this.mContext = mContext;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return  list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two types keep header and article rows in separate recycling pools, so a reused view
		// always comes from a row of the same kind.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Any section value other than 1, including 0, is treated as an ordinary article.
		return list.get(position).section == 1 ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder mViewHolder;
		if(convertView==null){
			mViewHolder=new ViewHolder(); 
			convertView = LayoutInflater.from(mContext).inflate(R.layout.home_list_item, null);
			mViewHolder.itemLable=(TextView) convertView.findViewById(R.id.item_lable);
			mViewHolder.itemTitle=(TextView) convertView.findViewById(R.id.item_title);
			mViewHolder.itemcontet=(TextView) convertView.findViewById(R.id.item_content);
			mViewHolder.itemImageView=(ImageView) convertView.findViewById(R.id.item_image);
			
			// Starting square is a third of the content width. Article rows with an image set the
			// size again on every bind.
			int lpWidth = ToolUtil.getScreenWidth((Activity) mContext)-ToolUtil.dp2px(mContext, 30);
			mViewHolder.itemImageView.setLayoutParams(new LinearLayout.LayoutParams(lpWidth/3,lpWidth/3));
			convertView.setTag(mViewHolder);
		}else{
			mViewHolder=(ViewHolder) convertView.getTag();
		}
		final ArticleInfo info=list.get(position);
		
		// Header rows hide the image, title and label and show the content.
		if(info.section==1){
			mViewHolder.itemcontet.setVisibility(View.VISIBLE);
			mViewHolder.itemImageView.setVisibility(View.GONE);
			mViewHolder.itemTitle.setVisibility(View.GONE);
			mViewHolder.itemLable.setVisibility(View.GONE);
			mViewHolder.itemcontet.setText(info.content);
			
		}else{
			// Only the header branch sets the title to GONE, so article rows make it visible again
			// explicitly.
			mViewHolder.itemTitle.setVisibility(View.VISIBLE);
			//title
			mViewHolder.itemTitle.setText(info.title);
			//content
			mViewHolder.itemcontet.setText(info.content);
			//categoryName
			if(info.categoryName==null){
				// Both branches set visibility because a reused article row may carry the previous
				// article's label state.
				mViewHolder.itemLable.setVisibility(View.GONE);
			}else{
				mViewHolder.itemLable.setVisibility(View.VISIBLE);
				mViewHolder.itemLable.setText(info.categoryName);
			}
			//image
			if(info.id==0){
				// An id of 0 means no image: the box is hidden and the content stays visible.
				mViewHolder.itemImageView.setVisibility(View.GONE);
				mViewHolder.itemcontet.setVisibility(View.VISIBLE);
			}else{
				mViewHolder.itemImageView.setVisibility(View.VISIBLE);
				mViewHolder.itemImageView.setImageResource(info.id);
				// The width is recomputed on each bind. With a 990 px content width, type 1 gets a
				// 990 px square and other types get 330 px.
				int lpWidth = ToolUtil.getScreenWidth((Activity) mContext)-ToolUtil.dp2px(mContext, 30);
				//type 1: 全宽图片并隐藏内容，其他类型为三分之一宽
				if(info.type!=1){
					// Content visibility is set on both branches because a recycled article row
					// may previously have been type 1 with its content hidden.
					mViewHolder.itemcontet.setVisibility(View.VISIBLE);	
					lpWidth /=3;
				}else{
					mViewHolder.itemcontet.setVisibility(View.GONE);	
				}
				mViewHolder.itemImageView.setLayoutParams(new LinearLayout.LayoutParams(lpWidth,lpWidth));
			}
		}
		
		return convertView;
	}
	class ViewHolder  {  
		ImageView itemImageView;
		TextView itemTitle;  
		TextView itemcontet;  
		TextView itemLable;
	}  
	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// Only header rows, view type 1, are pinned.
		return viewType==1;
	}
}
