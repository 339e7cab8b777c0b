/*
 * Checks the Home tab's article list against the test server: the first load, row content and item
 * clicks, paging by scroll and by footer tap, pull-to-refresh replacing the list, the offline
 * copy, an HTTP error status and an unparseable reply. List positions count the refresh header as
 * 0, so position n holds article n and the count is the number of articles shown plus 2.
 */
package com.cynovan.psywindow.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.cynovan.psywindow.android.activity.MainActivityNew;
import com.cynovan.psywindow.android.activity.detial.ArticleDetialActivityNew;
import com.cynovan.psywindow.android.constants.AppConstants;
import com.cynovan.psywindow.android.modle.article.ArticleInfo;
import com.cynovan.psywindow.android.util.ToolUtil;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** The Home tab: the list, its header and footer, paging, the offline copy and errors. */
public class HomeTest extends AppTestBase {

	private static ListView homeList(MainActivityNew main) {
		return (ListView) tab(main, 0).findViewById(R.id.listview);
	}

	@Test
	public void homeListShowsTheArticlesAndATapOpensThatArticle() throws Exception {
		MainActivityNew main;
		synchronized (server) { // the server answers once the header is seen refreshing
			main = open(MainActivityNew.class);
			assertEquals("正在刷新…", text(homeList(main), R.id.ptr_text));
		}
		ListView list = homeList(main);
		waitFor(() -> list.getCount() == 5);
		assertEquals("下拉刷新", text(list, R.id.ptr_text));
		assertEquals("没有更多了", text(list, R.id.footer_text));
		View row = row(list, 2);
		assertEquals("睡个好觉的秘诀", text(row, R.id.item_title));
		assertEquals(ToolUtil.toDataString(1700000200000L), text(row, R.id.item_time));
		// Position 2 is the second article, and the intent's index is 1 because the header row is
		// not counted.
		list.performItemClick(row, 2, 2);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ArticleDetialActivityNew.class.getName(), intent.getComponent().getClassName());
		assertEquals(1, intent.getIntExtra("index", -1));
	}

	@Test
	public void pagingOffersMoreBelowTheTotalAppendsTheNextPageAndARefreshReplaces() throws Exception {
		// Nineteen more articles make 22: the first page holds 10 (count 12), scrolling to the
		// bottom and stopping adds 10 (count 22), and the footer tap adds the last 2 (count 24).
		for (int id = 4; id <= 22; id++) {
			server.data.getJSONArray("articles").add(new JSONObject().fluentPut("id", id).fluentPut("title", "文章" + id));
		}
		MainActivityNew main = open(MainActivityNew.class);
		ListView list = homeList(main);
		waitFor(() -> list.getCount() == 12);
		assertEquals("上拉加载更多", text(list, R.id.footer_text));
		list.setSelection(11);
		row(list, 11);
		// The list's scroll listener is fetched by reflection and told the list has come to rest
		// with position 11 in view, which loads the next page.
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> list.getCount() == 22);
		assertEquals("文章12", ((ArticleInfo) list.getItemAtPosition(12)).title);
		assertEquals("上拉加载更多", text(list, R.id.footer_text));
		row(list, 21).performClick(); // a tap on the footer loads the next page too
		waitFor(() -> list.getCount() == 24);
		assertEquals("没有更多了", text(list, R.id.footer_text));
		// Removing articles 13 to 22 and then article 1 leaves 11 on the server, starting at
		// article 2; the refresh must replace the 22 shown with a page of 10 (count 12) and still
		// offer more.
		server.data.getJSONArray("articles").subList(12, 22).clear(); // back to articles 1 to 12
		server.data.getJSONArray("articles").remove(0);
		list.setSelection(0);
		row(list, 0);
		// A 390-pixel drag from the top arms the header, and the ACTION_UP after it starts the
		// refresh.
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 400, 0));
		assertEquals("松开刷新", text(list, R.id.ptr_text));
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 400, 0));
		waitFor(() -> "睡个好觉的秘诀".equals(((ArticleInfo) list.getItemAtPosition(1)).title));
		assertEquals(12, list.getCount());
		assertEquals("上拉加载更多", text(list, R.id.footer_text));
	}

	@Test
	public void whenTheServerIsDownHomeShowsTheMessageAndTheOfflineCopy() throws Exception {
		ListView first = homeList(open(MainActivityNew.class));
		waitFor(() -> first.getCount() == 5);
		server.stop();
		ListView list = homeList(open(MainActivityNew.class));
		waitFor(() -> list.getCount() == 5);
		assertEquals("网络连接失败", toast());
		assertEquals("如何面对拖延", ((ArticleInfo) list.getItemAtPosition(3)).title);
		assertEquals("没有更多了", text(list, R.id.footer_text));
	}

	@Test
	public void aServerErrorStatusShowsItsMessage() throws Exception {
		// Pointing the base URL at an unknown path makes the server answer 404, which the toast
		// shows with its code; the header returns to idle.
		AppConstants.SERVER_URL = server.url() + "missing/";
		ListView list = homeList(open(MainActivityNew.class));
		waitFor(() -> "服务器异常(404)".equals(toast()));
		assertEquals("下拉刷新", text(list, R.id.ptr_text));
	}

	@Test
	public void aReplyThatDoesNotParseShowsTheParseNotice() throws Exception {
		// A reply of bare markup does not parse as JSON, so no rows are added and only the header
		// and footer remain.
		AppConstants.SERVER_URL = serve("<html>".getBytes());
		ListView list = homeList(open(MainActivityNew.class));
		waitFor(() -> "解析异常".equals(toast()));
		assertEquals(2, list.getCount());
	}
}
