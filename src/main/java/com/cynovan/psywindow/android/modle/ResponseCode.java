/*
 * Holds a response's code and message as plain public strings.
 */
package com.cynovan.psywindow.android.modle;

public class ResponseCode {
	public String code;
	public String message;
}
