package com.bm.yyzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentTabHost;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.yyzj.activity.LoginActivity;
import com.bm.yyzj.activity.MainActivity;
import com.bm.yyzj.net.VolleyHolder;
import com.bm.yyzj.utils.PrefsHelper;
import com.bm.yyzj.view.PullToRefreshView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import yyzjserver.StubServer;

/**
 * Each test runs against a fresh server replacement on a free port, started before the application
 * is created, with yyzj.server pointing the app at it; the steps the job tests share.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected static StubServer server;

	@BeforeClass
	public static void startServer() {
		server = StubServer.start(0);
		System.setProperty("yyzj.server", server.base());
	}

	@After
	public void restartServer() {
		VolleyHolder.getQueue().cancelAll(request -> true); // an answer still on its way is not handed to the next test
		stopServer();
		startServer();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** Logs in through the login screen, as a user does, and waits for the user of that mobile to be set. */
	protected static void loginAs(String mobile, String password) throws Exception {
		logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), mobile, password);
		waitFor(() -> YyzjApplication.getInstance().getUserInfo() != null
				&& mobile.equals(YyzjApplication.getInstance().getUserInfo().mobile));
	}

	/** Types the mobile and password into the login screen and taps login. */
	protected static void logIn(LoginActivity login, String mobile, String password) {
		type(login, R.id.et_loginname, mobile);
		type(login, R.id.et_loginpass, password);
		login.findViewById(R.id.tv_logining).performClick();
	}

	/** Enters as a guest of the first stage (备孕) through the login screen's identity dialog. */
	protected static void loginAsGuest() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.tourist_login).performClick();
		login.alertDialog.findViewById(R.id.tv_identify_commit).performClick();
		assertEquals("-1", YyzjApplication.getInstance().getUserInfo().id);
	}

	/** Opens the main screen on the tab at index (0 home .. 4 personal), switched as a tap on it does. */
	protected static MainActivity openTab(int index) {
		return openTab(Robolectric.buildActivity(MainActivity.class).setup(), index);
	}

	protected static MainActivity openTab(ActivityController<MainActivity> screen, int index) {
		MainActivity main = screen.get();
		// Robolectric's TabHost keeps the tabs without a TabWidget: this is what a tap on a tab calls
		((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(index);
		idleFor(100);
		shadowOf(main).clearNextStartedActivities();
		return main;
	}

	/** Runs the main looper, its clock moving on 50 ms a round, until the condition holds, for at most ten seconds. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
			idleFor(50);
		}
	}

	/** Adds count rows to a server table, each with the server's next id and the fields fill gives row i. */
	protected static void addRows(List<JsonObject> table, int count, BiConsumer<JsonObject, Integer> fill) {
		synchronized (server) {
			for (int i = 0; i < count; i++) {
				JsonObject row = new JsonObject();
				row.addProperty("id", server.newId());
				fill.accept(row, i);
				table.add(row);
			}
		}
	}

	/** Taps a detail's toggle (collect, praise) while its list waits behind it, then returns to the list. */
	protected static void toggleAndReturn(ActivityController<?> list, View toggle, Callable<Boolean> stored) throws Exception {
		list.pause().stop();
		toggle.performClick();
		waitFor(stored);
		list.restart().resume();
	}

	protected static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected static PrefsHelper prefs() {
		return YyzjApplication.getInstance().getPrefsHelper();
	}

	/** A copy of the first entry of the server's table whose field holds the value, or null. */
	protected static JsonObject stored(List<JsonObject> table, String field, String value) {
		synchronized (server) {
			JsonObject found = StubServer.find(table, field, value);
			return found == null ? null : found.deepCopy();
		}
	}

	/** Taps the label of a tag cloud that shows the given name. */
	protected static void tapLabel(ViewGroup labels, String name) {
		for (int i = 0; i < labels.getChildCount(); i++) {
			if (((TextView) labels.getChildAt(i)).getText().toString().equals(name)) {
				labels.getChildAt(i).performClick();
			}
		}
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Clicks the view and returns the screen it started. */
	protected static Intent tap(Activity activity, int id) {
		shadowOf(activity).clearNextStartedActivities();
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The screen the intent starts, asserted to be a cls, created from it. */
	protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
		assertNotNull("nothing opened", intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The row of the list at position (headers not counted), scrolled into view. */
	protected static View row(ListView list, int position) {
		int at = list.getHeaderViewsCount() + position;
		list.setSelection(at);
		idleFor(100);
		return list.getChildAt(at - list.getFirstVisiblePosition());
	}

	protected static String rowText(ListView list, int position, int id) {
		return ((TextView) row(list, position).findViewById(id)).getText().toString();
	}

	/** Taps the row at position (headers not counted) and returns the screen it started. */
	protected static Intent clickRow(Activity activity, ListView list, int position) {
		shadowOf(activity).clearNextStartedActivities();
		int at = list.getHeaderViewsCount() + position;
		list.performItemClick(row(list, position), at, at);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** A finger's pull down (from the list's top) or up (from its bottom) over the refresh view, released. */
	protected static void pull(PullToRefreshView view, boolean up) {
		AdapterView<?> list = (AdapterView<?>) view.getChildAt(1);
		list.setSelection(up ? list.getCount() - 1 : 0);
		idleFor(100);
		long t = SystemClock.uptimeMillis();
		int y = 300, dy = up ? -600 : 600;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
		for (int i = 1; i <= 5; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y + dy * i / 5, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, y + dy, 0));
	}

	/** While down, the app's requests go to a closed port, as when the network fails. */
	protected static void serverDown(boolean down) {
		System.setProperty("yyzj.server", down ? "http://127.0.0.1:1" : server.base());
	}

	/** Pulls up or down while the server can't be reached: the refresh must end, the list staying as it was. */
	protected static void pullOffline(PullToRefreshView view, boolean up) throws Exception {
		serverDown(true);
		try {
			pullToItsEnd(view, up, rows(view));
		} finally {
			serverDown(false);
		}
	}

	/**
	 * Pulls up or down while the server refuses the list (服务器异常), as a row of the table that it can't read (its id no
	 * number) makes it, fill giving the row what puts it in the list: the refresh must end, the list staying as it was.
	 */
	protected static void pullRefused(PullToRefreshView view, boolean up, List<JsonObject> table, Consumer<JsonObject> fill) throws Exception {
		addRows(table, 1, (row, i) -> {
			fill.accept(row);
			row.addProperty("id", "x");
		});
		try {
			pullToItsEnd(view, up, rows(view));
		} finally {
			synchronized (server) {
				table.remove(table.size() - 1);
			}
		}
	}

	/**
	 * Pulls when the server has no rows left for the page: a pull up ends, keeps the list and ends load-more; a pull down
	 * ends, empties the list and shows the no-data view.
	 */
	protected static void pullAnEmptyPage(Activity activity, PullToRefreshView view, boolean up, int noData) throws Exception {
		pullToItsEnd(view, up, up ? rows(view) : 0);
		assertEquals(!up, shown(activity, noData));
		if (up) {
			pullPastTheLastPage(view);
		}
	}

	/** Pulls, then waits for the refresh to end with count rows in the list. */
	private static void pullToItsEnd(PullToRefreshView view, boolean up, int count) throws Exception {
		View progress = view.findViewById(up ? R.id.bottom_progressBar : R.id.head_progressBar);
		pull(view, up);
		assertEquals(View.VISIBLE, progress.getVisibility());
		waitFor(() -> progress.getVisibility() != View.VISIBLE);
		assertEquals(count, rows(view));
	}

	private static int rows(PullToRefreshView view) {
		return ((AdapterView<?>) view.getChildAt(1)).getCount();
	}

	/** Drags a list's row 200 px to the left. */
	protected static void swipeLeft(ListView list, View row) {
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		for (float[] e : new float[][] {{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 250}, {MotionEvent.ACTION_MOVE, 100},
				{MotionEvent.ACTION_UP, 100}}) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], e[1], y, 0));
		}
		idleFor(500);
	}

	/** Pulls up on the last page: the footer says there is no more, and a request, were one sent, would add nothing. */
	protected static void pullPastTheLastPage(PullToRefreshView view) throws Exception {
		int count = ((AdapterView<?>) view.getChildAt(1)).getCount();
		pull(view, true);
		Thread.sleep(500);
		idleFor(1000);
		assertEquals(count, ((AdapterView<?>) view.getChildAt(1)).getCount());
		assertEquals("没有更多了", ((TextView) view.findViewById(R.id.bottom_tipsTextView)).getText().toString());
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static void waitForToast(String toast) throws Exception {
		waitFor(() -> toast.equals(toast()));
	}

	/** Clicks the view and asserts the toast it shows at once. */
	protected static void refused(Activity activity, int id, String toast) {
		ShadowToast.reset();
		activity.findViewById(id).performClick();
		assertEquals(toast, toast());
	}

	/** Writes a width x height PNG picture to path (making its folder), as the album or the camera leaves it; returns its bytes. */
	protected static byte[] writePicture(String path, int width, int height) throws Exception {
		File file = new File(path);
		file.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
		return Files.readAllBytes(file.toPath());
	}
}
