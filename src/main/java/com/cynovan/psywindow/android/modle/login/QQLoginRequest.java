/*
 * Login request carrying an access token, an openid and an OAuth type.
 */
package com.cynovan.psywindow.android.modle.login;

public class QQLoginRequest {
    public String accessToken;
    public String openid;
    public String oauthType;
}
