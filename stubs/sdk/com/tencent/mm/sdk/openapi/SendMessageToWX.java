// Stand-in for the WeChat SDK (a share service of another company, not served by any registry):
// only the members the app calls.
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {
	public static class Req {
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;
		public WXMediaMessage message;
		public String transaction;
		public int scene;
	}
}
