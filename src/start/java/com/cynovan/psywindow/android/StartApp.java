package com.cynovan.psywindow.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cynovan.psywindow.android.activity.login.WelcomeActivity;
import com.cynovan.psywindow.android.modle.article.ArticleInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import stubserver.StubServer;

/**
 * The README's start, not a test: Robolectric is the host. It starts the server stand-in on its
 * sample data at the app's server address, launches WelcomeActivity, lets its 5 s pass, follows
 * it to the screen it opens and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		String sample = new String(Files.readAllBytes(Paths.get("stubs/server/sample-data.json")), StandardCharsets.UTF_8);
		StubServer server = new StubServer(sample).start(8081);
		try {
			WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			Intent next = shadowOf(welcome).getNextStartedActivity();
			Activity screen = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			ListView home = (ListView) screen.findViewById(R.id.listview);
			for (int i = 0; i < 300 && home.getCount() <= 2; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}
			System.out.println("screen: " + screen.getClass().getName());
			ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.indicator)).getChildAt(0);
			for (int i = 0; i < tabs.getChildCount(); i++) {
				System.out.println("tab: " + ((TextView) tabs.getChildAt(i)).getText());
			}
			for (int i = 0; i < home.getCount(); i++) {
				if (home.getItemAtPosition(i) instanceof ArticleInfo) {
					System.out.println("article: " + ((ArticleInfo) home.getItemAtPosition(i)).title);
				}
			}
		} finally {
			server.stop();
		}
	}
}
