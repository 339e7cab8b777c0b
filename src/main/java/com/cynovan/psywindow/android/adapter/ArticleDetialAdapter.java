/*
 * Renders article body items in a list. Type-0 items become a heading row or a paragraph row; any
 * other type becomes a full-width image with an optional caption. The public textSize and
 * nightMode fields are read on every getView, so a change shows only after the adapter is
 * notified. lpWidth is computed when a row is inflated and is later read by the image-load
 * callback, which resizes the image view to the bitmap's aspect ratio.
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
import com.cynovan.psywindow.android.activity.detial.ArticleDetialActivityNew;
import com.cynovan.psywindow.android.modle.article.ArticleItem;
import com.cynovan.psywindow.android.util.BCConvert;
import com.cynovan.psywindow.android.util.ToolUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * 文章详情适配器
 */
public class ArticleDetialAdapter extends MyListBaseAdapter {

	private List<ArticleItem> list;
	/**
	 * Image width in pixels, shared between getView and the asynchronous load callback; it stays 0
	 * until the first row is inflated.
	 */
	private int lpWidth;
	/** 阅读菜单：正文字号（sp）和夜间模式 */
	public float textSize = 16;
	public boolean nightMode = false;

	public ArticleDetialAdapter(Context mContext, List<ArticleItem> list) {
		super(mContext);

		this.list = list;
		
		// Sets up the image-loader display options, with R.drawable.ad1 passed to initOptions.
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder mViewHolder;

		if (convertView == null) {

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.article_detial_list_item, null);

			mViewHolder = new ViewHolder();
			mViewHolder.itemName = (TextView) convertView
					.findViewById(R.id.t_item_content);
			mViewHolder.itemImageIntro = (TextView) convertView
					.findViewById(R.id.t_item_pic_intro);
			
			mViewHolder.itemImageView = (ImageView) convertView
					.findViewById(R.id.t_item_pic);
			
			mViewHolder.itemTitle = (TextView) convertView
					.findViewById(R.id.t_item_title);
			// Screen width minus 20 dp. For example, a 1080 px screen where 20 dp converts to 60
			// px gives 1020.
			lpWidth = ToolUtil.getScreenWidth((Activity) mContext)
					- ToolUtil.dp2px(mContext, 20);
			// Starts square at lpWidth by lpWidth; onLoadingComplete replaces it with the real
			// aspect ratio.
			mViewHolder.itemImageView.setLayoutParams(new LinearLayout.LayoutParams(lpWidth,
					lpWidth));

			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		ArticleItem info = list.get(position);
		// Colours and size are applied on every bind, because a recycled row may still carry
		// values from before a menu change.
		int textColor = mContext.getResources().getColor(nightMode ? R.color.night_text : R.color.day_text);
		mViewHolder.itemName.setTextSize(textSize);
		mViewHolder.itemName.setTextColor(textColor);
		mViewHolder.itemTitle.setTextColor(textColor);
		if (info.type == 0) {
			
			mViewHolder.itemImageIntro.setVisibility(View.GONE);
			
			mViewHolder.itemImageView.setVisibility(View.GONE);

			// A text item without a title is a paragraph; one with a title shows only the title.
			if (ToolUtil.isEmpty(info.title)) {
				mViewHolder.itemTitle.setVisibility(View.GONE);
				mViewHolder.itemName.setVisibility(View.VISIBLE);
				// The last paragraph gets a trailing newline, which adds blank space at the end of
				// the list.
				if(position == list.size() -1)
					mViewHolder.itemName.setText(BCConvert.qj2bj(info.content)+"\n");
				else
					mViewHolder.itemName.setText(BCConvert.qj2bj(info.content));
			} else {
				mViewHolder.itemTitle.setVisibility(View.VISIBLE);
				mViewHolder.itemTitle.setText(info.title);
				mViewHolder.itemName.setVisibility(View.GONE);
			}

		} else {

			mViewHolder.itemName.setVisibility(View.GONE);
			mViewHolder.itemTitle.setVisibility(View.GONE);
			mViewHolder.itemImageView.setVisibility(View.VISIBLE);

			// The caption row is hidden when description is empty, so recycled rows drop old
			// captions.
			if (ToolUtil.isEmpty(info.description)) {
				mViewHolder.itemImageIntro.setVisibility(View.GONE);
			} else {
				mViewHolder.itemImageIntro.setVisibility(View.VISIBLE);
				mViewHolder.itemImageIntro.setText(info.description);
			}

			// For image items, content holds the image URI given to the image loader.
			mImageLoader.displayImage(info.content,
					mViewHolder.itemImageView, options,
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
							// scale height to keep the image's aspect ratio at the fixed width
							int h = loadedImage.getHeight();
							int w = loadedImage.getWidth();
							// Example: lpWidth 1020 and a 800x600 bitmap give scale 1.275 and
							// lpHeight 765.
							float scale = (float) lpWidth / w;
							int lpHeight = (int) (h * scale);
							view.setLayoutParams(new LinearLayout.LayoutParams(lpWidth, lpHeight));
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
						}
					});

		}

		return convertView;
	}

	/**
	 * The cast fails unless the adapter was built with an ArticleDetialActivityNew.
	 */
	private boolean isMainImg(String img) {
		return ((ArticleDetialActivityNew) mContext).isMainImg(img);
	}

	/**
	 * Holds the four child views, so findViewById runs once per inflated row rather than on every
	 * bind.
	 */
	class ViewHolder {
		TextView itemName, itemTitle,itemImageIntro;
		ImageView itemImageView;
	}
}
