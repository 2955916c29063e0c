package com.bm.yyzj;

import static com.bm.yyzj.HomeJobsTest.await;
import static com.bm.yyzj.HomeJobsTest.idleFor;
import static com.bm.yyzj.HomeJobsTest.mainAs;
import static com.bm.yyzj.HomeJobsTest.opened;
import static com.bm.yyzj.HomeJobsTest.pull;
import static com.bm.yyzj.HomeJobsTest.row;
import static com.bm.yyzj.HomeJobsTest.rowText;
import static com.bm.yyzj.HomeJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.yyzj.activity.AddQuestionActivity;
import com.bm.yyzj.activity.ExpertSearchActivity;
import com.bm.yyzj.activity.FAQActivity;
import com.bm.yyzj.activity.LoginActivity;
import com.bm.yyzj.activity.MainActivity;
import com.bm.yyzj.activity.QuestionDetailsActivity;
import com.bm.yyzj.activity.QuestionListActivity;
import com.bm.yyzj.view.PullToRefreshView;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import yyzjserver.StubServer;

public class QuestionJobsTest extends AppTest {

	/** Logs in through the login screen, also when someone is logged in already. */
	static void switchUser(String mobile, String password) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_loginname)).setText(mobile);
		((EditText) login.findViewById(R.id.et_loginpass)).setText(password);
		login.findViewById(R.id.tv_logining).performClick();
		waitFor(() -> mobile.equals(YyzjApplication.getInstance().getUserInfo().mobile));
	}

	static ListView expertTab(MainActivity main) throws Exception {
		((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		idleFor(100);
		ListView list = (ListView) main.findViewById(R.id.expert_list);
		await(() -> list.getCount() > 0);
		return list;
	}

	static AddQuestionActivity askScreen() {
		FAQActivity faq = Robolectric.buildActivity(FAQActivity.class).setup().get();
		faq.findViewById(R.id.btn_add_question).performClick();
		return opened(faq, AddQuestionActivity.class);
	}

	static void type(android.app.Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static String sendAndToast(AddQuestionActivity ask) {
		ShadowToast.reset();
		ask.findViewById(R.id.tv_addquestion_send).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	static JsonObject question(String field, String value) {
		synchronized (server) {
			return StubServer.find(server.questions, field, value).deepCopy();
		}
	}

	@Test
	public void askQuestionStoresItWithTheFeaturesOfTheType() throws Exception {
		loginAs("13800138001", "123456");
		AddQuestionActivity ask = askScreen();
		assertEquals(View.VISIBLE, ask.findViewById(R.id.rl_motherhood).getVisibility());
		assertEquals(View.GONE, ask.findViewById(R.id.rl_breed).getVisibility());
		assertEquals(View.GONE, ask.findViewById(R.id.rl_parenting).getVisibility());
		type(ask, R.id.et_addquestion_title, "孕早期可以运动吗？");
		type(ask, R.id.et_addquestion_content, "孕12周，平时喜欢跑步。");
		type(ask, R.id.et_motherhood_year, "28");
		type(ask, R.id.et_motherhood_week, "12");
		ask.findViewById(R.id.tv_addquestion_send).performClick();
		await(() -> "提问成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(ask.isFinishing());
		JsonObject stored = question("title", "孕早期可以运动吗？");
		assertEquals("孕早期可以运动吗？", stored.get("title").getAsString());
		assertEquals("孕12周，平时喜欢跑步。", stored.get("content").getAsString());
		assertEquals("28岁*12周", stored.get("feature").getAsString());
		assertEquals("2", stored.get("userId").getAsString());
		assertFalse(stored.has("answer"));
	}

	@Test
	public void askingChecksTheFieldsOfEachType() throws Exception {
		loginAs("13800138001", "123456");
		AddQuestionActivity ask = askScreen();
		assertEquals("请输入年龄！", sendAndToast(ask));
		type(ask, R.id.et_motherhood_year, "28");
		assertEquals("请输入孕周！", sendAndToast(ask));
		type(ask, R.id.et_motherhood_week, "41");
		assertEquals("请输入正确的孕周！", sendAndToast(ask));
		type(ask, R.id.et_motherhood_week, "40");
		assertEquals("请输入问题标题！", sendAndToast(ask));
		type(ask, R.id.et_addquestion_title, "标题");
		assertEquals("请输入问题内容！", sendAndToast(ask));
		assertFalse(ask.isFinishing());

		// 育儿: feeding way and sex from the choice dialogs, months 1 to 12, the year may be left out
		switchUser("13800138002", "654321");
		ask = askScreen();
		assertEquals(View.VISIBLE, ask.findViewById(R.id.rl_parenting).getVisibility());
		type(ask, R.id.et_addquestion_title, "宝宝不爱喝奶");
		type(ask, R.id.et_addquestion_content, "最近喝奶很少。");
		assertEquals("请输入年龄！", sendAndToast(ask));
		ask.findViewById(R.id.ll_parenting_feedway).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ask.findViewById(R.id.ll_parenting_sex).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("奶粉", text(ask, R.id.tv_feedway));
		assertEquals("女", text(ask, R.id.tv_sex));
		type(ask, R.id.et_month, "13");
		assertEquals("请输入正确的月份！", sendAndToast(ask));
		type(ask, R.id.et_month, "3");
		ask.findViewById(R.id.tv_addquestion_send).performClick();
		await(() -> "提问成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("3个月*奶粉*女宝宝", question("title", "宝宝不爱喝奶").get("feature").getAsString());

		// 备孕: the age alone
		switchUser("13900000000", "admin123");
		ask = askScreen();
		assertEquals(View.VISIBLE, ask.findViewById(R.id.rl_breed).getVisibility());
		type(ask, R.id.et_addquestion_title, "备孕要做哪些检查？");
		type(ask, R.id.et_addquestion_content, "准备明年要宝宝。");
		type(ask, R.id.et_breed_year, "30");
		ask.findViewById(R.id.tv_addquestion_send).performClick();
		await(() -> "提问成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("30岁", question("title", "备孕要做哪些检查？").get("feature").getAsString());
	}

	@Test
	public void expertTabListsAnsweredAndUnansweredQuestions() throws Exception {
		MainActivity main = mainAs("13800138001", "123456");
		ListView list = expertTab(main);
		assertEquals(7, list.getCount());
		View unanswered = row(list, 0);
		assertEquals("唐筛高风险怎么办？", ((TextView) unanswered.findViewById(R.id.tv_question_title)).getText().toString());
		assertEquals("未解答", ((TextView) unanswered.findViewById(R.id.tv_praise_number)).getText().toString());
		assertEquals(View.GONE, unanswered.findViewById(R.id.ll_answer).getVisibility());
		assertEquals(View.GONE, unanswered.findViewById(R.id.ll_answerfrom).getVisibility());
		assertEquals(" 上海 孕产 小雨妈妈", ((TextView) unanswered.findViewById(R.id.tv_question_user)).getText().toString());
		View answered = row(list, 1);
		assertEquals(View.VISIBLE, answered.findViewById(R.id.ll_answer).getVisibility());
		assertEquals(question("id", "6").get("answer").getAsString(), ((TextView) answered.findViewById(R.id.tv_answer_content)).getText().toString());
		assertEquals("1", ((TextView) answered.findViewById(R.id.tv_praise_number)).getText().toString());
		assertEquals(" 李医生 营养科副主任医师", ((TextView) answered.findViewById(R.id.tv_answer_user)).getText().toString());
		assertEquals("孕育之家", rowText(list, 4, R.id.tv_question_user));

		list.performItemClick(row(list, 1), 1, 0);
		assertEquals("孕晚期腿抽筋怎么办？", text(opened(main, QuestionDetailsActivity.class), R.id.tv_question_title));
		main.findViewById(R.id.btn_search).performClick();
		opened(main, ExpertSearchActivity.class);
	}

	@Test
	public void expertTabRefreshesAndLoadsMoreUntilTheLastPage() throws Exception {
		MainActivity main = mainAs("13800138001", "123456");
		ListView list = expertTab(main);
		PullToRefreshView refresh = (PullToRefreshView) main.findViewById(R.id.refresh_view);
		synchronized (server) {
			for (int id = 101; id <= 108; id++) {
				JsonObject q = new JsonObject();
				q.addProperty("id", String.valueOf(id));
				q.addProperty("userId", "3");
				q.addProperty("title", "新问题" + id);
				q.addProperty("content", "内容");
				q.addProperty("feature", "育儿");
				server.questions.add(q);
			}
		}
		pull(refresh, false);
		await(() -> list.getCount() == 10 && rowText(list, 0, R.id.tv_question_title).equals("新问题108"));
		pull(refresh, true);
		await(() -> list.getCount() == 15);
		pull(refresh, true);
		idleFor(1000);
		assertEquals(15, list.getCount());
		assertEquals("没有更多了", text(main, R.id.bottom_tipsTextView));
		// rows scrolled into view show their own question, answered or not
		View answered = row(list, 12);
		assertEquals("第一次产检是什么时候？", ((TextView) answered.findViewById(R.id.tv_question_title)).getText().toString());
		assertEquals(View.VISIBLE, answered.findViewById(R.id.ll_answer).getVisibility());
		assertEquals("未解答", rowText(list, 3, R.id.tv_praise_number));
	}

	@Test
	public void searchKeepsHistorySuggestsAndOpensTheMatchingQuestions() throws Exception {
		loginAs("13800138001", "123456");
		ActivityController<ExpertSearchActivity> controller = Robolectric.buildActivity(ExpertSearchActivity.class).setup();
		ExpertSearchActivity search = controller.get();
		ViewGroup hot = (ViewGroup) search.findViewById(R.id.hot_multipletextview);
		View history = search.findViewById(R.id.history_multipletextview);
		await(() -> hot.getChildCount() > 1);
		assertEquals(View.GONE, history.getVisibility());

		for (String key : new String[] {"叶酸", "产检"}) {
			type(search, R.id.et_search, key);
			search.findViewById(R.id.btn_search).performClick();
			Intent intent = shadowOf(search).getNextStartedActivity();
			assertEquals(key, intent.getStringExtra("search"));
			QuestionListActivity found = Robolectric.buildActivity(QuestionListActivity.class, intent).setup().get();
			ListView list = (ListView) found.findViewById(R.id.myquestion_list);
			await(() -> list.getCount() == 1);
			assertEquals(key.equals("叶酸") ? "备孕期间需要补充叶酸吗？" : "第一次产检是什么时候？", rowText(list, 0, R.id.tv_question_title));
		}
		controller.pause().resume();
		assertEquals(View.VISIBLE, history.getVisibility());
		assertEquals("产检", ((TextView) ((ViewGroup) history).getChildAt(0)).getText().toString());
		assertEquals("叶酸", ((TextView) ((ViewGroup) history).getChildAt(1)).getText().toString());
		((ViewGroup) history).getChildAt(1).performClick();
		assertEquals("叶酸", shadowOf(search).getNextStartedActivity().getStringExtra("search"));

		// suggestions from the history while typing
		type(search, R.id.et_search, "叶");
		ListView suggestions = (ListView) search.findViewById(R.id.search_listview);
		assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search_listview).getVisibility());
		assertEquals(1, suggestions.getCount());
		suggestions.performItemClick(row(suggestions, 0), 0, 0);
		assertEquals("叶酸", shadowOf(search).getNextStartedActivity().getStringExtra("search"));
		type(search, R.id.et_search, "奶");
		assertEquals(View.GONE, search.findViewById(R.id.ll_search_listview).getVisibility());

		// a hot tag lists the questions under it
		for (int i = 0; i < hot.getChildCount(); i++) {
			if (((TextView) hot.getChildAt(i)).getText().toString().equals("产检")) {
				hot.getChildAt(i).performClick();
			}
		}
		QuestionListActivity tagged = opened(search, QuestionListActivity.class);
		ListView list = (ListView) tagged.findViewById(R.id.myquestion_list);
		await(() -> list.getCount() == 2);

		search.findViewById(R.id.ll_clear_history).performClick();
		assertEquals(View.GONE, history.getVisibility());
		assertEquals("", search.getSharedPreferences("history_search", 0).getString("history", null));
	}

	@Test
	public void searchRefusesAnEmptyKeyMovesARepeatedKeyFirstAndShowsNoMatch() throws Exception {
		loginAs("13800138001", "123456");
		ExpertSearchActivity search = Robolectric.buildActivity(ExpertSearchActivity.class).setup().get();
		shadowOf(search).clearNextStartedActivities();
		search.findViewById(R.id.btn_search).performClick();
		assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(search).getNextStartedActivity());
		for (String key : new String[] {"叶酸", "产检", "叶酸", "没有这个词"}) {
			type(search, R.id.et_search, key);
			search.findViewById(R.id.btn_search).performClick();
		}
		assertEquals("没有这个词;叶酸;产检", search.getSharedPreferences("history_search", 0).getString("history", null));
		QuestionListActivity none = opened(search, QuestionListActivity.class);
		await(() -> none.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
	}

	@Test
	public void questionDetailShowsTheAnswerAndPraisesAndUndoes() throws Exception {
		MainActivity main = mainAs("13800138002", "654321");
		ListView list = expertTab(main);
		list.performItemClick(row(list, 1), 1, 0);
		QuestionDetailsActivity detail = opened(main, QuestionDetailsActivity.class);
		assertEquals("孕产 小雨妈妈 上海", text(detail, R.id.tv_user_info));
		assertEquals("孕晚期", text(detail, R.id.tv_feature1));
		assertEquals("抽筋", text(detail, R.id.tv_feature2));
		assertEquals("缺钙", text(detail, R.id.tv_feature3));
		assertEquals("多为缺钙，注意补钙和保暖。", text(detail, R.id.short_answer));
		assertEquals(question("id", "6").get("answer").getAsString(), text(detail, R.id.experts_answer));
		assertEquals("李医生 营养科副主任医师", text(detail, R.id.tv_professor_info));

		JsonPrimitive me = new JsonPrimitive("3");
		assertEquals("取消点赞", text(detail, R.id.tv_praise));
		detail.findViewById(R.id.ll_praise).performClick();
		assertEquals("点赞", text(detail, R.id.tv_praise));
		await(() -> !question("id", "6").getAsJsonArray("praisedBy").contains(me));
		detail.findViewById(R.id.ll_praise).performClick();
		assertEquals("取消点赞", text(detail, R.id.tv_praise));
		await(() -> question("id", "6").getAsJsonArray("praisedBy").contains(me));
	}

	@Test
	public void praiseIsNotOfferedToAGuestAndARepeatedPraiseIsRefused() throws Exception {
		MainActivity main = mainAs(null, null);
		ListView list = expertTab(main);
		list.performItemClick(row(list, 1), 1, 0);
		assertEquals(View.GONE, opened(main, QuestionDetailsActivity.class).findViewById(R.id.ll_praise).getVisibility());

		// praised meanwhile elsewhere: the server refuses, ServerErrorToast says why
		switchUser("13800138002", "654321");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		list = expertTab(main);
		list.performItemClick(row(list, 2), 2, 0);
		QuestionDetailsActivity detail = opened(main, QuestionDetailsActivity.class);
		assertEquals("点赞", text(detail, R.id.tv_praise));
		synchronized (server) {
			StubServer.find(server.questions, "id", "5").getAsJsonArray("praisedBy").add("3");
		}
		detail.findViewById(R.id.ll_praise).performClick();
		await(() -> "该问题已点赞过".equals(ShadowToast.getTextOfLatestToast()));
	}
}
