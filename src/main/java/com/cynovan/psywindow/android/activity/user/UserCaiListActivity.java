package com.cynovan.psywindow.android.activity.user;

import com.cynovan.psywindow.android.activity.BaseCommenFragmentActivity;

/**
 * 我的踩页面
 */
public class UserCaiListActivity extends BaseCommenFragmentActivity{
}
