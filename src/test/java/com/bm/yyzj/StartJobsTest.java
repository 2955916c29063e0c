/*
 * Covers start-up from the launcher: the splash screen's timed hand-off to the guide, login or
 * main screen, the optional festival picture and the guide pages. Which screen follows depends on
 * preferences the tests set first. These are the guide flag in the myGuide file, then the login
 * flag and saved user in the app's own preferences. Time is advanced with idleFor so the splash
 * delay can be pinned between bounds.
 */
package com.bm.yyzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.bm.yyzj.activity.GuideActivity;
import com.bm.yyzj.activity.LoginActivity;
import com.bm.yyzj.activity.MainActivity;
import com.bm.yyzj.activity.SplashActivity;
import com.bm.yyzj.bean.UserInfo;
import com.bm.yyzj.utils.PrefsHelper;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

public class StartJobsTest extends AppTest {

	/**
	 * The application instance shared by these tests; its fields and preferences are set directly
	 * to steer the splash.
	 */
	private final YyzjApplication app = (YyzjApplication) RuntimeEnvironment.getApplication();

	/** Starts the launcher's activity, the splash. */
	private SplashActivity splash() {
		// Checks that the launcher entry is the splash before building the splash with that
		// intent.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
	}

	/** Starts the launcher's activity, waits out the splash and returns the screen it opened. */
	private Intent startFromLauncher() {
		SplashActivity splash = splash();
		// 3000 ms is past the splash delay, which the first test places after 2900 ms and within
		// 3100 ms.
		idleFor(3000);
		assertTrue(splash.isFinishing());
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void launcherOpensTheGuideOnFirstRun() {
		SplashActivity splash = splash();
		assertNotNull(((ImageView) splash.findViewById(R.id.splash_iv)).getDrawable());
		// At 2900 ms nothing has started, and 200 ms more opens the guide, so the delay falls
		// between 2900 and 3100 ms.
		idleFor(2900);
		assertNull(shadowOf(splash).getNextStartedActivity());
		idleFor(200);
		assertEquals(GuideActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// the splash left (home, or back, which from Android 12 only stops it): nothing opens till the user is back
		ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
		// While stopped, the delay runs out without opening anything; after restart and resume, a
		// further 3000 ms opens the guide.
		left.pause().stop();
		idleFor(3000);
		assertNull(shadowOf(left.get()).getNextStartedActivity());
		left.restart().resume();
		idleFor(3000);
		assertEquals(GuideActivity.class.getName(), shadowOf(left.get()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void laterRunsOpenTheLoginOrTheMainTabsWithTheLastUser() throws Exception {
		// Waits until the app has its image downloader before the festival flag is set by hand.
		waitFor(() -> app.imageDownloader != null);
		app.hasFestivalImage = false; // no festival picture on this start
		// The guide flag marks the guide as seen, so the splash skips it; with no login flag it
		// opens the login screen.
		new PrefsHelper(app, "myGuide").putBoolean("guide", true);
		assertEquals(LoginActivity.class.getName(), startFromLauncher().getComponent().getClassName());

		UserInfo last = new UserInfo();
		last.id = "2";
		last.name = "小雨妈妈";
		// A saved user as JSON, plus the login and remember flags, make the splash open the main
		// screen and restore both into the app.
		app.getPrefsHelper().putString("userInfo", new Gson().toJson(last));
		app.getPrefsHelper().putBoolean("isLogin", true);
		app.getPrefsHelper().putBoolean("rememberpsw", true);
		assertEquals(MainActivity.class.getName(), startFromLauncher().getComponent().getClassName());
		assertEquals("小雨妈妈", app.getUserInfo().name);
		assertTrue(app.rememberPassword);
	}

	@Test
	public void festivalPictureShowsFirstOnALoggedInStart() throws Exception {
		File picture = new File(Environment.getExternalStorageDirectory(), "yyzj/yyzj.jpg");
		// The festival picture arrives in the background, so the test waits until the app flags it
		// and the file has content.
		waitFor(() -> app.hasFestivalImage && picture.length() > 0);
		new PrefsHelper(app, "myGuide").putBoolean("guide", true);
		app.getPrefsHelper().putBoolean("isLogin", true);

		SplashActivity splash = splash();
		idleFor(3000);
		// After the usual delay the splash shows the festival picture instead of leaving, and only
		// another 3000 ms later opens the main screen.
		assertNotNull(((ImageView) splash.findViewById(R.id.festival_iv)).getDrawable());
		assertNull(shadowOf(splash).getNextStartedActivity());
		idleFor(3000);
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void guideShowsStartOnLastPageAndOpensLogin() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.view_pager);
		View start = guide.findViewById(R.id.tv_bgms);
		// There are three pages, and the start button is shown only on the last, index 2; it hides
		// again when the pager leaves that page.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(View.GONE, start.getVisibility());
		pager.setCurrentItem(2);
		assertEquals(View.VISIBLE, start.getVisibility());
		pager.setCurrentItem(1);
		assertEquals(View.GONE, start.getVisibility());
		pager.setCurrentItem(2);

		// Starting marks the guide as seen, turns the message reminder on and moves to login.
		start.performClick();
		assertTrue(new PrefsHelper(app, "myGuide").getBoolean("guide"));
		assertTrue(app.getSettings().getBoolean("msgReminder"));
		assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}
}
