// Stand-in for the QQ SDK (a sign-in and share service of another company, not served by any
// registry): only the members the app calls. It signs in the one QQ account of this device at
// once, with a fresh access token, and completes every share.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
	private static final String OPENID = UUID.randomUUID().toString().replace("-", "");
	private boolean sessionValid;

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public boolean isSessionValid() {
		return sessionValid;
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		JSONObject response = new JSONObject();
		try {
			response.put("access_token", UUID.randomUUID().toString());
			response.put("openid", OPENID);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		sessionValid = true;
		listener.onComplete(response);
	}

	public void logout(Context context) {
		sessionValid = false;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		listener.onComplete(new JSONObject());
	}

	public static void handleResultData(Intent data, IUiListener listener) {
		listener.onComplete(new JSONObject());
	}
}
