/*
 * Drives the question features end to end through Robolectric against the stub server inherited
 * from AppTest. It covers asking a question, the expert tab's paged list, keyword search with its
 * history and suggestions, and the detail screen's praise toggle. Each test logs in as a fixture
 * account whose type decides which screen variant appears, then works the real activities by
 * clicks and typing. It reads back what the app sent by looking the record up in server.questions.
 * Results arrive after the test's own call returns, so they are awaited with waitFor or
 * waitForToast, and direct edits to the server's lists hold the server's lock.
 */
package com.bm.yyzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.yyzj.activity.AddQuestionActivity;
import com.bm.yyzj.activity.ExpertSearchActivity;
import com.bm.yyzj.activity.FAQActivity;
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

import java.time.Duration;

import yyzjserver.StubServer;

public class QuestionJobsTest extends AppTest {

	/** The expert tab's question list, once loaded. */
	static ListView expertList(MainActivity main) throws Exception {
		// The list fills only after the server answers, so callers get it once at least one row is
		// present.
		ListView list = (ListView) main.findViewById(R.id.expert_list);
		waitFor(() -> list.getCount() > 0);
		return list;
	}

	static AddQuestionActivity askScreen() {
		// Starts from the FAQ screen and follows the intent its add-question button fires, so the
		// ask screen is built from the same intent the app uses.
		return open(AddQuestionActivity.class, tap(Robolectric.buildActivity(FAQActivity.class).setup().get(), R.id.btn_add_question));
	}

	/** Sends the question and waits for the toast that says it was stored. */
	static void sendQuestion(AddQuestionActivity ask) throws Exception {
		// Clearing earlier toasts first keeps a success toast from a previous send from satisfying
		// this wait.
		ShadowToast.reset();
		ask.findViewById(R.id.tv_addquestion_send).performClick();
		waitForToast("提问成功！");
	}

	static JsonObject question(String field, String value) {
		// Looks up the stored question whose field equals value in the stub server's question
		// list.
		return stored(server.questions, field, value);
	}

	@Test
	public void askQuestionStoresItWithTheFeaturesOfTheType() throws Exception {
		// This account's type shows only the pregnancy block, so age and week are the feature
		// fields to fill.
		loginAs("13800138001", "123456");
		AddQuestionActivity ask = askScreen();
		assertEquals(View.VISIBLE, ask.findViewById(R.id.rl_motherhood).getVisibility());
		assertEquals(View.GONE, ask.findViewById(R.id.rl_breed).getVisibility());
		assertEquals(View.GONE, ask.findViewById(R.id.rl_parenting).getVisibility());
		type(ask, R.id.et_addquestion_title, "孕早期可以运动吗？");
		type(ask, R.id.et_addquestion_content, "孕12周，平时喜欢跑步。");
		type(ask, R.id.et_motherhood_year, "28");
		type(ask, R.id.et_motherhood_week, "12");
		sendQuestion(ask);
		assertTrue(ask.isFinishing());
		JsonObject stored = question("title", "孕早期可以运动吗？");
		assertEquals("孕早期可以运动吗？", stored.get("title").getAsString());
		assertEquals("孕12周，平时喜欢跑步。", stored.get("content").getAsString());
		// The stored feature joins the typed age and week with their units and an asterisk: 28 and
		// 12 become 28岁*12周.
		assertEquals("28岁*12周", stored.get("feature").getAsString());
		// The question is filed under the logged-in account's server id, and a new question
		// carries no answer field.
		assertEquals("2", stored.get("userId").getAsString());
		assertFalse(stored.has("answer"));
	}

