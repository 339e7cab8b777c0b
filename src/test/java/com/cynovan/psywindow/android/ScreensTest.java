/*
 * Gathers checks for screens with little behaviour: the more-apps list, screens that only need to
 * open, image loading into list rows, the pinned-header adapter and the full-width to half-width
 * converter. Image loading is tested with a PNG served locally and told apart from the
 * placeholders by the drawable's intrinsic width.
 */
package com.cynovan.psywindow.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cynovan.psywindow.android.activity.MainActivityNew;
import com.cynovan.psywindow.android.activity.follow.HoleDetialActivity;
import com.cynovan.psywindow.android.activity.send.BGSelectedActivity;
import com.cynovan.psywindow.android.activity.send.SendMainActivity;
import com.cynovan.psywindow.android.activity.user.MoreAppActivity;
import com.cynovan.psywindow.android.activity.user.UserCaiListActivity;
import com.cynovan.psywindow.android.activity.user.UserInfoActivity;
import com.cynovan.psywindow.android.adapter.OldDayAdapter;
import com.cynovan.psywindow.android.manage.ImageLoaderMannage;
import com.cynovan.psywindow.android.modle.article.ArticleInfo;
import com.cynovan.psywindow.android.util.BCConvert;
import com.cynovan.psywindow.android.view.listview.PullToRefreshListView;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/** More apps, the screens that only show their layout, images, and BCConvert. */
public class ScreensTest extends AppTestBase {

	@Test
	public void moreAppsListsTwentyRowsALoad() {
		MoreAppActivity more = open(MoreAppActivity.class);
		assertEquals("更多应用推荐", ((TextView) more.findViewById(R.id.top_title)).getText().toString());
		PullToRefreshListView list = (PullToRefreshListView) more.findViewById(R.id.listview);
		// Twenty generated rows plus header and footer; a refresh replaces them rather than
		// appending, so the count stays 22.
		assertEquals(20 + 2, list.getCount());
		list.toRefreshing();
		assertEquals(20 + 2, list.getCount());
	}

	@Test
	public void screensThatOnlyShowTheirLayoutOpen() {
		SendMainActivity send = open(SendMainActivity.class);
		assertEquals("美句美图", ((TextView) send.findViewById(R.id.top_title)).getText().toString());
		assertEquals(View.VISIBLE, send.findViewById(R.id.right_btn_text).getVisibility());
		for (Class<? extends Activity> screen : Arrays.asList(HoleDetialActivity.class,
				BGSelectedActivity.class, UserCaiListActivity.class, UserInfoActivity.class)) {
			assertNotNull(open(screen).getWindow().getDecorView());
		}
	}

	@Test
	public void listsShowThePlaceholderUntilThePictureLoads() throws Exception {
		assertTrue(ImageLoaderMannage.getInstance().getmImageLoader().isInited());
		// A 30 by 20 PNG is served, so a loaded picture shows up as a drawable 30 wide, unlike
		// either placeholder.
		Bitmap picture = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.PNG, 100, png);
		String url = serve(png.toByteArray()) + "picture.png";
		// Hole index 2 is the newest, shown at row 1 of the tree hole, and article index 0 is row
		// 1 of Home.
		server.data.getJSONArray("holes").getJSONObject(2).put("publisherHeadImg", url);
		server.data.getJSONArray("articles").getJSONObject(0).put("mainImg", url);
		ImageView head;
		ImageView image;
		synchronized (AppTestBase.class) { // the picture comes once the placeholders are seen
			MainActivityNew main = open(MainActivityNew.class);
			ListView home = (ListView) tab(main, 0).findViewById(R.id.listview);
			ListView holes = (ListView) tab(main, 1).findViewById(R.id.listview);
			waitFor(() -> home.getCount() == 5 && holes.getCount() == 5);
			image = (ImageView) row(home, 1).findViewById(R.id.item_image);
			head = (ImageView) row(holes, 1).findViewById(R.id.bl_user_head_pic);
			assertEquals(64, image.getDrawable().getIntrinsicWidth()); // the ad1 placeholder
			assertEquals(48, head.getDrawable().getIntrinsicWidth()); // the haidou placeholder
		}
		// Both rows must swap their placeholder for the served picture.
		waitFor(() -> image.getDrawable().getIntrinsicWidth() == 30 && head.getDrawable().getIntrinsicWidth() == 30);
	}

	@Test
	public void theOldDayListPinsItsHeadersAndARecycledImageRowShowsTheHeaderText() {
		ArticleInfo header = new ArticleInfo();
		header.section = 1;
		header.content = "第一期";
		ArticleInfo picture = new ArticleInfo();
		// The header item, with section 1, must be pinned; this type 1 picture item must not.
		picture.id = R.drawable.ad1;
		picture.type = 1;
		OldDayAdapter adapter = new OldDayAdapter(open(HoleDetialActivity.class), Arrays.asList(header, picture));
		assertTrue(adapter.isItemViewTypePinned(adapter.getItemViewType(0)));
		assertFalse(adapter.isItemViewTypePinned(adapter.getItemViewType(1)));
		// The header row is built from the view made for the image row, so the adapter must show
		// and fill the content text again when it reuses a view of the other kind.
		View row = adapter.getView(0, adapter.getView(1, null, null), null);
		assertEquals(View.VISIBLE, row.findViewById(R.id.item_content).getVisibility());
		assertEquals("第一期", text(row, R.id.item_content));
	}

	@Test
	public void bcConvertFoldsExactlyTheFullWidthRangeAndTheIdeographicSpace() {
		// U+FF01 and U+FF5E, the ends of the full-width range, become ! and ~; U+FF00 and U+FF5F
		// just outside it stay; U+3000 becomes a space, while U+3001 and ASCII pass through.
		assertEquals("!~\uFF00\uFF5F \u3001a", BCConvert.qj2bj("\uFF01\uFF5E\uFF00\uFF5F\u3000\u3001a"));
	}
}
