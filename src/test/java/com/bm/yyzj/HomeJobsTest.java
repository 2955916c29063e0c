/*
 * Drives the home tab and the question screens reached from it through their views against the
 * StubServer. The tests cover tab switching and back, the banner carousel and warm tip, and their
 * reload after the user's type changes. They also cover the quick question page with its tags,
 * common questions and search, paging through more questions, and what a guest is kept from. Each
 * test logs in or enters as a guest, waits while the looper delivers the server's answers, then
 * checks the views and the server's stored rows.
 */
package com.bm.yyzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bm.yyzj.activity.AddQuestionActivity;
import com.bm.yyzj.activity.AdvertisementActivity;
import com.bm.yyzj.activity.FAQActivity;
import com.bm.yyzj.activity.LoginDialogActivity;
import com.bm.yyzj.activity.MainActivity;
import com.bm.yyzj.activity.MoreQuestionActivity;
import com.bm.yyzj.activity.QuestionDetailsActivity;
import com.bm.yyzj.activity.QuestionListActivity;
import com.bm.yyzj.activity.WebViewActivity;
import com.bm.yyzj.bean.Advertisement;
import com.bm.yyzj.fragment.CommunityFragment;
import com.bm.yyzj.fragment.ExpertFragment;
import com.bm.yyzj.fragment.HomeFragment;
import com.bm.yyzj.fragment.NewsFragment;
import com.bm.yyzj.fragment.PersonalFragment;
import com.bm.yyzj.view.AdvertisementViewPager;
import com.bm.yyzj.view.PullToRefreshView;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import yyzjserver.StubServer;

public class HomeJobsTest extends AppTest {

