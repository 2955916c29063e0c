package com.bm.yyzj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.yyzj.activity.LoginActivity;
import com.bm.yyzj.activity.MainActivity;

import org.robolectric.Robolectric;

import java.time.Duration;

/** Steps the news and community job tests share. */
public abstract class CommunityTestSupport extends AppTest {

	/** Enters as a guest through the login screen's guest dialog. */
	static void loginAsGuest() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.tourist_login).performClick();
		login.alertDialog.findViewById(R.id.tv_identify_commit).performClick();
		waitFor(() -> YyzjApplication.getInstance().getUserInfo() != null);
	}

	/** Opens the main screen and switches to the tab at index, as a tap on it does (0 home .. 4 personal). */
	static MainActivity openTab(int index) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		FragmentTabHost tabs = main.findViewById(android.R.id.tabhost);
		tabs.setCurrentTab(index);
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** Waits until the picture has arrived; Volley's image loader hands pictures over after a 100 ms delay. */
	static void waitForPicture(ImageView view) throws Exception {
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return view.getDrawable() != null;
		});
	}

	/** The text of a child view of the row at position (headers not counted). */
	static String text(ListView list, int position, int id) {
		int at = list.getHeaderViewsCount() + position;
		return ((TextView) list.getAdapter().getView(at, null, list).findViewById(id)).getText().toString();
	}

	/** Taps the row at position (headers not counted) and returns the screen it starts. */
	static Intent clickRow(Activity activity, ListView list, int position) {
		int at = list.getHeaderViewsCount() + position;
		list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
		return shadowOf(activity).getNextStartedActivity();
	}
}
