package com.bm.yyzj;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.yyzj.activity.AddQuestionActivity;
import com.bm.yyzj.activity.AdvertisementActivity;
import com.bm.yyzj.activity.FAQActivity;
import com.bm.yyzj.activity.LoginActivity;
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
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import yyzjserver.StubServer;

public class HomeJobsTest extends AppTest {

	/** The screen that `from` opened last, asserted to be a `cls`, created from its intent. */
	static <T extends Activity> T opened(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing opened", intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	public static void idleFor(long millis) {
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** waitFor that also moves the clock, for the loader's delayed cache answers and the list layouts. */
	public static void await(Callable<Boolean> condition) throws Exception {
		waitFor(() -> {
			idleFor(50);
			return condition.call();
		});
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The row of the list at a position, scrolled into view. */
	static View row(ListView list, int position) {
		list.setSelection(position);
		idleFor(100);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	static String rowText(ListView list, int position, int id) {
		return ((TextView) row(list, position).findViewById(id)).getText().toString();
	}

	/** A finger's pull down (from the list's top) or up (from its bottom) over the refresh view, released. */
	static void pull(PullToRefreshView view, boolean up) {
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

	/** Guest login through the login screen's identity dialog (first identity, 备孕). */
	static void loginAsGuest() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.tourist_login).performClick();
		login.alertDialog.findViewById(R.id.tv_identify_commit).performClick();
		assertEquals("-1", YyzjApplication.getInstance().getUserInfo().id);
	}

	static MainActivity mainAs(String mobile, String password) throws Exception {
		if (mobile == null) {
			loginAsGuest();
		} else {
			loginAs(mobile, password);
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clearNextStartedActivities();
		return main;
	}

	@Test
	public void mainTabsOpenTheirFragmentsAndBackSendsTheAppToTheBackground() throws Exception {
		MainActivity main = mainAs("13800138001", "123456");
		assertTrue(ImageLoader.getInstance().isInited());
		FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
		Class<?>[] fragments = {HomeFragment.class, ExpertFragment.class, NewsFragment.class,
				CommunityFragment.class, PersonalFragment.class};
		for (int i = 0; i < fragments.length; i++) {
			tabs.setCurrentTab(i); // what a tap on a tab calls (Robolectric's TabHost keeps the tabs without a TabWidget)
			idleFor(100);
			Fragment shown = main.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag());
			assertTrue(fragments[i].isInstance(shown) && shown.isVisible());
		}
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(shadowOf(main).isTaskMovedToBack());
		assertFalse(main.isFinishing());
	}

	@Test
	public void homeTabShowsBannersCountsAndTipAndOpensThem() throws Exception {
		MainActivity main = mainAs("13800138001", "123456");
		LinearLayout dots = (LinearLayout) main.findViewById(R.id.dot_ll);
		await(() -> dots.getChildCount() == 3 && text(main, R.id.tv_carefor).equals("孕期小贴士")
				&& text(main, R.id.tv_doctor).equals("3位专家医生为您服务"));
		assertEquals("7个问题已得到专家解答", text(main, R.id.tv_numquestion));
		synchronized (server) {
			assertTrue(StubServer.find(server.users, "id", "2").has("onlineDate"));
		}

		// the carousel moves on by itself, its dot following; a touch pauses it
		AdvertisementViewPager pager = (AdvertisementViewPager) main.findViewById(R.id.vp_advertisement);
		waitFor(() -> pager.getCurrentItem() == 1);
		assertEquals(R.drawable.dot_focused, shadowOf(dots.getChildAt(1).findViewById(R.id.ad_item_v).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.dot_normal, shadowOf(dots.getChildAt(0).findViewById(R.id.ad_item_v).getBackground()).getCreatedFromResId());
		pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));

		// the banner with a link opens the advertisement, and its detail the web page
		View page = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			if ("宝宝成长记录".equals(((Advertisement) pager.getChildAt(i).getTag()).name)) {
				page = pager.getChildAt(i);
			}
		}
		page.performClick();
		AdvertisementActivity ad = opened(main, AdvertisementActivity.class);
		assertEquals("孕育之家", text(ad, R.id.title));
		assertEquals("记录宝宝成长的每一个瞬间。", text(ad, R.id.tv_content));
		ad.findViewById(R.id.tv_detail).performClick();
		WebViewActivity web = opened(ad, WebViewActivity.class);
		assertEquals("http://www.example.com/", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

		// the warm tip opens its detail
		main.findViewById(R.id.iv_prompt).performClick();
		AdvertisementActivity tip = opened(main, AdvertisementActivity.class);
		assertEquals("温馨提示", text(tip, R.id.title));
		assertEquals("孕期小贴士", text(tip, R.id.tv_head));
		assertEquals("按时产检，注意数胎动，饮食均衡，避免久坐久站。", text(tip, R.id.tv_content));
		assertEquals(View.GONE, tip.findViewById(R.id.tv_detail).getVisibility());
	}

	@Test
	public void homeTabReloadsBannersAndTipAfterTheTypeChanged() throws Exception {
		loginAs("13800138001", "123456");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		LinearLayout dots = (LinearLayout) main.findViewById(R.id.dot_ll);
		await(() -> dots.getChildCount() == 3 && text(main, R.id.tv_carefor).equals("孕期小贴士"));
		synchronized (server) {
			StubServer.find(server.users, "id", "2").addProperty("typeId", "8");
			server.banners.remove(0);
		}
		YyzjApplication.getInstance().getPreferences().putBoolean("ischangetype", true);
		controller.pause().resume();
		await(() -> dots.getChildCount() == 2 && text(main, R.id.tv_carefor).equals("育儿小贴士"));
		assertFalse(YyzjApplication.getInstance().getPreferences().getBoolean("ischangetype"));
		((AdvertisementViewPager) main.findViewById(R.id.vp_advertisement)).stopAutoScroll();
	}

	@Test
	public void quickQuestionShowsTagsCommonQuestionsAndSearches() throws Exception {
		MainActivity main = mainAs("13800138001", "123456");
		main.findViewById(R.id.rl_quick_question).performClick();
		FAQActivity faq = opened(main, FAQActivity.class);
		ViewGroup tags = (ViewGroup) faq.findViewById(R.id.multipletextview);
		ListView common = (ListView) faq.findViewById(R.id.faq_list);
		await(() -> tags.getChildCount() > 1 && common.getCount() == 4);
		assertEquals("1、新生儿多久打第一针疫苗？", rowText(common, 0, R.id.tv_item_faq));

		// a common question opens its detail
		common.performItemClick(row(common, 1), 1, 0);
		assertEquals("第一次产检是什么时候？", text(opened(faq, QuestionDetailsActivity.class), R.id.tv_question_title));

		// a tag lists its questions
		View tag = null;
		for (int i = 0; i < tags.getChildCount(); i++) {
			if (((TextView) tags.getChildAt(i)).getText().toString().equals("产检")) {
				tag = tags.getChildAt(i);
			}
		}
		tag.performClick();
		QuestionListActivity byTag = opened(faq, QuestionListActivity.class);
		ListView tagged = (ListView) byTag.findViewById(R.id.myquestion_list);
		await(() -> tagged.getCount() == 2);
		assertEquals("唐筛高风险怎么办？", rowText(tagged, 0, R.id.tv_question_title));
		assertEquals("第一次产检是什么时候？", rowText(tagged, 1, R.id.tv_question_title));

		// keyword search: an empty key is refused
		faq.findViewById(R.id.btn_search_faq).performClick();
		assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(faq).getNextStartedActivity());
		((TextView) faq.findViewById(R.id.et_search_faq)).setText(" 叶酸 ");
		faq.findViewById(R.id.btn_search_faq).performClick();
		QuestionListActivity found = opened(faq, QuestionListActivity.class);
		ListView foundList = (ListView) found.findViewById(R.id.myquestion_list);
		await(() -> foundList.getCount() == 1);
		assertEquals("备孕期间需要补充叶酸吗？", rowText(foundList, 0, R.id.tv_question_title));

		faq.findViewById(R.id.btn_add_question).performClick();
		opened(faq, AddQuestionActivity.class);
	}