	@Test
	public void askingChecksTheFieldsOfEachType() throws Exception {
		loginAs("13800138001", "123456");
		AddQuestionActivity ask = askScreen();
		int send = R.id.tv_addquestion_send;
		// The checks run in a fixed order, so each refusal appears only once every earlier field
		// is valid: age, week, week range, title, then content.
		refused(ask, send, "请输入年龄！");
		type(ask, R.id.et_motherhood_year, "28");
		refused(ask, send, "请输入孕周！");
		// Week 41 is refused and 40 passes, which puts the top of the accepted week range at 40.
		type(ask, R.id.et_motherhood_week, "41");
		refused(ask, send, "请输入正确的孕周！");
		type(ask, R.id.et_motherhood_week, "40");
		refused(ask, send, "请输入问题标题！");
		type(ask, R.id.et_addquestion_title, "标题");
		refused(ask, send, "请输入问题内容！");
		// No refusal closes the screen.
		assertFalse(ask.isFinishing());

		// 育儿: feeding way and sex from the choice dialogs, months 1 to 12, the year may be left out
		loginAs("13800138002", "654321");
		ask = askScreen();
		assertEquals(View.VISIBLE, ask.findViewById(R.id.rl_parenting).getVisibility());
		type(ask, R.id.et_addquestion_title, "宝宝不爱喝奶");
		type(ask, R.id.et_addquestion_content, "最近喝奶很少。");
		refused(ask, send, "请输入年龄！");
		ask.findViewById(R.id.ll_parenting_feedway).performClick();
		// Item 1 of each choice dialog fills the matching label, and both labels are read back
		// below.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ask.findViewById(R.id.ll_parenting_sex).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("奶粉", text(ask, R.id.tv_feedway));
		assertEquals("女", text(ask, R.id.tv_sex));
		// Month 13 is refused and 3 passes; the feature then reads month, feeding way and sex
		// joined by asterisks.
		type(ask, R.id.et_month, "13");
		refused(ask, send, "请输入正确的月份！");
		type(ask, R.id.et_month, "3");
		sendQuestion(ask);
		assertEquals("3个月*奶粉*女宝宝", question("title", "宝宝不爱喝奶").get("feature").getAsString());

		// 备孕: the age alone
		loginAs("13900000000", "admin123");
		// A third account's type shows the breed block, whose feature is the age alone with its
		// unit.
		ask = askScreen();
		assertEquals(View.VISIBLE, ask.findViewById(R.id.rl_breed).getVisibility());
		type(ask, R.id.et_addquestion_title, "备孕要做哪些检查？");
		type(ask, R.id.et_addquestion_content, "准备明年要宝宝。");
		type(ask, R.id.et_breed_year, "30");
		sendQuestion(ask);
		assertEquals("30岁", question("title", "备孕要做哪些检查？").get("feature").getAsString());
	}

	@Test
	public void expertTabListsAnsweredAndUnansweredQuestions() throws Exception {
		loginAs("13800138001", "123456");
		// Tab 1 is the expert tab.
		MainActivity main = openTab(1);
		ListView list = expertList(main);
		// The fixture holds seven questions, all of them on the first page.
		assertEquals(7, list.getCount());
		View unanswered = row(list, 0);
		assertEquals("唐筛高风险怎么办？", ((TextView) unanswered.findViewById(R.id.tv_question_title)).getText().toString());
		// An unanswered row puts a fixed unanswered label in the praise-count view and hides both
		// answer blocks.
		assertEquals("未解答", ((TextView) unanswered.findViewById(R.id.tv_praise_number)).getText().toString());
		assertEquals(View.GONE, unanswered.findViewById(R.id.ll_answer).getVisibility());
		assertEquals(View.GONE, unanswered.findViewById(R.id.ll_answerfrom).getVisibility());
		// The asker line starts with a space and lists region, type and name.
		assertEquals(" 上海 孕产 小雨妈妈", ((TextView) unanswered.findViewById(R.id.tv_question_user)).getText().toString());
		View answered = row(list, 1);
		assertEquals(View.VISIBLE, answered.findViewById(R.id.ll_answer).getVisibility());
		assertEquals(question("id", "6").get("answer").getAsString(), ((TextView) answered.findViewById(R.id.tv_answer_content)).getText().toString());
		// An answered row shows the stored answer, its praise count (here 1) and the answering
		// expert's line.
		assertEquals("1", ((TextView) answered.findViewById(R.id.tv_praise_number)).getText().toString());
		assertEquals(" 李医生 营养科副主任医师", ((TextView) answered.findViewById(R.id.tv_answer_user)).getText().toString());
		// Row 4's asker line shows a fixed name instead of an account's.
		assertEquals("孕育之家", rowText(list, 4, R.id.tv_question_user));
		// Only checks that the search button starts the search screen.
		open(ExpertSearchActivity.class, tap(main, R.id.btn_search));
	}

