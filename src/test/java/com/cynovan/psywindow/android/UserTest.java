/*
 * Tests login through the QQ button and the Me tab's rows, checking the current user in
 * UserInfoMannage, the login JSON saved in shared preferences under loginInfo, and the members
 * array on the test server.
 */
package com.cynovan.psywindow.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.cynovan.psywindow.android.activity.MainActivityNew;
import com.cynovan.psywindow.android.activity.dialog.ShareDialog;
import com.cynovan.psywindow.android.activity.login.LoginActivity;
import com.cynovan.psywindow.android.activity.login.WelcomeActivity;
import com.cynovan.psywindow.android.activity.user.UserHoleListActivity;
import com.cynovan.psywindow.android.manage.UserInfoMannage;
import com.cynovan.psywindow.android.modle.share.ShareInfo;
import com.cynovan.psywindow.android.util.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The QQ login and the Me tab. */
public class UserTest extends AppTestBase {

	/**
	 * Reads back the saved login; after logout it is an empty string.
	 */
	private static String loginInfo(Context context) {
		return SharedPreferencesUtil.getInstance(context).getString("loginInfo");
	}

	@Test
	public void qqLoginThroughTheStandInsShowsTheMemberOnTheMeTab() throws Exception {
		// The controller is kept so the activity can be paused and resumed later, which is when
		// the Me tab shows the new user.
		ActivityController<MainActivityNew> controller = Robolectric.buildActivity(MainActivityNew.class).setup();
		MainActivityNew main = controller.get();
		View me = tab(main, 2);
		me.findViewById(R.id.user_info_view).performClick();
		LoginActivity login = next(main, LoginActivity.class);
		login.findViewById(R.id.share_qq).performClick();
		waitFor(login::isFinishing);
		assertEquals("登陆成功", toast());
		// The two seeded members plus the one this login creates make 3.
		assertEquals(3, server.data.getJSONArray("members").size());
		String name = server.data.getJSONArray("members").getJSONObject(2).getString("name");
		assertEquals(name, UserInfoMannage.getInstance().getUser().name);
		assertEquals(name, JSON.parseObject(loginInfo(main)).getString("name"));
		// The Me tab shows the new name only after the activity resumes.
		controller.pause().resume();
		assertEquals(name, text(me, R.id.bl_user_head_name));
	}

	@Test
	public void aLoginWithTheServerDownShowsTheNoticeAndKeepsNoMember() throws Exception {
		// With no server the login request fails, and the screen must stay open with no user set.
		server.stop();
		LoginActivity login = open(LoginActivity.class);
		login.findViewById(R.id.share_qq).performClick();
		waitFor(() -> "登陆异常".equals(toast()));
		assertNull(UserInfoMannage.getInstance().getUser());
		assertFalse(login.isFinishing());
	}

	@Test
	public void meTabRowsOpenTheirScreensAndLogoutClearsTheLogin() throws Exception {
		login(1);
		// Seeding a saved login lets the empty string after logout show that logout cleared it.
		SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).saveString("loginInfo", "{\"id\":1}");
		MainActivityNew main = open(MainActivityNew.class);
		View me = tab(main, 2);
		assertEquals("小雨", text(me, R.id.bl_user_head_name));
		me.findViewById(R.id.user_hole_view).performClick();
		assertEquals(UserHoleListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		me.findViewById(R.id.user_pingf_view).performClick();
		Intent market = shadowOf(main).getNextStartedActivity();
		// Rating opens the store page for the app's own package.
		assertEquals("market://details?id=com.cynovan.psywindow.android", market.getDataString());
		me.findViewById(R.id.user_share_view).performClick();
		ShareInfo shared = JSON.parseObject(next(main, ShareDialog.class).getIntent().getStringExtra("shareInfo"), ShareInfo.class);
		// Sharing the app passes text and title from string resources through the dialog's
		// shareInfo extra.
		assertEquals(main.getString(R.string.action_settings), shared.shareText);
		assertEquals(main.getString(R.string.app_share_title), shared.shareTitle);
		me.findViewById(R.id.user_loginout_view).performClick();
		assertNull(UserInfoMannage.getInstance().getUser());
		assertEquals("", loginInfo(main));
		// Logout also finishes the main screen and goes back to welcome.
		assertTrue(main.isFinishing());
		next(main, WelcomeActivity.class);
	}
}
