/*
 * Exercises the settings screen against the stub server: clearing the picture cache, the
 * message-reminder switch kept in preferences, the about page, password change, logging out and
 * closing the app. Settings is reached through the personal tab's setup button unless a test
 * builds it directly. Each change is checked both on screen and in the preferences or the server's
 * user list.
 */
package com.bm.yyzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;

import com.bm.yyzj.activity.AboutActivity;
import com.bm.yyzj.activity.LoginActivity;
import com.bm.yyzj.activity.MainActivity;
import com.bm.yyzj.activity.ModifyPwdActivity;
import com.bm.yyzj.activity.UserSetActivity;
import com.bm.yyzj.utils.Md5Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

public class SettingsJobsTest extends AppTest {

	/**
	 * Opens tab 4 and follows the intent its setup button starts.
	 */
	static UserSetActivity settings() {
		return open(UserSetActivity.class, tap(openTab(4), R.id.btn_setup));
	}

	/**
	 * Returns the resource id the reminder switch's background was made from, which tells on from
	 * off.
	 */
	static int background(UserSetActivity set) {
		return shadowOf(set.findViewById(R.id.iv_open_msg).getBackground()).getCreatedFromResId();
	}

	@Test
	public void settingsClearTheCacheKeepTheReminderAndShowAbout() throws Exception {
		loginAs("13800138001", "123456");
		// opened on its own: the main screen's answers, written to Volley's cache as they come, would race the clearing
		UserSetActivity set = Robolectric.buildActivity(UserSetActivity.class).setup().get();
		assertEquals("设置", text(set, R.id.title));
		// A one-by-one picture placed under the cache folder shows whether clearing removes the
		// picture directory.
		File cached = new File(Environment.getExternalStorageDirectory(), "YYZJ/cache/picture");
		writePicture(cached.getPath(), 1, 1);
		set.findViewById(R.id.tv_clear_cache).performClick();
		assertEquals("清除成功", toast());
		// The parent directory must be gone, not just the file.
		assertFalse(cached.getParentFile().exists());

		// The switch starts off, and a tap turns it on and saves true. A fresh screen reads the
		// saved value back, and its tap saves false.
		assertEquals(R.drawable.close_btn, background(set));
		set.findViewById(R.id.iv_open_msg).performClick();
		assertEquals(R.drawable.open_btn, background(set));
		assertTrue(prefs().getBoolean("msgReminder"));
		UserSetActivity again = Robolectric.buildActivity(UserSetActivity.class).setup().get();
		assertEquals(R.drawable.open_btn, background(again));
		again.findViewById(R.id.iv_open_msg).performClick();
		assertEquals(R.drawable.close_btn, background(again));
		assertFalse(prefs().getBoolean("msgReminder"));

		AboutActivity about = open(AboutActivity.class, tap(set, R.id.tv_about_app));
		assertEquals("关于", text(about, R.id.title));
		assertEquals("孕育之家 V1.0", text(about, R.id.tv_version));
	}

	@Test
	public void guestSeesNeitherReminderNorPassword() throws Exception {
		loginAsGuest();
		UserSetActivity set = settings();
		// A guest has no reminder row and no password entry, but can still clear the cache and
		// quit.
		assertFalse(shown(set, R.id.rl_msg) || shown(set, R.id.tv_modify_pwd));
		assertTrue(shown(set, R.id.tv_clear_cache) && shown(set, R.id.tv_quit_account));
	}

	/**
	 * Types old, new and confirm in that order; any fourth element is ignored, so a refusal row
	 * can be passed whole.
	 */
	static void fill(ModifyPwdActivity pwd, String... passwords) {
		type(pwd, R.id.et_old_pwd, passwords[0]);
		type(pwd, R.id.et_new_pwd, passwords[1]);
		type(pwd, R.id.et_again_pwd, passwords[2]);
	}

