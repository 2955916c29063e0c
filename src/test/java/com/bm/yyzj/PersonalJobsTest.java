/*
 * Drives the profile tab and the screens reached from it through Robolectric against the shared
 * stub server. These cover the user's details and dots, the head picture from album or camera,
 * profile editing, own and praised questions, feedback, and the two date calculators. Tapped
 * intents are captured rather than launched, so results reach the caller through
 * shadowOf(...).receiveResult. Each test then compares the views with the server's stored rows.
 * headWidth and pickDate are shared by several tests, and the calculator tests check that entered
 * values reappear in a freshly built activity.
 */
package com.bm.yyzj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.bm.yyzj.activity.AddFeedBackActivity;
import com.bm.yyzj.activity.AddQuestionActivity;
import com.bm.yyzj.activity.CityActivity;
import com.bm.yyzj.activity.FeedBackActivity;
import com.bm.yyzj.activity.FeedBackDetailsActivity;
import com.bm.yyzj.activity.LoginDialogActivity;
import com.bm.yyzj.activity.MainActivity;
import com.bm.yyzj.activity.MyQuestionActivity;
import com.bm.yyzj.activity.MyYuchanqiActivity;
import com.bm.yyzj.activity.MypailuanqiActivity;
import com.bm.yyzj.activity.QuestionDetailsActivity;
import com.bm.yyzj.activity.SelectImageActivity;
import com.bm.yyzj.activity.UserInfoEditActivity;
import com.bm.yyzj.activity.UserSetActivity;
import com.bm.yyzj.bean.QuestionData;
import com.bm.yyzj.view.PullToRefreshView;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import yyzjserver.StubServer;

public class PersonalJobsTest extends AppTest {

	/**
	 * Gives the head bitmap's width, or -1 while no drawable is set. This lets a wait tell the
	 * seeded 200-wide picture from an uploaded one. The cast expects the drawable to be a
	 * BitmapDrawable.
	 */
	static int headWidth(Activity a) {
		ImageView head = (ImageView) a.findViewById(R.id.iv_user_head);
		return head.getDrawable() == null ? -1 : ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth();
	}

	/**
	 * User 2's type shows the yuchan row and hides the pailuan row, the woman icon marks the sex,
	 * and all three message dots are on. Opening the feedback list clears dot 1 only. Pausing and
	 * resuming fetches the user again, which shows both in the profile and in the application's
	 * stored user info.
	 */
	@Test
	public void profileShowsUserWithDotsAndRefreshesOnResume() throws Exception {
		loginAs("13800138001", "123456");
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = openTab(screen, 4);
		assertEquals("小雨妈妈", text(main, R.id.tv_user_name));
		assertEquals("上海", text(main, R.id.tv_user_city));
		assertEquals("孕产", text(main, R.id.tv_user_type));
		assertTrue(shown(main, R.id.ll_personal_yuchan));
		assertFalse(shown(main, R.id.ll_personal_pailuan));
		assertEquals(R.drawable.woman_icon, shadowOf(main.findViewById(R.id.iv_sex).getBackground()).getCreatedFromResId());
		// The seeded 200-wide head and dot 1 both arrive from loads, so the test waits for them
		// together.
		waitFor(() -> headWidth(main) == 200 && shown(main, R.id.iv_msg1));
		assertTrue(shown(main, R.id.iv_msg2) && shown(main, R.id.iv_msg3));

		// reading the answered feedback clears its dot; the user is fetched again on resume
		FeedBackActivity feedback = open(FeedBackActivity.class, tap(main, R.id.ll_personal_feedback));
		waitFor(() -> ((ListView) feedback.findViewById(R.id.feedback_list)).getCount() == 2);
		synchronized (server) {
			// The rename on the server is what proves that the resume fetched the user again,
			// rather than reusing the old data.
			StubServer.find(server.users, "id", "2").addProperty("name", "雨妈");
		}
		screen.pause().resume();
		waitFor(() -> text(main, R.id.tv_user_name).equals("雨妈") && !shown(main, R.id.iv_msg1));
		assertTrue(shown(main, R.id.iv_msg2));
		assertEquals("雨妈", YyzjApplication.getInstance().getUserInfo().name);
	}