	@Test
	public void expertTabRefreshesAndLoadsMoreUntilTheLastPage() throws Exception {
		loginAs("13800138001", "123456");
		MainActivity main = openTab(1);
		ListView list = expertList(main);
		PullToRefreshView refresh = (PullToRefreshView) main.findViewById(R.id.refresh_view);
		// The list is changed while holding the server's lock, the same lock every other direct
		// read and write in these tests takes.
		synchronized (server) {
			// Eight new questions, ids 101 to 108, bring the total to 7 + 8 = 15.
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
		// A refresh pull reloads the first page: 10 of the 15 rows, newest first, so 新问题108 is at
		// the top.
		pull(refresh, false);
		waitFor(() -> list.getCount() == 10 && rowText(list, 0, R.id.tv_question_title).equals("新问题108"));
		// load-mores that the network or the server fails end, and the next one loads the page they missed
		pullOffline(refresh, true);
		pullRefused(refresh, true, server.questions, q -> {});
		assertEquals("数据加载失败", toast());
		// The successful load-more brings the remaining 5 rows, 10 + 5 = 15.
		pull(refresh, true);
		waitFor(() -> list.getCount() == 15);
		pullPastTheLastPage(refresh);
		// rows scrolled into view show their own question, answered or not
		View answered = row(list, 12);
		// After the refresh, rows 0 to 7 are the new questions and rows 8 to 14 the original
		// seven. Row 12 is therefore an original, answered one, and row 3 is 新问题105, which has no
		// answer.
		assertEquals("第一次产检是什么时候？", ((TextView) answered.findViewById(R.id.tv_question_title)).getText().toString());
		assertEquals(View.VISIBLE, answered.findViewById(R.id.ll_answer).getVisibility());
		assertEquals("未解答", rowText(list, 3, R.id.tv_praise_number));
	}

	@Test
	public void searchKeepsHistorySuggestsAndOpensTheMatchingQuestions() throws Exception {
		loginAs("13800138001", "123456");
		// A controller is kept so the screen can later be paused, resumed and destroyed.
		ActivityController<ExpertSearchActivity> controller = Robolectric.buildActivity(ExpertSearchActivity.class).setup();
		ExpertSearchActivity search = controller.get();
		ViewGroup hot = (ViewGroup) search.findViewById(R.id.hot_multipletextview);
		View history = search.findViewById(R.id.history_multipletextview);
		// The hot-tag view fills asynchronously, so the test waits until it holds more than one
		// child; history starts hidden because nothing has been searched yet.
		waitFor(() -> hot.getChildCount() > 1);
		assertEquals(View.GONE, history.getVisibility());

		// Each key is searched through the button, and the started intent carries the key as its
		// search extra. The list opened from that intent shows the single matching question.
		for (String key : new String[] {"叶酸", "产检"}) {
			type(search, R.id.et_search, key);
			Intent intent = tap(search, R.id.btn_search);
			assertEquals(key, intent.getStringExtra("search"));
			ListView list = (ListView) open(QuestionListActivity.class, intent).findViewById(R.id.myquestion_list);
			waitFor(() -> list.getCount() == 1);
			assertEquals(key.equals("叶酸") ? "备孕期间需要补充叶酸吗？" : "第一次产检是什么时候？", rowText(list, 0, R.id.tv_question_title));
		}
		// History is read when the screen resumes, so a pause and resume make it visible with the
		// newest key first.
		controller.pause().resume();
		assertEquals(View.VISIBLE, history.getVisibility());
		assertEquals("产检", ((TextView) ((ViewGroup) history).getChildAt(0)).getText().toString());
		assertEquals("叶酸", ((TextView) ((ViewGroup) history).getChildAt(1)).getText().toString());
		((ViewGroup) history).getChildAt(1).performClick();
		// Tapping a history entry starts a search for that entry.
		assertEquals("叶酸", shadowOf(search).getNextStartedActivity().getStringExtra("search"));

		// suggestions from the history while typing
		type(search, R.id.et_search, "叶");
		// Typing 叶 matches the stored 叶酸, so the suggestion panel shows one row; 奶 matches no
		// history entry and hides the panel.
		ListView suggestions = (ListView) search.findViewById(R.id.search_listview);
		assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search_listview).getVisibility());
		assertEquals(1, suggestions.getCount());
		assertEquals("叶酸", clickRow(search, suggestions, 0).getStringExtra("search"));
		type(search, R.id.et_search, "奶");
		assertEquals(View.GONE, search.findViewById(R.id.ll_search_listview).getVisibility());

		// a hot tag lists the questions under it
		tapLabel(hot, "产检");
		// The hot tag 产检 lists two questions.
		QuestionListActivity tagged = open(QuestionListActivity.class, shadowOf(search).getNextStartedActivity());
		ListView list = (ListView) tagged.findViewById(R.id.myquestion_list);
		waitFor(() -> list.getCount() == 2);

