/*
 * Binds HollowInfo rows and handles taps on each row's encourage label. The adapter itself is the
 * click listener for every label. Each label's tag is its row's ViewHolder, which carries the
 * bound HollowInfo and position, so upHole knows which item was tapped. upHole posts to
 * "hole/uphole" as the logged-in user, and on success raises that item's upNum and rebinds the
 * list.
 */
package com.cynovan.psywindow.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cynovan.psywindow.android.R;
import com.cynovan.psywindow.android.manage.UserInfoMannage;
import com.cynovan.psywindow.android.modle.ResponseCode;
import com.cynovan.psywindow.android.modle.hollow.HollowInfo;
import com.cynovan.psywindow.android.modle.hollow.UpHoleRequst;
import com.cynovan.psywindow.android.modle.login.LoginInfoModel;
import com.cynovan.psywindow.android.util.Logger;
import com.cynovan.psywindow.android.util.ToolUtil;
import com.cynovan.psywindow.android.util.http.HttpCallback;
import com.cynovan.psywindow.android.util.http.HttpUtilNew;
import com.cynovan.psywindow.android.util.image.ImageManager2;
import com.makeramen.RoundedImageView;

import java.util.List;

public class HollowListAdapter extends MyListBaseAdapter implements
		View.OnClickListener {

	private List<HollowInfo> list;

	public HollowListAdapter(Context mContext, List<HollowInfo> list) {
		super(mContext);
		this.list = list;

		// Sets up the image display options, with R.drawable.haidou passed to initOptions.
		initOptions(R.drawable.haidou);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return new Object();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder mViewHolder;

		if (convertView == null) {

			mViewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.hollow_list_item, null);

			mViewHolder.itemUserDate = (TextView) convertView
					.findViewById(R.id.item_user_name_date);

			mViewHolder.itemTitle = (TextView) convertView
					.findViewById(R.id.item_title);

			mViewHolder.itemcontet = (TextView) convertView
					.findViewById(R.id.item_content);

			mViewHolder.itemImageView = (RoundedImageView) convertView
					.findViewById(R.id.bl_user_head_pic);
			mViewHolder.actionLable = (TextView) convertView
					.findViewById(R.id.item_action);
			// Registered once per inflated row; later binds only refresh the tag and the position.
			mViewHolder.actionLable.setOnClickListener(this);

			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		HollowInfo info = list.get(position);

		mViewHolder.itemTitle.setText(info.title);
		mViewHolder.itemcontet.setText(info.content);
		
		// Status 1 replaces publisherName with the anonymous label in the model itself, so the
		// item keeps it from then on.
		if(info.status == 1){
			info.publisherName = "匿名";
		}
		mViewHolder.itemUserDate.setText(ToolUtil.getFollowUserDate(
				info.publisherName, info.createTime));
		mViewHolder.itemImageView.setImageResource(info.id);
		mViewHolder.info = info;

		// Re-tagged on every bind, because a recycled row now shows a different item; a tap must
		// act on the current one.
		mViewHolder.actionLable.setTag(mViewHolder);
		mViewHolder.position = position;

		// Label text is the encourage count, for example "鼓励(3)".
		mViewHolder.actionLable.setText("鼓励(" + info.upNum + ")");

		// Loads the head image from publisherHeadImg, with R.drawable.haidou passed as the default
		// drawable.
		ImageManager2.from(mContext).displayImage(mViewHolder.itemImageView,
				info.publisherHeadImg, R.drawable.haidou);

		return convertView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_action:
			upHole(v);
			break;

		default:
			break;
		}

	}

	private void upHole(View v) {
		ViewHolder mViewHolder = (ViewHolder) v.getTag();
		final HollowInfo info = mViewHolder.info;
		LoginInfoModel loginModel = UserInfoMannage.getInstance().getUser();
		final int position = mViewHolder.position;
		// Without a logged-in user, a toast is shown and no request is sent.
		if (loginModel == null) {
			Toast.makeText(mContext, "请登录", Toast.LENGTH_LONG).show();
			return;
		}
		UpHoleRequst request = new UpHoleRequst();
		request.holeId = info.id;
		request.memberId = loginModel.id;

		HttpUtilNew.getInstance().post("hole/uphole",
				JSON.toJSONString(request), new HttpCallback() {

					@Override
					public void onSuccess(String responseContent) {
						Logger.log("HttpUtilNew", responseContent);
						try {

							JSONObject json = JSON.parseObject(responseContent);
							ResponseCode code = JSON.parseObject(
									json.getString("responseCode"),
									ResponseCode.class);
							if ("00000".equals(code.code)) {
								showToast("鼓励成功");
								
								// Raised locally instead of reloading; notifyDataSetChanged then
								// rebinds, so the label moves from 3 to 4.
								list.get(position).upNum = list.get(position).upNum +1;
								notifyDataSetChanged();
								
							} else {
								// Non-success codes show the server's own message.
								showToast(code.message);
							}
						} catch (Exception e) {
							showToast("解析异常");
						}
					}

					@Override
					public void onNetError(int statusCode, String errorMessage) {
						// Network failures show a fixed toast and leave upNum unchanged.
						showToast("网络异常");

					}

				});
	}

	/**
	 * Per-row cache of views, plus the bound item and its position, which upHole reads back from
	 * the label's tag.
	 */
	class ViewHolder {
		TextView itemUserDate, itemTitle, itemcontet, actionLable;

		RoundedImageView itemImageView;
		HollowInfo info;
		int position;
	}
}