	/**
	 * A guest gets the default name, city and type, and that type shows the pailuan row. Settings
	 * still opens directly, while head, edit, praise and pailuan each lead to the login dialog
	 * instead.
	 */
	@Test
	public void guestIsShownAsVisitorAndAskedToLogIn() throws Exception {
		loginAsGuest();
		MainActivity main = openTab(4);
		assertEquals("游客", text(main, R.id.tv_user_name));
		assertEquals("未知", text(main, R.id.tv_user_city));
		assertEquals("备孕", text(main, R.id.tv_user_type));
		assertTrue(shown(main, R.id.ll_personal_pailuan));
		assertEquals(UserSetActivity.class.getName(), tap(main, R.id.btn_setup).getComponent().getClassName());
		for (int id : new int[] {R.id.iv_user_head, R.id.rl_user_edit, R.id.ll_personal_praise, R.id.ll_personal_pailuan}) {
			assertEquals(LoginDialogActivity.class.getName(), tap(main, id).getComponent().getClassName());
		}
	}

	@Test
	public void headPictureFromAlbumOrCameraIsUploadedAndShown() throws Exception {
		loginAs("13800138001", "123456");
		MainActivity main = openTab(4);
		waitFor(() -> headWidth(main) == 200);
		// The pick intent is kept so that main can later receive the picker's result for it.
		Intent pick = tap(main, R.id.iv_user_head);
		SelectImageActivity select = open(SelectImageActivity.class, pick);
		Intent album = tap(select, R.id.tv_album);
		assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
		// a picture in the gallery (the media provider keeps its file)
		ContentValues gallery = new ContentValues();
		gallery.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.png");
		gallery.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		Uri picked = select.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery);
		byte[] photo;
		// The gallery row's DATA column gives the file path, and a 40-by-30 picture is written
		// there for the upload to read.
		try (Cursor row = select.getContentResolver().query(picked, new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
			row.moveToFirst();
			photo = writePicture(row.getString(0), 40, 30);
		}
		shadowOf(select).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
		waitFor(select::isFinishing);
		// The picker finishes with RESULT_OK once the upload is done, and the server's image for
		// user 2 must hold exactly the written bytes.
		assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
		synchronized (server) {
			assertArrayEquals(photo, server.images.get(stored(server.users, "id", "2").get("image").getAsString()));
		}
		// Main gets RESULT_OK with no data and reloads the head, whose width becomes 30 instead of
		// the seeded 200.
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, null);
		waitFor(() -> headWidth(main) == 30);

		// the camera needs the SD card: without it a toast, with it the picture taken is uploaded
		SelectImageActivity again = open(SelectImageActivity.class, tap(main, R.id.iv_user_head));
		// With external storage not mounted, the camera tap starts nothing, so tap returns null
		// and a toast asks for the card.
		assertEquals(null, tap(again, R.id.tv_camera));
		assertEquals("请确认已经插入SD卡", toast());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Android 11+ hands a file:// output of an app targeting < 30 to the media scanner, which Robolectric's
		// media provider lacks: keep the file:// output as older Android does
		again.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.R;
		Intent camera = tap(again, R.id.tv_camera);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// EXTRA_OUTPUT names where the camera should write, so the test writes a 24-by-24 picture
		// at that path itself.
		byte[] taken = writePicture(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath(), 24, 24);
		shadowOf(again).receiveResult(camera, Activity.RESULT_OK, new Intent()); // a camera that answers with no URI
		waitFor(again::isFinishing);
		synchronized (server) {
			assertArrayEquals(taken, server.images.get(stored(server.users, "id", "2").get("image").getAsString()));
		}