	@Test
	public void changePasswordThenLogInWithTheNewOne() throws Exception {
		loginAs("13800138001", "123456");
		ModifyPwdActivity pwd = open(ModifyPwdActivity.class, tap(settings(), R.id.tv_modify_pwd));
		// Each row is old, new and confirm plus the expected message; the rows follow the order
		// the checks run, so every row fails only at its own step.
		String[][] refusals = {
				{"", "", "", "旧密码不能为空"},
				{"123456", "", "", "新密码不能为空"},
				{"123456", "abcdef", "", "请再次确认密码"},
				{"12345", "abcdef", "abcdef", "旧密码应为6-12位"},
				{"123456", "abcde", "abcde", "新密码应为6-12位"},
				{"123456", "123456", "123456", "您输入的新密码与旧密码相同，请修改"},
				{"123456", "abcdef", "abcdeg", "新密码与确认密码不一致"}};
		for (String[] r : refusals) {
			fill(pwd, r);
			refused(pwd, R.id.tv_modify, r[3]);
		}
		// the server can't be reached: the progress closes
		fill(pwd, "123456", "abcdef", "abcdef");
		// With the server down the progress dialog must still close.
		serverDown(true);
		pwd.findViewById(R.id.tv_modify).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		waitFor(() -> !progress.isShowing());
		serverDown(false);
		fill(pwd, "654321", "abcdef", "abcdef");
		pwd.findViewById(R.id.tv_modify).performClick();
		// A wrong old password is refused by the server and leaves the screen open.
		waitForToast("原密码错误");
		assertFalse(pwd.isFinishing());

		// Earlier started intents are cleared so the next one read is the relogin intent.
		shadowOf(pwd).clearNextStartedActivities();
		fill(pwd, "123456", "abcdef", "abcdef");
		pwd.findViewById(R.id.tv_modify).performClick();
		waitFor(pwd::isFinishing);
		assertEquals("密码修改成功，请重新登录", toast());
		// The server stores the MD5 of the new password.
		assertEquals(Md5Util.md5("abcdef"), stored(server.users, "id", "2").get("password").getAsString());
		Intent relogin = shadowOf(pwd).getNextStartedActivity();
		// The relogin intent clears the task, so no screen of the old session stays behind.
		assertTrue((relogin.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		LoginActivity login = open(LoginActivity.class, relogin);
		// The password field comes back empty; the old password is then refused and the new one
		// logs in.
		assertEquals("", text(login, R.id.et_loginpass));
		logIn(login, "13800138001", "123456");
		waitForToast("用户名或密码错误");
		logIn(login, "13800138001", "abcdef");
		waitFor(() -> prefs().getBoolean("isLogin"));
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void logOutThroughTheDialogBackToTheLogin() throws Exception {
		loginAs("13800138001", "123456");
		UserSetActivity set = settings();
		set.findViewById(R.id.tv_quit_account).performClick();
		// Cancel closes the dialog and keeps the screen.
		set.alertDialog.findViewById(R.id.dlg_btn_cancel).performClick();
		assertFalse(set.alertDialog.isShowing() || set.isFinishing());

		set.findViewById(R.id.tv_quit_account).performClick();
		shadowOf(set).clearNextStartedActivities();
		// Exit finishes settings, clears the login flag and opens the login screen.
		set.alertDialog.findViewById(R.id.dlg_btn_exit).performClick();
		assertTrue(set.isFinishing());
		LoginActivity login = open(LoginActivity.class, shadowOf(set).getNextStartedActivity());
		assertFalse(prefs().getBoolean("isLogin"));
		assertTrue(shown(login, R.id.tv_logining));
	}

	@Test
	public void closeAppFinishesTheMainScreen() throws Exception {
		loginAs("13800138001", "123456");
		MainActivity main = openTab(4);
		UserSetActivity set = open(UserSetActivity.class, tap(main, R.id.btn_setup));
		set.findViewById(R.id.tv_close_app).performClick();
		// Closing the app finishes the main screen that opened settings, not only settings itself.
		assertTrue(main.isFinishing() && set.isFinishing());
	}
}
