package com.cynovan.psywindow.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cynovan.psywindow.android.activity.MainActivityNew;
import com.cynovan.psywindow.android.adapter.TabAFragmentAdapter;
import com.cynovan.psywindow.android.constants.AppConstants;
import com.cynovan.psywindow.android.manage.UserInfoMannage;
import com.cynovan.psywindow.android.modle.login.LoginInfoModel;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the server stand-in on the sample data for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		server = new StubServer(new String(Files.readAllBytes(Paths.get("stubs/server/sample-data.json")), "UTF-8")).start(0);
		AppConstants.SERVER_URL = server.url();
		UserInfoMannage.getInstance().setUser(null);
		WXAPIFactory.lastSentReq = null;
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds, as replies come back from other threads. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out", condition.getAsBoolean());
	}

	/**
	 * Serves the same bytes at every path of another local server, each reply once no test holds
	 * the lock on AppTestBase.class; returns its address.
	 */
	protected static String serve(byte[] body) throws Exception {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", ex -> {
			synchronized (AppTestBase.class) {
			}
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		http.start();
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	protected LoginInfoModel login(int memberId) {
		JSONObject member = (JSONObject) server.data.getJSONArray("members").get(memberId - 1);
		LoginInfoModel user = JSON.parseObject(member.toJSONString(), LoginInfoModel.class);
		UserInfoMannage.getInstance().setUser(user);
		return user;
	}

	protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	protected static <T extends Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	/** The activity that the screen started last, opened. */
	protected static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(expected.getName()));
		return open(expected, intent);
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The root view of a tab of the main screen, after switching to it. */
	protected static View tab(MainActivityNew main, int position) {
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		pager.setCurrentItem(position);
		shadowOf(Looper.getMainLooper()).idle();
		return ((TabAFragmentAdapter) pager.getAdapter()).getItem(position).getView();
	}

	protected static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The row view at a list position, the list laid out. */
	protected static View row(ListView list, int position) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}
}
