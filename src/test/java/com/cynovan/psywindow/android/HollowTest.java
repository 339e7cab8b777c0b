/*
 * Drives the tree-hole tab, the member's own post list and the post screen against the test
 * server's holes and members data, checking list rows, toasts and the server's stored JSON. Each
 * list has a pull-to-refresh header and a paging footer, so a count of 5 means three posts. Login
 * state is changed between taps on the same views through login(...) or UserInfoMannage, and each
 * tap acts on the state at that moment.
 */
package com.cynovan.psywindow.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.cynovan.psywindow.android.activity.MainActivityNew;
import com.cynovan.psywindow.android.activity.follow.AddFollowActivity;
import com.cynovan.psywindow.android.activity.login.LoginActivity;
import com.cynovan.psywindow.android.activity.user.UserHoleListActivity;
import com.cynovan.psywindow.android.manage.UserInfoMannage;
import com.cynovan.psywindow.android.modle.login.LoginInfoModel;

import org.junit.Test;

/** The tree-hole tab, my posts and posting a secret. */
public class HollowTest extends AppTestBase {

	/**
	 * Holes are stored in id order from 1, so id 3 is index 2; the result is the server's live
	 * JSON, so later reads see server-side changes.
	 */
	private JSONObject hole(int id) {
		return server.data.getJSONArray("holes").getJSONObject(id - 1);
	}

	/**
	 * Five rows are the header, the three seeded holes and the footer, so reaching five means the
	 * first page has arrived.
	 */
	private static ListView holeList(MainActivityNew main) throws Exception {
		ListView list = (ListView) tab(main, 1).findViewById(R.id.listview);
		waitFor(() -> list.getCount() == 5);
		return list;
	}

	@Test
	public void treeHoleShowsEveryonesPostsNewestFirstAndEncouragesOnlyWhenLoggedIn() throws Exception {
		ListView list = holeList(open(MainActivityNew.class));
		View newest = row(list, 1);
		assertEquals("今天很开心", text(newest, R.id.item_title));
		assertTrue(text(newest, R.id.item_user_name_date).startsWith("匿名  "));
		assertEquals("想念家乡", text(row(list, 2), R.id.item_title));
		// The encourage button is tapped while logged out, so the count on the server must stay at
		// 1.
		newest.findViewById(R.id.item_action).performClick();
		assertEquals("请登录", toast());
		assertEquals(1, hole(3).getIntValue("upNum"));

		login(2);
		// The same row view is tapped again after login(2); the server raises upNum from 1 to 2
		// and the refreshed row label follows it.
		newest.findViewById(R.id.item_action).performClick();
		waitFor(() -> "鼓励成功".equals(toast()));
		assertEquals(2, hole(3).getIntValue("upNum"));
		assertEquals("鼓励(2)", text(row(list, 1), R.id.item_action));
	}

