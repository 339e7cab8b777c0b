/*
 * User profile data, including the token. UserInfoMannage holds one instance of it as the current
 * user.
 */
package com.cynovan.psywindow.android.modle.login;

public class LoginInfoModel {

    public int id;

    public String headImg;

    public String name;

    public String address;

    public String mobilePhone;

    public String account;

    public String token;

    public String email;
}
