/*
 * Drives the article screens against a local server loaded with sample data. Each test opens an
 * article by tapping a Home row, then checks the header and items, the like button against the
 * server's counts, the reading menu's night mode and text size, and marking into the collect list.
 * Replies come from other threads, so the tests poll for a row count or a toast.
 */
package com.cynovan.psywindow.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cynovan.psywindow.android.activity.MainActivityNew;
import com.cynovan.psywindow.android.activity.colloct.CollectListActivity;
import com.cynovan.psywindow.android.activity.detial.ArticleDetialActivityNew;
import com.cynovan.psywindow.android.activity.dialog.MenuDialog;
import com.cynovan.psywindow.android.activity.login.LoginActivity;
import com.cynovan.psywindow.android.manage.UserInfoMannage;
import com.cynovan.psywindow.android.modle.login.LoginInfoModel;

import org.junit.Test;

/** The article, its reading menu and the collect list. */
public class ArticleTest extends AppTestBase {

	/** Opens the article at that index of the Home list by tapping its row. */
	static ArticleDetialActivityNew article(int index) throws Exception {
		MainActivityNew main = open(MainActivityNew.class);
		ListView list = (ListView) tab(main, 0).findViewById(R.id.listview);
		waitFor(() -> list.getCount() == 5);
		// Both the row and the position are index + 1, so article index 0 is list row 1.
		list.performItemClick(row(list, index + 1), index + 1, index + 1);
		ArticleDetialActivityNew article = next(main, ArticleDetialActivityNew.class);
		// The screen shows one row even with no article, as the second test checks, so more than
		// one means the items have loaded.
		waitFor(() -> items(article).getCount() > 1);
		return article;
	}

	static ListView items(ArticleDetialActivityNew article) {
		return (ListView) article.findViewById(R.id.listview);
	}

	private static TextView textView(View view, int id) {
		return (TextView) view.findViewById(id);
	}

	/**
	 * Server articles are counted from id 1, so id 2 is array entry 1.
	 */
	private JSONObject serverArticle(int id) {
		return (JSONObject) server.data.getJSONArray("articles").get(id - 1);
	}

