// Stand-in for the WeChat SDK (a share service of another company, not served by any registry):
// only the members the app calls. It keeps the last request sent, in place of
// handing it to WeChat, and says that it sent it.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
	public static SendMessageToWX.Req lastSentReq;

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return true;
			}

			@Override
			public boolean sendReq(SendMessageToWX.Req req) {
				lastSentReq = req;
				return true;
			}
		};
	}
}