	@Test
	public void pullingDownBelowTheTopOfTheTreeHoleScrollsInsteadOfRefreshing() throws Exception {
		ListView list = holeList(open(MainActivityNew.class));
		// Telling the scroll listener that the first visible item is 2 of 5 puts the list below
		// its top, so the 390-pixel drag that follows leaves the header idle.
		shadowOf(list).getOnScrollListener().onScroll(list, 2, 3, 5);
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 400, 0));
		assertEquals("下拉刷新", text(list, R.id.ptr_text));
	}

	@Test
	public void aFooterTapLoadsTheNextPageOfTheTreeHoleAndOfMyPosts() throws Exception {
		// Nine more holes, all by member 1, make 12: the first page shows 10 (count 12 with header
		// and footer) and the footer tap adds the last 2 (count 14).
		for (int id = 4; id <= 12; id++) {
			server.data.getJSONArray("holes").add(new JSONObject().fluentPut("id", id).fluentPut("title", "树洞" + id).fluentPut("publishUser", 1));
		}
		ListView list = (ListView) tab(open(MainActivityNew.class), 1).findViewById(R.id.listview);
		waitFor(() -> list.getCount() == 12);
		row(list, 11).performClick();
		waitFor(() -> list.getCount() == 14);
		assertEquals("没有更多了", text(list, R.id.footer_text));

		login(1);
		// Member 1 owns holes 1 and 3 plus the nine added ones, 11 in all: a first page of 10
		// gives count 12, and the footer tap adds one for 13.
		ListView mine = (ListView) open(UserHoleListActivity.class).findViewById(R.id.listview);
		waitFor(() -> mine.getCount() == 12);
		row(mine, 11).performClick();
		waitFor(() -> mine.getCount() == 13);
		assertEquals("没有更多了", text(mine, R.id.footer_text));
	}

	@Test
	public void whenTheServerIsDownTheTreeHoleShowsTheMessageAndTheOfflineCopy() throws Exception {
		holeList(open(MainActivityNew.class));
		server.stop();
		// After stop() the second open gets no reply, so its rows come from the copy kept by the
		// first open; row 3 is the oldest seeded hole.
		ListView list = holeList(open(MainActivityNew.class));
		assertEquals("网络连接失败", toast());
		assertEquals("最近压力好大", text(row(list, 3), R.id.item_title));
	}

	@Test
	public void myPostsShowOnlyTheMembersOwnAndANoticeWhenThereAreNone() throws Exception {
		ListView loggedOut = (ListView) open(UserHoleListActivity.class).findViewById(R.id.listview);
		// Without a login the list loads nothing and its header stays idle.
		assertEquals("下拉刷新", text(loggedOut, R.id.ptr_text));
		login(1);
		ListView list = (ListView) open(UserHoleListActivity.class).findViewById(R.id.listview);
		waitFor(() -> list.getCount() == 4);
		assertEquals("今天很开心", text(row(list, 1), R.id.item_title));
		assertEquals("最近压力好大", text(row(list, 2), R.id.item_title));

		// Member 3 exists but owns no holes, so the screen shows the notice toast instead of rows.
		server.data.getJSONArray("members").add(new JSONObject().fluentPut("id", 3).fluentPut("name", "新人"));
		login(3);
		open(UserHoleListActivity.class);
		waitFor(() -> "你还没发表树洞".equals(toast()));
	}

	@Test
	public void postingASecretNeedsALoginATitleAndContentThenSendsItAndCloses() throws Exception {
		AddFollowActivity post = open(AddFollowActivity.class);
		View publish = post.findViewById(R.id.right_btn_text);
		publish.performClick();
		assertEquals("请登录！", toast());
		assertEquals(LoginActivity.class.getName(), shadowOf(post).getNextStartedActivity().getComponent().getClassName());

		login(1);
		((EditText) post.findViewById(R.id.follow_title)).setText("  ");
		publish.performClick();
		assertEquals("请保持队形，点击标签输入您的标题！", toast());
		((EditText) post.findViewById(R.id.follow_title)).setText("一个秘密");
		((EditText) post.findViewById(R.id.follow_content)).setText(" ");
		publish.performClick();
		assertEquals("请保持队形，请输入您的内容！", toast());
		((EditText) post.findViewById(R.id.follow_content)).setText(" 我其实很怕黑 ");

		// An id with no matching member passes the local checks; the server rejects it and the
		// screen stays open.
		LoginInfoModel stranger = new LoginInfoModel();
		stranger.id = 99;
		UserInfoMannage.getInstance().setUser(stranger);
		publish.performClick();
		waitFor(() -> "用户不存在".equals(toast()));
		assertFalse(post.isFinishing());

		login(1);
		publish.performClick();
		waitFor(post::isFinishing);
		assertEquals("发布成功", toast());
		// The new hole is appended as id 4; its content is stored trimmed, and the publisher name
		// is taken from member 1.
		JSONObject added = hole(4);
		assertEquals("一个秘密", added.getString("title"));
		assertEquals("我其实很怕黑", added.getString("content"));
		assertEquals("小雨", added.getString("publisherName"));
		assertEquals(1, added.getIntValue("publishUser"));
	}
}