	/**
	 * Compares drawables by the resource they were loaded from, so the icons are told apart
	 * without checking pixels.
	 */
	private static int likeIcon(ArticleDetialActivityNew article) {
		return shadowOf(((ImageView) article.findViewById(R.id.like_btn)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void articleShowsItsHeaderAndItemsWithFullWidthCharactersFolded() throws Exception {
		ArticleDetialActivityNew article = article(1);
		ListView items = items(article);
		// One row comes before the three item rows.
		assertEquals(4, items.getCount());
		assertEquals("睡个好觉的秘诀", text(items, R.id.article_title));
		assertEquals("王明 @来源:心理窗", text(items, R.id.article_author));
		assertEquals("规律作息", text(row(items, 1), R.id.t_item_title));
		// As the test name says, full-width characters in the data appear here folded to
		// half-width.
		assertEquals("睡前一小时放下手机:ABC123!", text(row(items, 2), R.id.t_item_content));
		assertEquals("坚持两周,你会看到变化。\n", text(row(items, 3), R.id.t_item_content));
		assertEquals(View.GONE, article.findViewById(R.id.mCircularProgressView).getVisibility());
		assertEquals("喜欢", text(article.getWindow().getDecorView(), R.id.like_lable));
		assertEquals("分享", text(article.getWindow().getDecorView(), R.id.share_lable));
	}

	@Test
	public void anImageItemInARecycledTitleRowHidesTheTitleAndAScreenWithoutAnArticleOpensEmpty() throws Exception {
		// Adds an image item, type 1, whose address is on a local server that returns an empty
		// body.
		server.data.getJSONArray("articles").getJSONObject(0).getJSONArray("items").add(new JSONObject()
				.fluentPut("id", 13).fluentPut("type", 1).fluentPut("content", serve(new byte[0]) + "p.png").fluentPut("sortOrder", "3"));
		ListView items = items(article(0));
		waitFor(() -> items.getCount() == 4);
		// Calls the inner adapter directly and hands it list row 1 as the recycled view for its
		// item 2, so rebinding a title row as a picture row is what gets checked.
		View recycled = ((HeaderViewListAdapter) items.getAdapter()).getWrappedAdapter().getView(2, row(items, 1), items);
		assertEquals(View.GONE, recycled.findViewById(R.id.t_item_title).getVisibility());
		assertEquals(View.VISIBLE, recycled.findViewById(R.id.t_item_pic).getVisibility());

		// Opened with no extras, the screen still has its single row.
		assertEquals(1, items(open(ArticleDetialActivityNew.class)).getCount());
	}

	@Test
	public void likeAsksALoggedOutUserToLogInThenSwitchesTheLikeOnTheServer() throws Exception {
		ArticleDetialActivityNew article = article(1);
		article.findViewById(R.id.like_btn).performClick();
		assertEquals("请登录", toast());
		// The login screen was started and no like reached the server.
		next(article, LoginActivity.class);
		assertEquals(3, server.data.getJSONArray("likes").size());

		login(1);
		article.findViewById(R.id.like_btn).performClick();
		// article(1) is server article 2, as the counts show: 0 to 1 on liking, then back to 0.
		waitFor(() -> "喜欢成功".equals(toast()));
		assertEquals(1, serverArticle(2).getIntValue("likeNum"));
		assertEquals(R.drawable.bular_like_on, likeIcon(article));
		article.findViewById(R.id.like_btn).performClick();
		waitFor(() -> "取消喜欢成功".equals(toast()));
		assertEquals(0, serverArticle(2).getIntValue("likeNum"));
		assertEquals(R.drawable.like_off, likeIcon(article));
	}

	@Test
	public void aRefusedLikeShowsTheServersMessageAndChangesNothing() throws Exception {
		ArticleDetialActivityNew article = article(0);
		LoginInfoModel stranger = new LoginInfoModel();
		// This id matches no member, so the server refuses and its message becomes the toast.
		stranger.id = 99;
		UserInfoMannage.getInstance().setUser(stranger);
		article.findViewById(R.id.like_btn).performClick();
		waitFor(() -> "用户不存在".equals(toast()));
		assertEquals(R.drawable.like_off, likeIcon(article));
		assertEquals(2, serverArticle(1).getIntValue("likeNum"));
	}

	@Test
	public void readingMenuSwitchesNightReadingAndChangesTheTextSizeWhileItStaysOpen() throws Exception {
		ArticleDetialActivityNew article = article(1);
		TextView content = textView(row(items(article), 2), R.id.t_item_content);
		int dayColor = content.getCurrentTextColor();
		float size = content.getTextSize();
		article.findViewById(R.id.right_btn_text).performClick();
		MenuDialog menu = next(article, MenuDialog.class);
		assertEquals("夜间模式", text(menu.getWindow().getDecorView(), R.id.mode_chagne_btn));
		menu.findViewById(R.id.mode_chagne_btn).performClick();
		// The night switch closes the menu at once.
		assertTrue(menu.isFinishing());
		content = textView(row(items(article), 2), R.id.t_item_content);
		assertEquals(article.getResources().getColor(R.color.night_text), content.getCurrentTextColor());
		assertEquals(article.getResources().getColor(R.color.night_bg), ((ColorDrawable) items(article).getBackground()).getColor());
		assertTrue(dayColor != content.getCurrentTextColor());

		article.findViewById(R.id.right_btn_text).performClick();
		menu = next(article, MenuDialog.class);
		assertEquals("日间模式", text(menu.getWindow().getDecorView(), R.id.mode_chagne_btn));
		menu.findViewById(R.id.textsize_chagnel_btn).performClick();
		// From size s, one larger press gives s + step and two smaller presses give s - step, so
		// each press moves by the same step.
		float step = textView(row(items(article), 2), R.id.t_item_content).getTextSize() - size;
		assertTrue(step > 0);
		menu.findViewById(R.id.textsize_chagnes_btn).performClick();
		menu.findViewById(R.id.textsize_chagnes_btn).performClick();
		assertEquals(size - step, textView(row(items(article), 2), R.id.t_item_content).getTextSize(), 0.01);
		// The size buttons, unlike the mode switch, leave the menu open.
		assertFalse(menu.isFinishing());
	}

	@Test
	public void aMarkedArticleShowsOnTheCollectListAndOpensFromThere() throws Exception {
		ArticleDetialActivityNew article = article(1);
		article.findViewById(R.id.right_btn_text).performClick();
		// No user is set in this test, yet marking still succeeds.
		next(article, MenuDialog.class).findViewById(R.id.mark_btn).performClick();
		assertEquals("收藏成功", toast());

		MainActivityNew main = open(MainActivityNew.class);
		// Tab 2 is the user's tab, which holds the entry to the collect list.
		tab(main, 2).findViewById(R.id.user_like_view).performClick();
		CollectListActivity collect = next(main, CollectListActivity.class);
		ListView list = (ListView) collect.findViewById(R.id.listview);
		assertEquals(1, list.getCount());
		assertEquals("睡个好觉的秘诀", text(row(list, 0), R.id.item_title));
		// The collect list has no header row, so position 0 is its first article, unlike the Home
		// list.
		list.performItemClick(row(list, 0), 0, 0);
		ArticleDetialActivityNew again = next(collect, ArticleDetialActivityNew.class);
		waitFor(() -> items(again).getCount() == 4);
		assertEquals("睡个好觉的秘诀", text(items(again), R.id.article_title));
	}
}
