// Stand-in for the QQ SDK (a sign-in and share service of another company, not served by any
// registry): only the members the app calls.
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
