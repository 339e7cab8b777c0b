// Stand-in for the WeChat SDK (a share service of another company, not served by any registry):
// only the members the app calls.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
	boolean registerApp(String appId);

	boolean sendReq(SendMessageToWX.Req req);
}
