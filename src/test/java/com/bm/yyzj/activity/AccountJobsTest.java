/*
 * Runs the account screens against the stub server: registration with the city picker and SMS
 * code, login by password or as a guest, the login dialog reached from the personal tab, and
 * password recovery. Tests fill the real fields, tap the real buttons and hand results between
 * screens with receiveResult. This checks how each activity's result reaches the next screen. SMS
 * codes are read from the server's map, and the server's user list confirms what each flow stored,
 * or that a refused flow stored nothing.
 */
package com.bm.yyzj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.yyzj.AppTest;
import com.bm.yyzj.R;
import com.bm.yyzj.YyzjApplication;
import com.bm.yyzj.utils.Md5Util;
import com.bm.yyzj.utils.SortItem;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountJobsTest extends AppTest {

	/**
	 * The application singleton, whose current user the login tests read back.
	 */
	private final YyzjApplication app = YyzjApplication.getInstance();

	/** Types the number and moves the focus on, as a user leaves the field. */
	static void leavePhone(RegisterActivity reg, String phone) {
		// Earlier toasts are cleared so a toast from the number check can be read on its own.
		ShadowToast.reset();
		EditText field = (EditText) reg.findViewById(R.id.et_register_phone);
		field.setText(phone);
		// Focusing the number field first makes the next focus move a real loss of focus for it,
		// whatever held focus before.
		field.requestFocus();
		reg.findViewById(R.id.et_register_othername).requestFocus();
	}

	static String smsCode(String mobile) {
		// The server's collections are read and written under its lock throughout these tests,
		// because the app's requests are handled while the test runs.
		synchronized (server) {
			return server.smsCodes.get(mobile);
		}
	}

	/** Refuses a commit before a code was asked for and with a wrong code, asks for one, then types it in. */
	static void typeTheCodeAfterItsRefusals(Activity activity, int send, int codeField, int commit, String mobile) throws Exception {
		// A code typed before any was requested is refused with the ask-for-a-code message.
		type(activity, codeField, "000000");
		refused(activity, commit, "请获取验证码");
		activity.findViewById(send).performClick();
		waitFor(() -> smsCode(mobile) != null);
		String code = smsCode(mobile);
		// Picks a wrong code that differs from the sent one: 111111 if the real code is 000000,
		// else 000000.
		type(activity, codeField, code.equals("000000") ? "111111" : "000000");
		refused(activity, commit, "请输入正确的验证码");
		type(activity, codeField, code);
	}

	@Test
	public void registerFromLoginWithCityPickerReturnsPhoneAndPassword() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Intent toRegister = tap(login, R.id.tv_login_register);
		RegisterActivity reg = open(RegisterActivity.class, toRegister);

		Intent toCity = tap(reg, R.id.tv_register_location);
		CityActivity city = open(CityActivity.class, toCity);
		AdapterView<?> grid = (AdapterView<?>) city.findViewById(R.id.gridview);
		// Item 1 of the city grid is 上海.
		grid.performItemClick(null, 1, 1);
		assertEquals("上海", text(city, R.id.tv_currentcity));
		city.findViewById(R.id.tv_location_commit).performClick();
		assertTrue(city.isFinishing());
		// The picker's result is delivered by hand with receiveResult, and the register screen
		// fills its location from it.
		shadowOf(reg).receiveResult(toCity, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
		assertEquals("上海", text(reg, R.id.tv_register_location));

		reg.findViewById(R.id.tv_register_identity).performClick();
		// Item 1 of the identity dialog is 孕产.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("孕产", text(reg, R.id.tv_register_identity));
		type(reg, R.id.et_register_othername, "新妈妈");
		leavePhone(reg, "13812345678");
		// The number check runs on the server, so the test waits for phoneValid before asking for
		// a code.
		waitFor(() -> reg.phoneValid);
		reg.findViewById(R.id.btn_sent_vetify).performClick();
		waitForToast("验证码已发送");
		// Once a code is sent, the number field locks and the send button counts down in seconds
		// and ignores taps.
		assertFalse(reg.findViewById(R.id.et_register_phone).isEnabled());
		assertTrue(text(reg, R.id.btn_sent_vetify).matches("\\d+秒"));
		assertFalse(reg.findViewById(R.id.btn_sent_vetify).isClickable());
		type(reg, R.id.et_register_verity, smsCode("13812345678"));
		type(reg, R.id.et_register_password, "abc123");
		type(reg, R.id.et_register_checkpassword, "abc123");
		type(reg, R.id.et_register_email, "mama@example.com");
		reg.findViewById(R.id.tv_register_xieyi).performClick();
		AlertDialog agreement = ShadowAlertDialog.getLatestAlertDialog();
		// Confirming the agreement closes it; the tick box is then set separately.
		agreement.findViewById(R.id.tv_agreement_commite).performClick();
		assertFalse(agreement.isShowing());
		reg.findViewById(R.id.ll_check).performClick();
		assertEquals(R.drawable.checkbox_true,
				shadowOf(((ImageView) reg.findViewById(R.id.checkbox)).getDrawable()).getCreatedFromResId());

		reg.findViewById(R.id.tv_register_commit).performClick();
		waitFor(reg::isFinishing);
		assertEquals("注册成功！", toast());
		// The stored record carries the picked city and identity as ids, and the MD5 of the
		// password.
		JsonObject stored = stored(server.users, "mobile", "13812345678");
		assertEquals("新妈妈", stored.get("name").getAsString());
		assertEquals("137", stored.get("regionId").getAsString());
		assertEquals("6", stored.get("typeId").getAsString());
		assertEquals("mama@example.com", stored.get("email").getAsString());
		assertEquals(Md5Util.md5("abc123"), stored.get("password").getAsString());

		// Registration returns the phone and the plain password, which the login screen fills in.
		shadowOf(login).receiveResult(toRegister, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
		assertEquals("13812345678", text(login, R.id.et_loginname));
		assertEquals("abc123", text(login, R.id.et_loginpass));
	}

	@Test
	public void registerRefusesEachMissingOrWrongField() throws Exception {
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		int commit = R.id.tv_register_commit;
		// Checks run in screen order, so each refusal appears only once the fields before it are
		// set.
		refused(reg, commit, "请选择所在地!");
		Intent picked = new Intent().putExtra("province", "北京").putExtra("city_id", "37");
		// A picked city is handed in as the picker's result extras, province and city_id.
		shadowOf(reg).receiveResult(tap(reg, R.id.tv_register_location), Activity.RESULT_OK, picked);
		refused(reg, commit, "请选择身份!");
		reg.findViewById(R.id.tv_register_identity).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		refused(reg, commit, "昵称不能为空!");
		type(reg, R.id.et_register_othername, "备孕中");
		refused(reg, commit, "手机号码不能为空");

		// A malformed number is flagged on leaving the field, and asking for a code with it is
		// refused.
		leavePhone(reg, "12345");
		assertEquals("手机号码格式不正确！", toast());
		refused(reg, R.id.btn_sent_vetify, "请输入正确的手机号！");
		leavePhone(reg, "13812345679");
		waitFor(() -> reg.phoneValid);
		// A number already registered is refused by the server and clears phoneValid; a free
		// number sets it again.
		leavePhone(reg, "13800138001");
		waitForToast("手机号已经存在");
		assertFalse(reg.phoneValid);
		leavePhone(reg, "13812345679");
		waitFor(() -> reg.phoneValid);

		refused(reg, commit, "请输入6-12位密码！");
		// Both an empty and a 5-character password are refused, and 6 characters pass.
		type(reg, R.id.et_register_password, "12345");
		refused(reg, commit, "请输入6-12位密码！");
		type(reg, R.id.et_register_password, "123456");
		refused(reg, commit, "请确认密码!");
		type(reg, R.id.et_register_checkpassword, "1234567");
		refused(reg, commit, "两次密码不一致!");
		type(reg, R.id.et_register_checkpassword, "123456");
		refused(reg, commit, "验证码不能为空");
		typeTheCodeAfterItsRefusals(reg, R.id.btn_sent_vetify, R.id.et_register_verity, commit, "13812345679");
		// A malformed email is refused, but an empty one passes, since the next refusal is about
		// the agreement.
		type(reg, R.id.et_register_email, "mama@");
		refused(reg, commit, "邮箱格式不正确！");
		type(reg, R.id.et_register_email, "");
		refused(reg, commit, "请同意注册协议");
		// Nothing reached the server's user list.
		assertNull(stored(server.users, "mobile", "13812345679"));
	}

	@Test
	public void cityPickerGroupsByLetterJumpsBySideBarAndReturnsThePick() {
		// Opened with a current city and an empty city id.
		CityActivity city = Robolectric.buildActivity(CityActivity.class,
				new Intent().putExtra("city", "武汉").putExtra("cityId", "")).setup().get();
		assertEquals("武汉", text(city, R.id.tv_currentcity));
		ListView list = (ListView) city.findViewById(R.id.listView);
		// Row 0 is a header, and picking it leaves the current city unchanged.
		list.performItemClick(list.getChildAt(0), 0, 0); // the header row picks nothing
		assertEquals("武汉", text(city, R.id.tv_currentcity));
		String previous = "";
		// Walks every city: letters never go backwards except for #, and a row shows its letter
		// header only when its letter differs from the row before.
		for (int i = 0; i < city.adapter.getCount(); i++) {
			String letter = ((SortItem) city.adapter.getItem(i)).getLabel();
			String name = ((SortItem) city.adapter.getItem(i)).getCode();
			// These four names are pinned to the letter they file under.
			if (name.matches("长沙|长春|重庆|厦门")) {
				assertEquals(name.equals("厦门") ? "X" : "C", letter);
			}
			TextView catalog = (TextView) city.adapter.getView(i, null, list).findViewById(R.id.catalog);
			assertTrue(letter.compareTo(previous) >= 0 || letter.equals("#"));
			assertEquals(!letter.equals(previous), catalog.getVisibility() == View.VISIBLE);
			if (!letter.equals(previous)) {
				assertEquals(letter, catalog.getText().toString());
			}
			previous = letter;
		}

		View bar = city.findViewById(R.id.slideBar);
		// The bar is split into 27 equal bands, and 18.5/27 of its height is the middle of band
		// 18, which is S when counting from A at 0.
		float y = bar.getHeight() * (18 + 0.5f) / 27; // S
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
		assertEquals("S", text(city, R.id.float_letter));
		assertEquals(View.VISIBLE, city.findViewById(R.id.float_letter).getVisibility());
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, y, 0));
		assertEquals(View.GONE, city.findViewById(R.id.float_letter).getVisibility());
		// Runs the scroll posted by the touch so the list position can be read.
		idleFor(0);
		int top = list.getFirstVisiblePosition();
		assertEquals("上海", ((SortItem) list.getItemAtPosition(top)).getCode());

		list.performItemClick(null, top, top);
		assertEquals("上海", text(city, R.id.tv_currentcity));
		city.findViewById(R.id.tv_location_commit).performClick();
		// The pick returns with RESULT_OK as province and city_id extras.
		assertEquals(Activity.RESULT_OK, shadowOf(city).getResultCode());
		assertEquals("上海", shadowOf(city).getResultIntent().getStringExtra("province"));
		assertEquals("137", shadowOf(city).getResultIntent().getStringExtra("city_id"));
	}

	@Test
	public void passwordLoginOpensMainTabsAndRemembersPasswordOnlyWhenTicked() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Without the remember box ticked, logging in saves no password.
		logIn(login, "13800138001", "123456");
		waitFor(login::isFinishing);
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertEquals("小雨妈妈", app.getUserInfo().name);
		assertTrue(prefs().getBoolean("isLogin"));
		assertEquals("", prefs().getString("pwd"));

		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The last mobile is prefilled, but the password is not.
		assertEquals("13800138001", text(login, R.id.et_loginname));
		assertEquals("", text(login, R.id.et_loginpass));
		// Ticking the box saves the choice at once and swaps its background.
		login.findViewById(R.id.rl_login_check).performClick();
		assertTrue(prefs().getBoolean("rememberpsw"));
		assertEquals(R.drawable.checkbox_true,
				shadowOf(login.findViewById(R.id.login_checkbox).getBackground()).getCreatedFromResId());
		type(login, R.id.et_loginpass, "123456");
		login.findViewById(R.id.tv_logining).performClick();
		waitFor(login::isFinishing);

		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Opening the login screen clears the login flag, and the remembered password is filled
		// in.
		assertFalse(prefs().getBoolean("isLogin"));
		assertEquals("123456", text(login, R.id.et_loginpass));
		// Unticking clears both the flag and the saved password, so the next screen has an empty
		// field.
		login.findViewById(R.id.rl_login_check).performClick();
		assertFalse(prefs().getBoolean("rememberpsw"));
		assertEquals("", prefs().getString("pwd"));
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("", text(login, R.id.et_loginpass));
	}

	@Test
	public void loginChecksItsFieldsShowsRefusalsAndAsksForASecondBack() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		refused(login, R.id.tv_logining, "手机号码不能为空");
		// A 10-digit number fails the format check.
		type(login, R.id.et_loginname, "1380013800");
		refused(login, R.id.tv_logining, "手机号码格式不正确！");
		type(login, R.id.et_loginname, "13800138001");
		refused(login, R.id.tv_logining, "密码不能为空");
		// Each row pairs a mobile and password with the server's refusal: wrong password, unknown
		// user, disabled user.
		String[][] refusals = {{"13800138001", "654321", "用户名或密码错误"}, {"13712345678", "123456", "用户不存在"},
				{"13800138003", "111111", "该用户已被禁用"}};
		for (String[] r : refusals) {
			ShadowToast.reset();
			logIn(login, r[0], r[1]);
			waitForToast(r[2]);
		}
		assertFalse(login.isFinishing());
		assertFalse(prefs().getBoolean("isLogin"));

		ShadowToast.reset();
		// The first back press only warns and sets isExit; it does not finish the screen.
		login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", toast());
		assertTrue(LoginActivity.isExit);
		assertFalse(login.isFinishing());
		long pressed = System.currentTimeMillis();
		waitFor(() -> !LoginActivity.isExit);
		// isExit resets on its own, at least 1900 ms after the press.
		assertTrue(System.currentTimeMillis() - pressed >= 1900);
	}

	@Test
	public void guestLoginOpensMainTabsAsGuestOfTheChosenStage() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.tourist_login).performClick();
		// Lets the dialog lay out, so the wheel has a height to aim at.
		idleFor(0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		View wheel = dialog.findViewById(R.id.wheelview);
		assertTrue(wheel.getHeight() > 0);
		// the identity wheel moved one row down, to 孕产
		float y = wheel.getHeight() / 2f + wheel.getHeight() / 3f;
		long now = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
		dialog.findViewById(R.id.tv_identify_commit).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertTrue(login.isFinishing());
		assertEquals("游客登录将有部分功能无法使用！", toast());
		// A guest gets the id -2 and the chosen stage as its type, and the home tab then shows
		// that stage's tips title.
		assertEquals("-2", app.getUserInfo().id);
		assertEquals("孕产", app.getUserInfo().getCommonType().name);
		MainActivity main = openTab(0);
		waitFor(() -> text(main, R.id.tv_carefor).equals("孕期小贴士"));
	}

	@Test
	public void loginDialogFromGuestPersonalTabReturnsAndShowsTheUser() throws Exception {
		loginAsGuest();
		MainActivity main = openTab(4);
		// The guest's personal tab shows a guest name, and its question entry asks for a login.
		assertEquals("游客", text(main, R.id.tv_user_name));
		Intent toDialog = tap(main, R.id.ll_personal_question);
		LoginDialogActivity dialog = open(LoginDialogActivity.class, toDialog);

		Intent toRegister = tap(dialog, R.id.tv_register);
		assertEquals(RegisterActivity.class.getName(), toRegister.getComponent().getClassName());
		// A register result fills the dialog's fields; the 5-character password it carries is then
		// refused by the server.
		shadowOf(dialog).receiveResult(toRegister, Activity.RESULT_OK,
				new Intent().putExtra("phone", "13800138001").putExtra("psw", "12345"));
		assertEquals("13800138001", text(dialog, R.id.et_login_name));
		assertEquals("12345", text(dialog, R.id.et_login_pwd));
		dialog.findViewById(R.id.tv_login).performClick();
		waitForToast("用户名或密码错误");
		assertFalse(dialog.isFinishing());

		type(dialog, R.id.et_login_pwd, "123456");
		dialog.findViewById(R.id.tv_login).performClick();
		waitFor(dialog::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
		assertTrue(prefs().getBoolean("isLogin"));
		assertEquals("13800138001", prefs().getString("USER"));
		// The main screen refreshes the personal tab when the dialog returns OK, and the question
		// entry then opens the user's own questions.
		shadowOf(main).receiveResult(toDialog, Activity.RESULT_OK, null);
		assertEquals("小雨妈妈", text(main, R.id.tv_user_name));
		assertEquals("上海", text(main, R.id.tv_user_city));
		assertEquals("孕产", text(main, R.id.tv_user_type));
		assertEquals(MyQuestionActivity.class.getName(), tap(main, R.id.ll_personal_question).getComponent().getClassName());
	}

	@Test
	public void forgottenPasswordSetsTheNewOneOnTheServerAndOpensLogin() throws Exception {
		// With remember on, login saves the password, which the reset below must clear.
		prefs().putBoolean("rememberpsw", true);
		loginAs("13800138001", "123456");
		assertEquals("123456", prefs().getString("pwd"));
		ObtainPasswordActivity reset = Robolectric.buildActivity(ObtainPasswordActivity.class).setup().get();
		type(reset, R.id.et_password_phone, "13800138001");
		reset.findViewById(R.id.btn__password_sent_vetify).performClick();
		waitForToast("验证码已发送");
		// As in registration, a sent code locks the number and starts the countdown.
		assertFalse(reset.findViewById(R.id.et_password_phone).isEnabled());
		assertTrue(text(reset, R.id.btn__password_sent_vetify).matches("\\d+秒"));
		type(reset, R.id.et_password_verity, smsCode("13800138001"));
		type(reset, R.id.et_password, "abcdef");
		type(reset, R.id.et_checkpassword, "abcdef");
		reset.findViewById(R.id.tv_password_commit).performClick();
		waitForToast("密码修改成功");
		assertEquals(Md5Util.md5("abcdef"), stored(server.users, "mobile", "13800138001").get("password").getAsString());
		// The saved password is cleared after the reset, and the screen then opens login, where
		// the new password works.
		assertEquals("", prefs().getString("pwd"));

		LoginActivity login = open(LoginActivity.class, shadowOf(reset).getNextStartedActivity());
		type(login, R.id.et_loginpass, "abcdef");
		login.findViewById(R.id.tv_logining).performClick();
		waitFor(login::isFinishing);
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void forgottenPasswordRefusesUnknownMobileWrongCodeAndBadPasswords() throws Exception {
		ObtainPasswordActivity reset = Robolectric.buildActivity(ObtainPasswordActivity.class).setup().get();
		int send = R.id.btn__password_sent_vetify, commit = R.id.tv_password_commit;
		refused(reset, send, "手机号码不能为空");
		// A number not starting with 1 fails the format check.
		type(reset, R.id.et_password_phone, "23800138002");
		refused(reset, send, "手机号码格式不正确");
		type(reset, R.id.et_password_phone, "13712345678");
		// An unregistered number is refused, and no code is created for it.
		reset.findViewById(send).performClick();
		waitForToast("该手机号未注册！");
		assertNull(smsCode("13712345678"));

		type(reset, R.id.et_password_phone, "13800138002");
		refused(reset, commit, "验证码不能为空");
		typeTheCodeAfterItsRefusals(reset, send, R.id.et_password_verity, commit, "13800138002");
		type(reset, R.id.et_password, "abc");
		refused(reset, commit, "请输入6-12位密码！");
		type(reset, R.id.et_password, "abcdef");
		refused(reset, commit, "请确认密码!");
		type(reset, R.id.et_checkpassword, "abcdeg");
		refused(reset, commit, "两次密码不一致!");
		// None of the refusals changed the stored password.
		assertEquals(Md5Util.md5("654321"), stored(server.users, "mobile", "13800138002").get("password").getAsString());

		// 61 seconds of looper time outlast the countdown, which restores the send label and taps.
		idleFor(61000);
		assertEquals("发送", text(reset, send));
		assertTrue(reset.findViewById(send).isClickable());
	}
}
