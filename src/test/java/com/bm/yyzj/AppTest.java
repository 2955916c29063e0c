package com.bm.yyzj;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.bm.yyzj.activity.LoginActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import yyzjserver.StubServer;

/**
 * Each test runs against a fresh server replacement on a free port, started before the application
 * is created, with yyzj.server pointing the app at it.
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
		stopServer();
		startServer();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** Logs in through the login screen, as a user does, and waits for the user to be set. */
	protected static void loginAs(String mobile, String password) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_loginname)).setText(mobile);
		((EditText) login.findViewById(R.id.et_loginpass)).setText(password);
		login.findViewById(R.id.tv_logining).performClick();
		waitFor(() -> YyzjApplication.getInstance().getUserInfo() != null);
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
