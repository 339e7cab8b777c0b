/*
 * Drives the share dialog, opened from article 2's share button or from a ShareInfo passed as
 * JSON, through its WeChat session, WeChat timeline, QQ and cancel buttons. Results are read from
 * the last request WXAPIFactory recorded, the dialog's result code and the article's shareNum on
 * the test server.
 */
package com.cynovan.psywindow.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.fastjson.JSON;
import com.cynovan.psywindow.android.activity.detial.ArticleDetialActivityNew;
import com.cynovan.psywindow.android.activity.dialog.ShareDialog;
import com.cynovan.psywindow.android.modle.share.ShareInfo;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.Random;

/** The share dialog. */
public class ShareTest extends AppTestBase {

	/**
	 * Article index 1 is article 2, the one shareFromArticle opens.
	 */
	private int shareNum() {
		return server.data.getJSONArray("articles").getJSONObject(1).getIntValue("shareNum");
	}

	private ShareDialog shareFromArticle() throws Exception {
		// The detail screen from ArticleTest.article(1) shares article 2, as the URL and shareNum
		// checks below show.
		ArticleDetialActivityNew article = ArticleTest.article(1);
		article.findViewById(R.id.share_btn).performClick();
		return next(article, ShareDialog.class);
	}

	@Test
	public void weChatShareHandsTheArticleToWeChatAndReportsTheShare() throws Exception {
		login(1);
		ShareDialog dialog = shareFromArticle();
		dialog.findViewById(R.id.share_wechat).performClick();
		waitFor(dialog::isFinishing);
		SendMessageToWX.Req req = WXAPIFactory.lastSentReq;
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals("睡个好觉的秘诀", req.message.title);
		// The description is the article text followed by a fixed suffix that invites the reader
		// to open it.
		assertEquals("良好的睡眠是心理健康的基础。：更多精彩，点此进入", req.message.description);
		assertTrue(req.message.mediaObject.webpageUrl.endsWith("/web/article/html/2"));
		assertTrue(req.message.thumbData.length <= 32 * 1024);
		assertNotNull(BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length));
		// A finished session share raises shareNum from 3 to 4 and closes the dialog with result
		// code 1.
		assertEquals(4, shareNum());
		assertEquals(1, shadowOf(dialog).getResultCode());
	}

	@Test
	public void anArticleWithoutTextOpensTheShareDialog() throws Exception {
		server.data.getJSONArray("articles").getJSONObject(1).remove("content");
		assertFalse(shareFromArticle().isFinishing());
	}

	@Test
	public void timelineShareCutsTheTextTo80AndShrinksALargePictureTo32K() throws Exception {
		Bitmap noise = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		// A fixed seed gives the same noise on each run; OR-ing in 0xFF000000 makes each pixel
		// opaque, and random pixels keep the PNG above 32 KB so the shrinking path runs.
		Random random = new Random(1);
		for (int x = 0; x < 400; x++) {
			for (int y = 0; y < 300; y++) {
				noise.setPixel(x, y, random.nextInt() | 0xFF000000);
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		noise.compress(Bitmap.CompressFormat.PNG, 100, png);
		ShareInfo info = new ShareInfo();
		info.id = 7;
		info.shareTitle = "长文";
		// Replacing the 100 zero chars yields a 100-character text, of which the timeline share
		// keeps 80.
		info.shareText = new String(new char[100]).replace('\0', '心');
		info.imageUrl = serve(png.toByteArray()) + "big.png";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareDialog.class).putExtra("shareInfo", JSON.toJSONString(info));
		// An explicit intent carrying the ShareInfo JSON opens the dialog without going through an
		// article screen.
		ShareDialog dialog = open(ShareDialog.class, intent);
		dialog.findViewById(R.id.share_wechat1).performClick();
		waitFor(() -> WXAPIFactory.lastSentReq != null);
		SendMessageToWX.Req req = WXAPIFactory.lastSentReq;
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		assertEquals(80, req.message.description.length());
		assertTrue(req.message.mediaObject.webpageUrl.endsWith("/web/article/html/7"));
		assertTrue(png.size() > 32 * 1024);
		assertTrue(req.message.thumbData.length <= 32 * 1024);
		assertNotNull(BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length));
		// Unlike the session share, this timeline share leaves the dialog open.
		assertFalse(dialog.isFinishing());
	}

	@Test
	public void qqShareClosesTheDialogAndReportsItAndBothCancelButtonsClose() throws Exception {
		login(2);
		ShareDialog dialog = shareFromArticle();
		dialog.findViewById(R.id.share_qq).performClick();
		// The QQ button finishes the dialog at once, while the share report reaches the server
		// later, hence the wait.
		assertTrue(dialog.isFinishing());
		waitFor(() -> shareNum() == 4);

		// Each cancel button gets a fresh dialog, since the one before has finished.
		for (int cancel : new int[] { R.id.calBtn, R.id.cal_btn }) {
			dialog = shareFromArticle();
			dialog.findViewById(cancel).performClick();
			assertTrue(dialog.isFinishing());
			assertEquals(0, shadowOf(dialog).getResultCode());
		}
	}
}