	@Test
	public void mainTabsOpenTheirFragmentsAndBackSendsTheAppToTheBackground() throws Exception {
		loginAs("13800138001", "123456");
		// Opening the main screen initializes the image loader.
		MainActivity main = openTab(0);
		assertTrue(ImageLoader.getInstance().isInited());
		FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
		Class<?>[] fragments = {HomeFragment.class, ExpertFragment.class, NewsFragment.class,
				CommunityFragment.class, PersonalFragment.class};
		// Each tab index shows its fragment, found by the tab's tag; idleFor lets the fragment
		// switch run before the check.
		for (int i = 0; i < fragments.length; i++) {
			tabs.setCurrentTab(i);
			idleFor(100);
			Fragment shown = main.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag());
			assertTrue(fragments[i].isInstance(shown) && shown.isVisible());
		}
		// Back on the main screen is consumed and moves the task to the background instead of
		// finishing it.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(shadowOf(main).isTaskMovedToBack());
		assertFalse(main.isFinishing());
	}

	@Test
	public void homeTabShowsBannersCountsAndTipAndOpensThem() throws Exception {
		loginAs("13800138001", "123456");
		MainActivity main = openTab(0);
		LinearLayout dots = (LinearLayout) main.findViewById(R.id.dot_ll);
		// Three dots mean three banners were loaded; the tip title and doctor count arrive
		// asynchronously too, so all are awaited together.
		waitFor(() -> dots.getChildCount() == 3 && text(main, R.id.tv_carefor).equals("孕期小贴士")
				&& text(main, R.id.tv_doctor).equals("3位专家医生为您服务"));
		assertEquals("6个问题已得到专家解答", text(main, R.id.tv_numquestion));
		// Loading home as a logged-in user records onlineDate on that user's server row.
		assertTrue(stored(server.users, "id", "2").has("onlineDate"));

		// the carousel moves on by itself, its dot following; a touch pauses it
		AdvertisementViewPager pager = (AdvertisementViewPager) main.findViewById(R.id.vp_advertisement);
		// The carousel advances by itself, so the wait ends on page 1, with its dot focused and
		// dot 0 back to normal.
		waitFor(() -> pager.getCurrentItem() == 1);
		assertEquals(R.drawable.dot_focused, shadowOf(dots.getChildAt(1).findViewById(R.id.ad_item_v).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.dot_normal, shadowOf(dots.getChildAt(0).findViewById(R.id.ad_item_v).getBackground()).getCreatedFromResId());
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));

		// the banner with a link opens the advertisement, and its detail the web page
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Each banner page carries its Advertisement as its tag, and only the one named 宝宝成长记录
			// is clicked.
			if ("宝宝成长记录".equals(((Advertisement) pager.getChildAt(i).getTag()).name)) {
				pager.getChildAt(i).performClick();
			}
		}
		AdvertisementActivity ad = open(AdvertisementActivity.class, shadowOf(main).getNextStartedActivity());
		assertEquals("孕育之家", text(ad, R.id.title));
		assertEquals("记录宝宝成长的每一个瞬间。", text(ad, R.id.tv_content));
		WebViewActivity web = open(WebViewActivity.class, tap(ad, R.id.tv_detail));
		// The detail button opens the advertisement's link in a web view.
		assertEquals("http://www.example.com/", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

		// the warm tip opens its detail
		AdvertisementActivity tip = open(AdvertisementActivity.class, tap(main, R.id.iv_prompt));
		assertEquals("温馨提示", text(tip, R.id.title));
		assertEquals("孕期小贴士", text(tip, R.id.tv_head));
		assertEquals("按时产检，注意数胎动，饮食均衡，避免久坐久站。", text(tip, R.id.tv_content));
		// The tip has no link, so its detail button is hidden.
		assertEquals(View.GONE, tip.findViewById(R.id.tv_detail).getVisibility());
	}

	@Test
	public void homeTabReloadsBannersAndTipAfterTheTypeChanged() throws Exception {
		loginAs("13800138001", "123456");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		LinearLayout dots = (LinearLayout) main.findViewById(R.id.dot_ll);
		waitFor(() -> dots.getChildCount() == 3 && text(main, R.id.tv_carefor).equals("孕期小贴士"));
		synchronized (server) {
			// typeId 8 gives user 2 another type, whose tip is 育儿小贴士, and one banner fewer leaves
			// two.
			StubServer.find(server.users, "id", "2").addProperty("typeId", "8");
			server.banners.remove(0);
		}
		// The flag makes the resume reload banners and tip, and the reload clears it again.
		prefs().putBoolean("ischangetype", true);
		controller.pause().resume();
		waitFor(() -> dots.getChildCount() == 2 && text(main, R.id.tv_carefor).equals("育儿小贴士"));
		assertFalse(prefs().getBoolean("ischangetype"));
		((AdvertisementViewPager) main.findViewById(R.id.vp_advertisement)).stopAutoScroll();
	}

	@Test
	public void quickQuestionShowsTagsCommonQuestionsAndSearches() throws Exception {
		loginAs("13800138001", "123456");
		FAQActivity faq = open(FAQActivity.class, tap(openTab(0), R.id.rl_quick_question));
		ViewGroup tags = (ViewGroup) faq.findViewById(R.id.multipletextview);
		ListView common = (ListView) faq.findViewById(R.id.faq_list);
		// The tag cloud has more than one child once the tags arrive, and the common list holds
		// four questions, each numbered as in 1、.
		waitFor(() -> tags.getChildCount() > 1 && common.getCount() == 4);
		assertEquals("1、新生儿多久打第一针疫苗？", rowText(common, 0, R.id.tv_item_faq));

		// a common question opens its detail
		assertEquals("第一次产检是什么时候？", text(open(QuestionDetailsActivity.class, clickRow(faq, common, 1)), R.id.tv_question_title));

		// a tag lists its questions
		tapLabel(tags, "产检");
		// Tapping the tag 产检 starts the question list for that tag, which holds two questions.
		QuestionListActivity byTag = open(QuestionListActivity.class, shadowOf(faq).getNextStartedActivity());
		ListView tagged = (ListView) byTag.findViewById(R.id.myquestion_list);
		waitFor(() -> tagged.getCount() == 2);
		assertEquals("唐筛高风险怎么办？", rowText(tagged, 0, R.id.tv_question_title));
		assertEquals("第一次产检是什么时候？", rowText(tagged, 1, R.id.tv_question_title));
		// a refresh that fails on the network or at the server ends and keeps the list; one that finds none empties it
		PullToRefreshView taggedRefresh = byTag.findViewById(R.id.refresh_view);
		pullOffline(taggedRefresh, false);
		// The unreadable row copies question 3's tags, so it falls into this tag's list and makes
		// the server refuse it.
		pullRefused(taggedRefresh, false, server.questions, q -> q.add("tags", StubServer.find(server.questions, "id", "3").get("tags")));
		synchronized (server) {
			// Removing every question tagged "2" leaves this tag with none, so the pull down
			// empties the list and shows tv_no_data.
			server.questions.removeIf(q -> q.getAsJsonArray("tags").contains(new JsonPrimitive("2")));
		}
		pullAnEmptyPage(byTag, taggedRefresh, false, R.id.tv_no_data);

		// keyword search: an empty key is refused
		refused(faq, R.id.btn_search_faq, "请输入关键词");
		// The refused search starts no screen.
		assertEquals(null, shadowOf(faq).getNextStartedActivity());
		// The spaces around the key don't stop it from finding the one question about 叶酸.
		type(faq, R.id.et_search_faq, " 叶酸 ");
		QuestionListActivity found = open(QuestionListActivity.class, tap(faq, R.id.btn_search_faq));
		ListView foundList = (ListView) found.findViewById(R.id.myquestion_list);
		waitFor(() -> foundList.getCount() == 1);
		assertEquals("备孕期间需要补充叶酸吗？", rowText(foundList, 0, R.id.tv_question_title));
		// A logged-in user's ask button opens AddQuestionActivity directly.
		open(AddQuestionActivity.class, tap(faq, R.id.btn_add_question));
	}

	@Test
	public void moreQuestionsPageToTheLastPage() throws Exception {
		synchronized (server) {
			JsonObject usual = StubServer.find(server.questions, "id", "1");
			// Eight copies of question 1, ids 101 to 108, bring the common questions to 12: 10 on
			// the first page and 2 on load-more.
			for (int id = 101; id <= 108; id++) {
				JsonObject q = usual.deepCopy();
				q.addProperty("id", String.valueOf(id));
				q.addProperty("title", "常见问题" + id);
				server.questions.add(q);
			}
		}
		loginAs("13800138001", "123456");
		FAQActivity faq = Robolectric.buildActivity(FAQActivity.class).setup().get();
		MoreQuestionActivity more = open(MoreQuestionActivity.class, tap(faq, R.id.btn_more_question));
		ListView list = (ListView) more.findViewById(R.id.myquestion_list);
		PullToRefreshView refresh = (PullToRefreshView) more.findViewById(R.id.refresh_view);
		waitFor(() -> list.getCount() == 10);
		// The copy with id 108 is listed first.
		assertEquals("常见问题108", rowText(list, 0, R.id.tv_question_title));

		pullOffline(refresh, true);
		pull(refresh, true);
		waitFor(() -> list.getCount() == 12);
		// The last row, 11, is one of the original common questions; pulling further adds nothing
		// and shows 没有更多了.
		assertEquals("备孕期间需要补充叶酸吗？", rowText(list, 11, R.id.tv_question_title));
		pullPastTheLastPage(refresh);
		// A row reached by load-more opens its detail too.
		assertEquals("备孕期间需要补充叶酸吗？", text(open(QuestionDetailsActivity.class, clickRow(more, list, 11)), R.id.tv_question_title));
	}

	@Test
	public void guestIsAskedToLogInBeforeAskingAndIsNotReportedOnline() throws Exception {
		loginAsGuest();
		MainActivity main = openTab(0);
		// A guest is on the first stage, whose tip is 备孕小贴士.
		waitFor(() -> text(main, R.id.tv_carefor).equals("备孕小贴士"));
		FAQActivity faq = open(FAQActivity.class, tap(main, R.id.rl_quick_question));
		faq.findViewById(R.id.btn_add_question).performClick();
		// For a guest, the ask button starts the login dialog for a result instead of the ask
		// screen.
		Intent intent = shadowOf(faq).getNextStartedActivityForResult().intent;
		assertEquals(LoginDialogActivity.class.getName(), intent.getComponent().getClassName());
		synchronized (server) {
			// Home loaded as a guest records onlineDate on no user row.
			for (JsonObject user : server.users) {
				assertFalse(user.has("onlineDate"));
			}
		}
	}
}