		// Clearing stores an empty string under the history key and hides the view; afterwards 叶
		// brings no suggestion.
		search.findViewById(R.id.ll_clear_history).performClick();
		assertEquals(View.GONE, history.getVisibility());
		assertEquals("", search.getSharedPreferences("history_search", 0).getString("history", null));
		type(search, R.id.et_search, "叶");
		assertEquals(View.GONE, search.findViewById(R.id.ll_search_listview).getVisibility());
		// the suggestions' pulse loop ends with the screen
		controller.pause().stop().destroy();
		// After destroy, five seconds of idle time must leave nothing scheduled on the main
		// looper, which shows the pulse loop stopped posting itself.
		idleFor(5000);
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void searchRefusesAnEmptyKeyMovesARepeatedKeyFirstAndShowsNoMatch() throws Exception {
		loginAs("13800138001", "123456");
		ExpertSearchActivity search = Robolectric.buildActivity(ExpertSearchActivity.class).setup().get();
		// An empty key starts nothing and toasts a prompt instead.
		assertNull(tap(search, R.id.btn_search));
		assertEquals("请输入关键词", toast());
		// History is newest first, joined by semicolons, and a repeated key moves to the front
		// rather than being added twice. The keys 叶酸, 产检, 叶酸, 没有这个词 leave 没有这个词;叶酸;产检.
		for (String key : new String[] {"叶酸", "产检", "叶酸", "没有这个词"}) {
			type(search, R.id.et_search, key);
			search.findViewById(R.id.btn_search).performClick();
		}
		assertEquals("没有这个词;叶酸;产检", search.getSharedPreferences("history_search", 0).getString("history", null));
		// The last search, for a key with no match, ends on the no-data view.
		QuestionListActivity none = open(QuestionListActivity.class, shadowOf(search).getNextStartedActivity());
		waitFor(() -> shown(none, R.id.tv_no_data));
	}

	@Test
	public void questionDetailShowsTheAnswerAndPraisesAndUndoes() throws Exception {
		loginAs("13800138002", "654321");
		MainActivity main = openTab(1);
		// Row 1 is question 6, which is answered and already praised by this account.
		QuestionDetailsActivity detail = open(QuestionDetailsActivity.class, clickRow(main, expertList(main), 1));
		assertEquals("孕晚期腿抽筋怎么办？", text(detail, R.id.tv_question_title));
		assertEquals("孕产 小雨妈妈 上海", text(detail, R.id.tv_user_info));
		// The feature tags appear one per label.
		assertEquals("孕晚期", text(detail, R.id.tv_feature1));
		assertEquals("抽筋", text(detail, R.id.tv_feature2));
		assertEquals("缺钙", text(detail, R.id.tv_feature3));
		assertEquals("多为缺钙，注意补钙和保暖。", text(detail, R.id.short_answer));
		assertEquals(question("id", "6").get("answer").getAsString(), text(detail, R.id.experts_answer));
		assertEquals("李医生 营养科副主任医师", text(detail, R.id.tv_professor_info));

		// This account's id on the server is 3, the value a praise adds to praisedBy or removes
		// from it.
		JsonPrimitive me = new JsonPrimitive("3");
		// The label names the action on offer, so an already praised question offers the undo.
		assertEquals("取消点赞", text(detail, R.id.tv_praise));
		detail.findViewById(R.id.ll_praise).performClick();
		// The label flips at once, before the server confirms, so the stored list is checked with
		// waitFor.
		assertEquals("点赞", text(detail, R.id.tv_praise));
		waitFor(() -> !question("id", "6").getAsJsonArray("praisedBy").contains(me));
		detail.findViewById(R.id.ll_praise).performClick();
		assertEquals("取消点赞", text(detail, R.id.tv_praise));
		waitFor(() -> question("id", "6").getAsJsonArray("praisedBy").contains(me));
	}

	@Test
	public void praiseIsNotOfferedToAGuestAndARepeatedPraiseIsRefused() throws Exception {
		loginAsGuest();
		MainActivity main = openTab(1);
		QuestionDetailsActivity seen = open(QuestionDetailsActivity.class, clickRow(main, expertList(main), 1));
		// A guest gets no praise control.
		assertEquals(View.GONE, seen.findViewById(R.id.ll_praise).getVisibility());

		// praised meanwhile elsewhere: the server refuses, ServerErrorToast says why
		loginAs("13800138002", "654321");
		MainActivity again = openTab(1);
		// Row 2 is question 5, not yet praised by this account.
		QuestionDetailsActivity detail = open(QuestionDetailsActivity.class, clickRow(again, expertList(again), 2));
		assertEquals("点赞", text(detail, R.id.tv_praise));
		synchronized (server) {
			// Adding this account's id behind the app's back makes the next praise a repeat, which
			// the server refuses.
			StubServer.find(server.questions, "id", "5").getAsJsonArray("praisedBy").add("3");
		}
		detail.findViewById(R.id.ll_praise).performClick();
		waitForToast("该问题已点赞过");
	}
}
