package com.cynovan.psywindow.android.modle.user;

/**
 * 推荐应用
 */
public class MoreAppInfo {
}
