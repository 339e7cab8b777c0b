/*
 * Binds a list of ArticleInfo records to rows inflated from home_list_item, and reuses each row's
 * child views through a ViewHolder stored as the row's tag. The image loader and display options
 * come from MyListBaseAdapter and are set up by initOptions in the constructor. Each image first
 * gets a square box as wide as the screen minus 30 dp, and the load callback then resizes that box
 * to keep the bitmap's aspect ratio.
 */
package com.cynovan.psywindow.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynovan.psywindow.android.R;
import com.cynovan.psywindow.android.modle.article.ArticleInfo;
import com.cynovan.psywindow.android.util.ToolUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class HomeListAdapter extends MyListBaseAdapter{

	/**
	 * Image width in pixels. It is set each time a row is inflated and read later by the
	 * asynchronous load callback, so it is shared by all rows.
	 */
	private int lpWidth;
	private List<ArticleInfo> list;
	
	public HomeListAdapter(Context mContext,List<ArticleInfo> list) {
		super(mContext);
		this.list=list;
		initOptions(R.drawable.ad1);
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
		final ViewHolder mViewHolder;
		if(convertView==null){
			mViewHolder =  new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.home_list_item, null);
			mViewHolder.itemLable=(TextView) convertView.findViewById(R.id.item_lable);
			mViewHolder.itemTitle=(TextView) convertView.findViewById(R.id.item_title);
			mViewHolder.itemcontet=(TextView) convertView.findViewById(R.id.item_content);
			mViewHolder.itemImageView=(ImageView) convertView.findViewById(R.id.item_image);
			mViewHolder.itemTime=(TextView) convertView.findViewById(R.id.item_time);
			
			// The cast means the adapter must be built with an Activity context. For example, if
			// the screen is 1080 px wide and dp2px returns 90, the width is 990 px.
			lpWidth = ToolUtil.getScreenWidth((Activity) mContext)-ToolUtil.dp2px(mContext, 30);
			// Starting square gives the row a size before the bitmap arrives, and
			// onLoadingComplete replaces it.
			mViewHolder.itemImageView.setLayoutParams(new LinearLayout.LayoutParams(lpWidth,lpWidth));
			convertView.setTag(mViewHolder);
		}else{
			// A recycled row still holds its views in the tag, so no findViewById lookups are
			// repeated.
			mViewHolder=(ViewHolder) convertView.getTag();
		}
		
		final ArticleInfo info=list.get(position);
		//title
		mViewHolder.itemTitle.setText(info.title);
		//content
		mViewHolder.itemcontet.setText(info.content);
		//time
		mViewHolder.itemTime.setText(ToolUtil.toDataString(info.modifyTime));
		//categoryName
		if(info.categoryName==null){
			// Visibility is set on both branches because a recycled row may still show its
			// previous article's label state.
			mViewHolder.itemLable.setVisibility(View.GONE);
		}else{
			mViewHolder.itemLable.setVisibility(View.VISIBLE);
			mViewHolder.itemLable.setText(info.categoryName);
		}
		//mainImg
		if(ToolUtil.isEmpty(info.mainImg)){
			// Whatever ToolUtil.isEmpty treats as empty hides the image box entirely.
			mViewHolder.itemImageView.setVisibility(View.GONE);
		}else{
			mViewHolder.itemImageView.setVisibility(View.VISIBLE);
			mViewHolder.itemImageView.setImageResource(info.id);
			// Relative paths get the server's resize prefix. The result is written back into
			// info.mainImg, so later binds of the same article see "http" and skip this step.
			if(!info.mainImg.contains("http")){
				info.mainImg="http://203.0.113.10/resize/640/640/"+info.mainImg;
			}
			mImageLoader.displayImage(info.mainImg, mViewHolder.itemImageView,options,
					new ImageLoadingListener() {
						
						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}
						
						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
						}
						
						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
								int h=loadedImage.getHeight();
								int w=loadedImage.getWidth();
								// The height scales by lpWidth / w to keep the ratio: a 640x480
								// bitmap with lpWidth 990 gives a scale of 1.546875 and a height
								// of 742 after truncation.
								float scale=(float) lpWidth/w;
								int lpHeight= (int) (h*scale);
								// Here view is the ImageView passed to displayImage, so only that
								// row's image box is resized.
								view.setLayoutParams(new LinearLayout.LayoutParams(lpWidth,lpHeight));
						}
						
						@Override
						public void onLoadingCancelled(String imageUri, View view) {
						}
					});
		}
		
		return convertView;
	}

	class ViewHolder  {  
		ImageView itemImageView;
    	TextView itemTitle;  
    	TextView itemcontet;  
    	TextView itemLable;
    	TextView itemTime;
    }  
}
