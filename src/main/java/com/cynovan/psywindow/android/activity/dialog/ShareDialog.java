/*
 * Share screen that reads a ShareInfo from the intent and sends it to QQ, or to WeChat as a chat
 * message or a timeline post. getData first normalises the info: a missing shareUrl is built from
 * the article id, and long shareText is cut down. After each send attempt doAction reports the
 * share to the server when a user is logged in. When the reply code equals "00000", it sets result
 * 1 and closes the screen. The Tencent and WeChat API objects are created in onCreate before any
 * tap can reach them.
 */
package com.cynovan.psywindow.android.activity.dialog;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cynovan.psywindow.android.R;
import com.cynovan.psywindow.android.activity.BaseActivity;
import com.cynovan.psywindow.android.manage.UserInfoMannage;
import com.cynovan.psywindow.android.modle.ResponseCode;
import com.cynovan.psywindow.android.modle.share.ShareInfo;
import com.cynovan.psywindow.android.modle.topic.AddCommentRequest;
import com.cynovan.psywindow.android.util.ToolUtil;
import com.cynovan.psywindow.android.util.http.HttpCallback;
import com.cynovan.psywindow.android.util.http.HttpUtilNew;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class ShareDialog extends BaseActivity implements View.OnClickListener{
	private Tencent mTencent;
	private ShareInfo info;
	private IWXAPI api;
	public final static int REQUEST_QQ_SHARE = 10103;

	/**
	 * Completion closes the screen and an error shows its message. Cancelling leaves the screen
	 * open.
	 */
	IUiListener qqShareListener = new IUiListener() {
		public void onCancel() {
		}
		public void onComplete(Object response) {
			finish();
		}
		public void onError(UiError e) {
		    Toast.makeText(ShareDialog.this, e.errorMessage, Toast.LENGTH_LONG).show();
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_dialog);
		getData();
		initView();

		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");
	}
	private void getData() {
		try{
			String json = getIntent().getStringExtra("shareInfo");
			info = JSON.parseObject(json, ShareInfo.class);
		}catch (Exception e) {
		}
		// Without a shareUrl, a fallback URL ending in the article id is used for both QQ and
		// WeChat.
		if(info.shareUrl==null){
			info.shareUrl="http://203.0.113.10:8081/web/article/html/"+info.id;
			
		}
		// Texts over 80 characters keep only the first 80: a 120-character text loses its last 40.
		if(info.shareText!=null && info.shareText.length()>80){
			info.shareText=info.shareText.substring(0, 80);
		}
	}
	
	private void initView() {
		findViewById(R.id.calBtn).setOnClickListener(this);
		findViewById(R.id.cal_btn).setOnClickListener(this);
		findViewById(R.id.share_qq).setOnClickListener(this);
		findViewById(R.id.share_wechat).setOnClickListener(this);
		findViewById(R.id.share_wechat1).setOnClickListener(this);
		findViewById(R.id.share_sinablog).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both cancel buttons return RESULT_CANCELED.
		case R.id.calBtn:
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.share_wechat:
			// Argument 0 selects a WeChat chat message, and 1 a timeline post; see
			// ShareWXToFriends.
			new ShareWXToFriends().execute(0);
			break;
		case R.id.share_wechat1:
			new ShareWXToFriends().execute(1);

			break;
		case R.id.share_qq:
		    shareToQQ();
			break;

		case R.id.cal_btn:
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.share_sinablog:

			break;
		default:
			break;
		}
	}
	private String buildTransaction(final String type) {
		// Appends the current time in milliseconds to the type, giving a time-based transaction
		// id; a null type yields the millisecond count alone.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	private void shareToQQ() {
		Bundle bundle = new Bundle();
		bundle.putInt("req_type", 1);
		bundle.putString("title", info.shareTitle);
		bundle.putString("targetUrl",info.shareUrl);
		bundle.putString("summary",info.shareText);
		// imageUrl is left out of the bundle when null rather than sent as an empty value.
		if(info.imageUrl!=null)
			bundle.putString("imageUrl", info.imageUrl);
		bundle.putString("appName", getResources().getString(R.string.app_name));
		mTencent.shareToQQ(this, bundle, qqShareListener);
		// doAction runs right after the QQ call is issued, without waiting for qqShareListener.
		doAction();
	}

	@Override
	protected void onDestroy() {
		mTencent = null;
		super.onDestroy();
	}

	/**
	 * Only the QQ share request code with result RESULT_OK is handed to the Tencent
	 * handler. Anything else is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The requestCode is compared with REQUEST_QQ_SHARE.
		if (requestCode == REQUEST_QQ_SHARE) {
			if (resultCode == RESULT_OK) {
				Tencent.handleResultData(data, qqShareListener);
			}
		}
	}

	private boolean sendSingleMessage() {
		return false;
	}

	/**
	 * Builds and sends the WeChat webpage message on a background thread, since the thumbnail
	 * bytes are fetched inside doInBackground.
	 */
	class ShareWXToFriends extends AsyncTask<Object, Void, String> {
		ProgressDialog mProgressDialog;
		int buttonIndex = 0;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(Object... params) {
			buttonIndex = (Integer) params[0];
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = info.shareUrl;
			String share_desc = info.shareText;
			WXMediaMessage msg = new WXMediaMessage();
			msg.title = info.shareTitle;
			if (buttonIndex == 0) {
				// Chat messages get an extra suffix on the description; timeline posts use the
				// text unchanged.
				msg.description = share_desc+"：更多精彩，点此进入";
			} else {
				msg.description = share_desc;
			}
			
			if (!ToolUtil.isEmpty(info.imageUrl)) {
				byte[] b = ToolUtil.loadByteArrayFromNetwork(info.imageUrl);
				if (b != null) {
					// Downloads over 32 * 1024 = 32768 bytes go through imageZoom32: a 50,000-byte
					// image is shrunk, while a 20,000-byte one is used as is.
					if (b.length > 32 * 1024) {
						msg.thumbData = ToolUtil.imageZoom32(b);
					} else {
						msg.thumbData = b;
					}
				} else {
				    // A failed download or an empty imageUrl falls back to the bundled def
				    // drawable, also passed through imageZoom32.
				    msg.thumbData = ToolUtil.imageZoom32(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.def));
				}
			} else {
			    msg.thumbData = ToolUtil.imageZoom32(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.def));
			}

			msg.mediaObject = webpage;

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.message = msg;
			req.transaction = buildTransaction("text");
			if (buttonIndex == 0) {
				req.scene = SendMessageToWX.Req.WXSceneSession;
			} else {
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			}
			String result;
			if (api == null) {
				result = "分享失败，可能没有安装微信";
			} else {
				// "0" marks a request sendReq accepted and "-1" one it refused; onPostExecute
				// treats anything but "0" as failure.
				result = api.sendReq(req) ? "0" : "-1";
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			if (!"0".equals(result)) {
				Toast.makeText(mContext, "分享失败，可能没有安装微信", Toast.LENGTH_LONG).show();
			}
			// doAction is called whether or not the send succeeded.
			doAction();
			super.onPostExecute(result);
		}

	}
	private Bitmap getShareBitmap(){
		Bitmap bmp = null;
		if (!ToolUtil.isEmpty(info.imageUrl)) {
			byte[] b = ToolUtil.loadByteArrayFromNetwork(info.imageUrl);
			if (b != null) {
				if (b.length > 32 * 1024) {
					b = ToolUtil.imageZoom32(b);
				}
				bmp = BitmapFactory.decodeByteArray(b, 0, b.length);
			} else {
				bmp = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.ic_launcher);
			}
		} else {
			bmp = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.ic_launcher);
		}
		return bmp;
	}
	/**
	 * Does nothing when no user is logged in, so the screen then stays open after sharing. Only
	 * objectId is set on the request.
	 */
	public void doAction(){
		if(UserInfoMannage.getInstance().hasLogined()){
			AddCommentRequest request = new AddCommentRequest();
			request.objectId = info.id;
			HttpUtilNew.getInstance().post("action/share", JSON.toJSONString(request), new HttpCallback() {
			
				public void onSuccess(String responseContent) {
					try {
						JSONObject json = JSON.parseObject(responseContent);
						ResponseCode code = JSON.parseObject(json.getString("responseCode"), ResponseCode.class);
						if ("00000".equals(code.code)) {
							// Result 1 is set before finish, so the opening activity receives it
							// instead of RESULT_CANCELED.
							setResult(1);
							finish();
						} else {
							Toast.makeText(mContext, code.message, Toast.LENGTH_LONG).show();
						}
					} catch (Exception e) {
						Toast.makeText(mContext, "解析异常", Toast.LENGTH_LONG).show();
					}
				}
			
				public void onNetError(int statusCode, String errorMessage) {
					Toast.makeText(mContext, "网络异常", Toast.LENGTH_LONG).show();
				}
			});
		}
	}
}