		// a picture gone from the gallery: the upload fails, said so, and the picker closes
		SelectImageActivity gone = open(SelectImageActivity.class, tap(main, R.id.iv_user_head));
		// Deleting the gallery row leaves the same URI pointing at no row. The upload then fails,
		// a toast says so, and the picker still finishes.
		gone.getContentResolver().delete(picked, null, null);
		shadowOf(gone).receiveResult(tap(gone, R.id.tv_album), Activity.RESULT_OK, new Intent().setData(picked));
		waitFor(gone::isFinishing);
		assertEquals("头像上传失败", toast());
	}

	@Test
	public void editProfileStoresItAndUpdatesTheProfile() throws Exception {
		loginAs("13800138001", "123456");
		MainActivity main = openTab(4);
		Intent editing = tap(main, R.id.rl_user_edit);
		UserInfoEditActivity edit = open(UserInfoEditActivity.class, editing);
		assertEquals("小雨妈妈", text(edit, R.id.tv_nickname_value));
		assertEquals("孕产", text(edit, R.id.tv_type_value));
		assertEquals("上海", text(edit, R.id.tv_site_value));
		type(edit, R.id.tv_nickname_value, "豆妈");
		edit.findViewById(R.id.tv_type_value).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals("育儿", text(edit, R.id.tv_type_value));
		Intent choosing = tap(edit, R.id.tv_site_value);
		CityActivity city = open(CityActivity.class, choosing);
		((GridView) city.findViewById(R.id.gridview)).performItemClick(null, 7, 0);
		city.findViewById(R.id.tv_location_commit).performClick();
		// The city screen's result code and intent are passed on unchanged to the editor, which
		// reads the chosen city from them.
		shadowOf(edit).receiveResult(choosing, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
		assertEquals("杭州", text(edit, R.id.tv_site_value));

		type(edit, R.id.tv_email_value, "dou@example");
		refused(edit, R.id.tv_userinfoedit_commit, "邮箱格式不正确！");
		assertFalse(edit.isFinishing());
		type(edit, R.id.tv_email_value, "dou@example.cn");
		edit.findViewById(R.id.tv_userinfoedit_commit).performClick();
		waitFor(edit::isFinishing);
		assertEquals("修改成功！", toast());
		assertTrue(prefs().getBoolean("ischangetype"));
		JsonObject u = stored(server.users, "id", "2");
		// The four stored fields are joined into one assertion, so a failure shows all of them at
		// once. typeId and regionId are compared as the server stored them for the chosen type and
		// city.
		assertEquals("豆妈/8/20398/dou@example.cn", u.get("name").getAsString() + "/" + u.get("typeId").getAsString() + "/"
				+ u.get("regionId").getAsString() + "/" + u.get("email").getAsString());
		shadowOf(main).receiveResult(editing, shadowOf(edit).getResultCode(), null);
		waitFor(() -> text(main, R.id.tv_user_name).equals("豆妈"));
		assertEquals("杭州", text(main, R.id.tv_user_city));
		assertEquals("育儿", text(main, R.id.tv_user_type));
		// With the new type, neither calculator row is shown.
		assertFalse(shown(main, R.id.ll_personal_yuchan) || shown(main, R.id.ll_personal_pailuan));
	}

	/**
	 * The same MyQuestionActivity lists either the user's own questions or the praised ones,
	 * depending on which profile row opened it, as its title shows. Own questions give 2 rows, row
	 * 1 hands its QuestionData under questiondetail, and the add button opens the ask screen. A
	 * second user is then given a praise on question 3 only. Unpraising and praising it from the
	 * detail moves that list between 0 and 1 rows.
	 */
	@Test
	public void myQuestionsAndPraisedQuestionsOpenDetailsAndTheAskScreenAndEmptyWhenNoneIsLeft() throws Exception {
		loginAs("13800138001", "123456");
		MainActivity main = openTab(4);
		MyQuestionActivity mine = open(MyQuestionActivity.class, tap(main, R.id.ll_personal_question));
		ListView list = (ListView) mine.findViewById(R.id.myquestion_list);
		waitFor(() -> list.getCount() == 2);
		assertEquals("我的提问", text(mine, R.id.title));
		assertEquals("唐筛高风险怎么办？", rowText(list, 0, R.id.tv_question_title));
		Intent detail = clickRow(mine, list, 1);
		assertEquals(QuestionDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("孕晚期腿抽筋怎么办？", ((QuestionData) detail.getSerializableExtra("questiondetail")).title);
		assertEquals(AddQuestionActivity.class.getName(), tap(mine, R.id.iv_add).getComponent().getClassName());

		MyQuestionActivity praised = open(MyQuestionActivity.class, tap(main, R.id.ll_personal_praise));
		ListView praisedList = (ListView) praised.findViewById(R.id.myquestion_list);
		waitFor(() -> praisedList.getCount() == 2);
		assertEquals("我的点赞", text(praised, R.id.title));
		assertEquals("备孕期间需要补充叶酸吗？", rowText(praisedList, 1, R.id.tv_question_title));
		QuestionData question = (QuestionData) clickRow(praised, praisedList, 1).getSerializableExtra("questiondetail");
		assertEquals("备孕期间需要补充叶酸吗？", question.title);
		assertEquals("0", question.isPraise);

		// the only praised question unpraised in its detail, then praised again
		loginAs("13900000000", "admin123");
		synchronized (server) {
			StubServer.find(server.questions, "id", "3").getAsJsonArray("praisedBy").add("1");
		}
		ActivityController<MyQuestionActivity> onlyOne = Robolectric.buildActivity(MyQuestionActivity.class,
				tap(openTab(4), R.id.ll_personal_praise)).setup();
		ListView rows = (ListView) onlyOne.get().findViewById(R.id.myquestion_list);
		waitFor(() -> rows.getCount() == 1);
		QuestionDetailsActivity only = open(QuestionDetailsActivity.class, clickRow(onlyOne.get(), rows, 0));
		for (boolean isPraised : new boolean[] {false, true}) {
			toggleAndReturn(onlyOne, only.findViewById(R.id.ll_praise),
					() -> stored(server.questions, "id", "3").getAsJsonArray("praisedBy").contains(new JsonPrimitive("1")) == isPraised);
			waitFor(() -> rows.getCount() == (isPraised ? 1 : 0));
			assertEquals(!isPraised, shown(onlyOne.get(), R.id.tv_no_data));
		}
	}

	/**
	 * User 3 gets 11 added questions on top of one seeded question, 12 in all. The first page of
	 * 10 starts with the added title of highest index, 10. A network failure and a server refusal
	 * each leave the count at 10, and the retry brings it to 12 with the seeded question last. A
	 * pull past the last page keeps the empty text hidden.
	 */
	@Test
	public void myQuestionsPageByTenUpToTheLastPage() throws Exception {
		addRows(server.questions, 11, (q, i) -> {
			q.addProperty("userId", "3");
			q.addProperty("title", "问题" + i);
		});
		loginAs("13800138002", "654321");
		MyQuestionActivity mine = open(MyQuestionActivity.class, tap(openTab(4), R.id.ll_personal_question));
		ListView list = (ListView) mine.findViewById(R.id.myquestion_list);
		PullToRefreshView refresh = (PullToRefreshView) mine.findViewById(R.id.refresh_view);
		waitFor(() -> list.getCount() == 10);
		assertEquals("问题10", rowText(list, 0, R.id.tv_question_title));
		// a load-more that fails on the network or at the server ends, and the next one asks for the same page
		pullOffline(refresh, true);
		pullRefused(refresh, true, server.questions, q -> q.addProperty("userId", "3"));
		pull(refresh, true);
		waitFor(() -> list.getCount() == 12);
		assertEquals("母乳不够怎么办？", rowText(list, 11, R.id.tv_question_title));
		pullPastTheLastPage(refresh);
		assertFalse(shown(mine, R.id.tv_no_data));

		// a refresh that finds none left ends, the list emptied
		synchronized (server) {
			server.questions.clear();
		}
		pullAnEmptyPage(mine, refresh, false, R.id.tv_no_data);
	}

	/**
	 * User 2 has two feedback items: the first unanswered and the second answered. The answer
	 * shows in the row and again on the detail under the answer heading. A left swipe on a row
	 * leaves its front view at translation 0.
	 */
	@Test
	public void feedbackListedAnsweredMarkedAndDetailed() throws Exception {
		loginAs("13800138001", "123456");
		FeedBackActivity feedback = open(FeedBackActivity.class, tap(openTab(4), R.id.ll_personal_feedback));
		ListView list = (ListView) feedback.findViewById(R.id.feedback_list);
		waitFor(() -> list.getCount() == 2);
		assertEquals("意见反馈", text(feedback, R.id.title));
		assertEquals("图片加载慢", rowText(list, 0, R.id.tv_question_title));
		assertEquals("未反馈", rowText(list, 0, R.id.tv_praise_number));
		assertEquals("已反馈", rowText(list, 1, R.id.tv_praise_number));
		assertEquals("感谢您的建议，我们会在资讯里增加孕期食谱栏目。", rowText(list, 1, R.id.tv_answer_content));
		swipeLeft(list, row(list, 0));
		assertEquals(0f, row(list, 0).findViewById(R.id.front).getTranslationX(), 0f);

		FeedBackDetailsActivity details = open(FeedBackDetailsActivity.class, clickRow(feedback, list, 1));
		assertEquals("希望增加孕期食谱", text(details, R.id.tv_question_title));
		assertEquals("能不能每周推荐一些孕期食谱？", text(details, R.id.tv_question_content));
		assertEquals("反馈解答:", text(details, R.id.tv_expert_answer_title));
		assertEquals("感谢您的建议，我们会在资讯里增加孕期食谱栏目。", text(details, R.id.experts_answer));
	}

	/**
	 * User 3 starts with no feedback and sees the empty text. The 21 added items fill a page of
	 * 20, and one load-more adds the last one, which is the added item with index 0. A new
	 * feedback is refused first without a title, then without content. Once it is sent, the list
	 * reloads from the first page, so it shows 20 of the 22 rows with the new one first.
	 */
	@Test
	public void feedbackShowsItsEmptyTextPagesByTwentyAndAddsFromTheFirstPage() throws Exception {
		loginAs("13800138002", "654321");
		MainActivity main = openTab(4);
		FeedBackActivity none = open(FeedBackActivity.class, tap(main, R.id.ll_personal_feedback));
		waitFor(() -> shown(none, R.id.tv_no_data));
		assertEquals("暂无反馈", text(none, R.id.tv_no_data));

		addRows(server.feedback, 21, (f, i) -> {
			f.addProperty("userId", "3");
			f.addProperty("title", "反馈" + i);
		});
		FeedBackActivity feedback = open(FeedBackActivity.class, tap(main, R.id.ll_personal_feedback));
		ListView list = (ListView) feedback.findViewById(R.id.feedback_list);
		PullToRefreshView refresh = (PullToRefreshView) feedback.findViewById(R.id.refresh_view);
		waitFor(() -> list.getCount() == 20);
		pullOffline(refresh, true);
		pullRefused(refresh, true, server.feedback, f -> f.addProperty("userId", "3"));
		pull(refresh, true);
		waitFor(() -> list.getCount() == 21);
		assertEquals("反馈0", rowText(list, 20, R.id.tv_question_title));
		pullPastTheLastPage(refresh);
		assertFalse(shown(feedback, R.id.tv_no_data));

		Intent adding = tap(feedback, R.id.btn_add);
		AddFeedBackActivity add = open(AddFeedBackActivity.class, adding);
		refused(add, R.id.tv_addfeedback_send, "请输入标题！");
		type(add, R.id.et_addfeedback_title, "夜间模式");
		refused(add, R.id.tv_addfeedback_send, "请输入内容！！");
		type(add, R.id.et_addfeedback_content, "晚上看太亮了");
		add.findViewById(R.id.tv_addfeedback_send).performClick();
		waitFor(add::isFinishing);
		assertEquals("添加成功！", toast());
		shadowOf(feedback).receiveResult(adding, shadowOf(add).getResultCode(), null);
		waitFor(() -> list.getCount() == 20);
		assertEquals("夜间模式", rowText(list, 0, R.id.tv_question_title));
		synchronized (server) {
			// The new feedback is the last server row, so its content is checked there before all
			// rows are cleared for the empty-page pulls.
			assertEquals("晚上看太亮了", server.feedback.get(server.feedback.size() - 1).get("content").getAsString());
			server.feedback.clear();
		}
		// empty pages end their pulls: a later one keeps the list and ends load-more, the first one empties it
		pullAnEmptyPage(feedback, refresh, true, R.id.tv_no_data);
		pullAnEmptyPage(feedback, refresh, false, R.id.tv_no_data);
	}

	/**
	 * Sets the latest dialog's DatePicker and confirms it. Callers pass a 1-based month while
	 * DatePicker's month is 0-based, hence month - 1.
	 */
	static void pickDate(int year, int month, int day) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(year, month - 1, day);
		dialog.findViewById(R.id.tv_sure).performClick();
	}

	/**
	 * Adding 280 days to 2024-01-15 works out as follows. The rest of January gives 16 days,
	 * leap-year February 29 more, and March through September bring the total to 259. Another 21
	 * days into October make 280, so the due date is 2024-10-21. Leaving with back and building a
	 * fresh activity shows both dates again, so they outlive the screen.
	 */
	@Test
	public void dueDateIsThePickedDatePlus280DaysAndKept() throws Exception {
		loginAs("13800138001", "123456");
		MyYuchanqiActivity due = open(MyYuchanqiActivity.class, tap(openTab(4), R.id.ll_personal_yuchan));
		due.findViewById(R.id.tv_select_date).performClick();
		pickDate(2024, 1, 15);
		assertEquals("2024-01-15", text(due, R.id.tv_select_date));
		assertEquals("2024-10-21", text(due, R.id.tv_yuchanqi));
		due.findViewById(R.id.rl_back).performClick();
		assertTrue(due.isFinishing());
		MyYuchanqiActivity again = Robolectric.buildActivity(MyYuchanqiActivity.class).setup().get();
		assertEquals("2024-01-15", text(again, R.id.tv_select_date));
		assertEquals("2024-10-21", text(again, R.id.tv_yuchanqi));
	}

	/**
	 * An empty cycle, 19 and 46 are each refused with their own toast before any date can be
	 * picked. With a 28-day cycle and 2024-12-25 picked, the window runs from 9 to 18 days after
	 * that date, 2025-01-03 to 2025-01-12. The cycle, the date and the window all reappear in a
	 * fresh activity.
	 */
	@Test
	public void ovulationWindowNeedsACycleOf20To45DaysAndIsKept() throws Exception {
		loginAs("13900000000", "admin123");
		MypailuanqiActivity window = open(MypailuanqiActivity.class, tap(openTab(4), R.id.ll_personal_pailuan));
		String[][] refusals = {{"", "请输入月经平均周期"}, {"19", "月经平均周期必须大于19天"}, {"46", "月经平均周期不得超过45天"}};
		for (String[] r : refusals) {
			type(window, R.id.et_cycle, r[0]);
			refused(window, R.id.tv_select_date, r[1]);
		}
		type(window, R.id.et_cycle, "28");
		window.findViewById(R.id.tv_select_date).performClick();
		pickDate(2024, 12, 25);
		assertEquals("2024-12-25", text(window, R.id.tv_select_date));
		assertEquals("2025-01-03  至  2025-01-12", text(window, R.id.tv_pailuanqi));
		window.findViewById(R.id.rl_back).performClick();
		assertTrue(window.isFinishing());
		MypailuanqiActivity again = Robolectric.buildActivity(MypailuanqiActivity.class).setup().get();
		assertEquals("28", text(again, R.id.et_cycle));
		assertEquals("2024-12-25", text(again, R.id.tv_select_date));
		assertEquals("2025-01-03  至  2025-01-12", text(again, R.id.tv_pailuanqi));
	}
}
