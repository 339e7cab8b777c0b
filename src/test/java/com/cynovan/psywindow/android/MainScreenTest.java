/*
 * Covers the welcome screen's delayed hand-off to the main screen, with a readable and with an
 * unreadable saved login, and the main screen's three tabs and its post button. The welcome delay
 * is driven by idling the main looper for set durations.
 */
package com.cynovan.psywindow.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynovan.psywindow.android.activity.MainActivityNew;
import com.cynovan.psywindow.android.activity.follow.AddFollowActivity;
import com.cynovan.psywindow.android.activity.login.WelcomeActivity;
import com.cynovan.psywindow.android.manage.UserInfoMannage;
import com.cynovan.psywindow.android.util.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The welcome screen and the main screen. */
public class MainScreenTest extends AppTestBase {

	@Test
	public void welcomeRestoresTheSavedLoginAfterFiveSecondsAndOpensTheMainScreen() {
		SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
		// This saved login JSON is what welcome restores into UserInfoMannage once its delay ends.
		sp.saveString("loginInfo", "{\"id\":2,\"name\":\"阿杰\"}");
		WelcomeActivity welcome = open(WelcomeActivity.class);
		assertTrue(((MyApplication) MyApplication.getMyApplication()).isFirst);
		// 4900 ms is just short of the delay, so nothing has started yet; 100 ms more reaches 5000
		// and the hand-off runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
		assertNull(shadowOf(welcome).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals("阿杰", UserInfoMannage.getInstance().getUser().name);
		assertTrue(welcome.isFinishing());
		next(welcome, MainActivityNew.class);
	}

	@Test
	public void welcomeIgnoresAnUnreadableLoginAndKnowsALaterStart() {
		SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
		// Text that is not JSON must leave the user null and still let welcome move on.
		sp.saveString("loginInfo", "not json");
		// A main screen that is set up and torn down before welcome opens makes isFirst read false
		// for this start.
		ActivityController<MainActivityNew> earlier = Robolectric.buildActivity(MainActivityNew.class).setup();
		tab(earlier.get(), 2);
		earlier.pause().stop().destroy();
		WelcomeActivity welcome = open(WelcomeActivity.class);
		assertFalse(((MyApplication) MyApplication.getMyApplication()).isFirst);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNull(UserInfoMannage.getInstance().getUser());
		next(welcome, MainActivityNew.class);
	}

	@Test
	public void mainScreenShowsThreeTabsAndItsRightButtonOpensThePostScreen() {
		MainActivityNew main = open(MainActivityNew.class);
		// The indicator's first child holds one TextView per tab, in the order Home, tree hole,
		// Me.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.indicator)).getChildAt(0);
		assertEquals(3, tabs.getChildCount());
		assertEquals("首页", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("树洞", ((TextView) tabs.getChildAt(1)).getText().toString());
		assertEquals("我的", ((TextView) tabs.getChildAt(2)).getText().toString());
		// Tab 2 holds the Me screen's user row and tab 1 a list, so each tab's own layout is in
		// place.
		assertTrue(tab(main, 2).findViewById(R.id.user_info_view) != null);
		assertTrue(tab(main, 1).findViewById(R.id.listview) != null);
		main.findViewById(R.id.right_btn_text).performClick();
		next(main, AddFollowActivity.class);
	}
}
