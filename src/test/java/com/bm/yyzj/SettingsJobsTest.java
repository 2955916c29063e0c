package com.bm.yyzj;

import static com.bm.yyzj.PersonalJobsTest.loginAsGuest;
import static com.bm.yyzj.PersonalJobsTest.open;
import static com.bm.yyzj.PersonalJobsTest.personalTab;
import static com.bm.yyzj.PersonalJobsTest.shown;
import static com.bm.yyzj.PersonalJobsTest.tap;
import static com.bm.yyzj.PersonalJobsTest.text;
import static com.bm.yyzj.PersonalJobsTest.toast;
import static com.bm.yyzj.PersonalJobsTest.user;
import static com.bm.yyzj.PersonalJobsTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;

import com.bm.yyzj.activity.AboutActivity;
import com.bm.yyzj.activity.LoginActivity;
import com.bm.yyzj.activity.MainActivity;
import com.bm.yyzj.activity.ModifyPwdActivity;
import com.bm.yyzj.activity.UserSetActivity;
import com.bm.yyzj.utils.Md5Util;
import com.bm.yyzj.utils.PrefsHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

public class SettingsJobsTest extends AppTest {

	static UserSetActivity settings() throws Exception {
		return open(UserSetActivity.class, tap(personalTab(), R.id.btn_setup));
	}

	static int background(UserSetActivity set) {
		return shadowOf(set.findViewById(R.id.iv_open_msg).getBackground()).getCreatedFromResId();
	}

	static PrefsHelper prefs() {
		return YyzjApplication.getInstance().getPrefs();
	}

	@Test
	public void settingsClearTheCacheKeepTheReminderAndShowAbout() throws Exception {
		loginAs("13800138001", "123456");
		UserSetActivity set = settings();
		assertEquals("设置", text(set, R.id.title));
		File cached = new File(Environment.getExternalStorageDirectory(), "YYZJ/cache/picture");
		write(cached, new byte[] {1});
		set.findViewById(R.id.tv_clear_cache).performClick();
		assertEquals("清除成功", toast());
		assertFalse(cached.getParentFile().exists());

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
		assertFalse(shown(set, R.id.rl_msg) || shown(set, R.id.tv_modify_pwd));
		assertTrue(shown(set, R.id.tv_clear_cache) && shown(set, R.id.tv_quit_account));
	}

	static void fill(ModifyPwdActivity pwd, String... passwords) {
		int[] ids = {R.id.et_old_pwd, R.id.et_new_pwd, R.id.et_again_pwd};
		for (int i = 0; i < 3; i++) {
			((EditText) pwd.findViewById(ids[i])).setText(passwords[i]);
		}
		pwd.findViewById(R.id.tv_modify).performClick();
	}

	static void login(LoginActivity login, String password) {
		((EditText) login.findViewById(R.id.et_loginname)).setText("13800138001");
		((EditText) login.findViewById(R.id.et_loginpass)).setText(password);
		login.findViewById(R.id.tv_logining).performClick();
	}

	@Test
	public void changePasswordThenLogInWithTheNewOne() throws Exception {
		loginAs("13800138001", "123456");
		ModifyPwdActivity pwd = open(ModifyPwdActivity.class, tap(settings(), R.id.tv_modify_pwd));
		String[][] refused = {
				{"", "", "", "旧密码不能为空"},
				{"123456", "", "", "新密码不能为空"},
				{"123456", "abcdef", "", "请再次确认密码"},
				{"12345", "abcdef", "abcdef", "旧密码应为6-12位"},
				{"123456", "abcde", "abcde", "新密码应为6-12位"},
				{"123456", "123456", "123456", "您输入的新密码与旧密码相同，请修改"},
				{"123456", "abcdef", "abcdeg", "新密码与确认密码不一致"}};
		for (String[] r : refused) {
			fill(pwd, r[0], r[1], r[2]);
			assertEquals(r[3], toast());
		}
		fill(pwd, "654321", "abcdef", "abcdef");
		waitFor(() -> "原密码错误".equals(toast()));
		assertFalse(pwd.isFinishing());

		shadowOf(pwd).clearNextStartedActivities();
		fill(pwd, "123456", "abcdef", "abcdef");
		waitFor(pwd::isFinishing);
		assertEquals("密码修改成功，请重新登录", toast());
		synchronized (server) {
			assertEquals(Md5Util.md5("abcdef"), user("2").get("password").getAsString());
		}
		Intent relogin = shadowOf(pwd).getNextStartedActivity();
		assertTrue((relogin.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		LoginActivity login = open(LoginActivity.class, relogin);
		assertEquals("", ((EditText) login.findViewById(R.id.et_loginpass)).getText().toString());
		login(login, "123456");
		waitFor(() -> "用户名或密码错误".equals(toast()));
		login(login, "abcdef");
		waitFor(() -> prefs().getBoolean("isLogin"));
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void logOutThroughTheDialogBackToTheLogin() throws Exception {
		loginAs("13800138001", "123456");
		UserSetActivity set = settings();
		set.findViewById(R.id.tv_quit_account).performClick();
		set.alertDialog.findViewById(R.id.dlg_btn_cancel).performClick();
		assertFalse(set.alertDialog.isShowing() || set.isFinishing());

		set.findViewById(R.id.tv_quit_account).performClick();
		shadowOf(set).clearNextStartedActivities();
		set.alertDialog.findViewById(R.id.dlg_btn_exit).performClick();
		assertTrue(set.isFinishing());
		LoginActivity login = open(LoginActivity.class, shadowOf(set).getNextStartedActivity());
		assertFalse(prefs().getBoolean("isLogin"));
		assertTrue(shown(login, R.id.tv_logining));
	}

	@Test
	public void closeAppFinishesTheMainScreen() throws Exception {
		loginAs("13800138001", "123456");
		MainActivity main = personalTab();
		UserSetActivity set = open(UserSetActivity.class, tap(main, R.id.btn_setup));
		set.findViewById(R.id.tv_close_app).performClick();
		assertTrue(main.isFinishing() && set.isFinishing());
	}
}
