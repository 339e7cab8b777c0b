/*
 * onFinish does nothing unless it is overridden; the other two must be implemented.
 */
package com.cynovan.psywindow.android.util.http;

/**
 * 请求回调：成功时 onSuccess，失败时 onNetError，之后总是 onFinish。
 */
public abstract class HttpCallback {
	public abstract void onSuccess(String responseContent);

	public abstract void onNetError(int statusCode, String errorMessage);

	public void onFinish() {
	}
}