	@Test
	public void moreQuestionsPageToTheLastPage() throws Exception {
		synchronized (server) {
			JsonObject usual = StubServer.find(server.questions, "id", "1");
			for (int id = 101; id <= 108; id++) {
				JsonObject q = usual.deepCopy();
				q.addProperty("id", String.valueOf(id));
				q.addProperty("title", "常见问题" + id);
				server.questions.add(q);
			}
		}
		loginAs("13800138001", "123456");
		FAQActivity faq = Robolectric.buildActivity(FAQActivity.class).setup().get();
		faq.findViewById(R.id.btn_more_question).performClick();
		MoreQuestionActivity more = opened(faq, MoreQuestionActivity.class);
		ListView list = (ListView) more.findViewById(R.id.myquestion_list);
		PullToRefreshView refresh = (PullToRefreshView) more.findViewById(R.id.refresh_view);
		await(() -> list.getCount() == 10);
		assertEquals("常见问题108", rowText(list, 0, R.id.tv_question_title));

		pull(refresh, true);
		await(() -> list.getCount() == 12);
		assertEquals("备孕期间需要补充叶酸吗？", rowText(list, 11, R.id.tv_question_title));
		pull(refresh, true);
		idleFor(1000);
		assertEquals(12, list.getCount());
		assertEquals("没有更多了", text(more, R.id.bottom_tipsTextView));

		list.performItemClick(row(list, 11), 11, 0);
		assertEquals("备孕期间需要补充叶酸吗？", text(opened(more, QuestionDetailsActivity.class), R.id.tv_question_title));
	}

	@Test
	public void guestIsAskedToLogInBeforeAskingAndIsNotReportedOnline() throws Exception {
		MainActivity main = mainAs(null, null);
		await(() -> text(main, R.id.tv_carefor).equals("备孕小贴士"));
		main.findViewById(R.id.rl_quick_question).performClick();
		FAQActivity faq = opened(main, FAQActivity.class);
		faq.findViewById(R.id.btn_add_question).performClick();
		Intent intent = shadowOf(faq).getNextStartedActivityForResult().intent;
		assertEquals(LoginDialogActivity.class.getName(), intent.getComponent().getClassName());
		synchronized (server) {
			for (JsonObject user : server.users) {
				assertFalse(user.has("onlineDate"));
			}
		}
	}
}
