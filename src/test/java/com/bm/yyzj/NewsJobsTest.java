/*
 * Drives the news tab, the news detail and the collected-news screen through Robolectric against
 * the shared stub server, checking what each screen lists and what it writes back to the server's
 * news rows. Each test logs in, opens a screen from a main tab or from a tapped row, and then
 * waits on list counts or server state, because loads finish later than the tap. addNews adds rows
 * to the server's news, and collectedBy reads back which users collected a given item.
 */
package com.bm.yyzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.bm.yyzj.activity.CollectnewsActivity;
import com.bm.yyzj.activity.MainActivity;
import com.bm.yyzj.activity.NewsDetailsActivity;
import com.bm.yyzj.activity.WebViewActivity;
import com.bm.yyzj.bean.NewsData;
import com.bm.yyzj.view.PullToRefreshView;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import yyzjserver.StubServer;

/** Jobs of the news tab, the news detail and the collected news. */
public class NewsJobsTest extends AppTest {

	/**
	 * The six seeded news show in latest order first, and switching to hot puts a different item
	 * in row 1. The hot label then stops being clickable, and tapping a row hands that row's
	 * NewsData to the detail screen under the newsdetail extra (row 1 in hot order is news id 1).
	 */
	@Test
	public void newsTabListsLatestAndHotAndOpensTheDetail() throws Exception {
		loginAs("13800138001", "123456");
		MainActivity main = openTab(2);
		ListView list = main.findViewById(R.id.lv_news);
		waitFor(() -> list.getCount() == 6);
		assertEquals("备孕男性也要注意", rowText(list, 0, R.id.tv_newsitem_title));
		assertEquals("新生儿黄疸知多少", rowText(list, 1, R.id.tv_newsitem_title));

		main.findViewById(R.id.tv_hot).performClick();
		waitFor(() -> "孕早期的十个注意事项".equals(rowText(list, 1, R.id.tv_newsitem_title)));
		assertEquals("2", rowText(list, 1, R.id.tv_newsitem_sum));
		assertFalse(main.findViewById(R.id.tv_hot).isClickable());

		Intent detail = clickRow(main, list, 1);
		assertEquals(NewsDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1", ((NewsData) detail.getSerializableExtra("newsdetail")).id);
	}

	/**
	 * The 13 added news plus the six seeded make 19. The first page fills 10 rows and one
	 * load-more brings the other 9. A pull-down refresh goes back to the first 10 rows, and
	 * switching to hot also starts again at 10.
	 */
	@Test
	public void newsTabPagesRestartsPagingOnASwitchAndShowsTheEmptyText() throws Exception {
		addNews(13, null);
		loginAs("13800138001", "123456");
		MainActivity main = openTab(2);
		ListView list = main.findViewById(R.id.lv_news);
		PullToRefreshView refresh = main.findViewById(R.id.news_refresh_view);
		waitFor(() -> list.getCount() == 10);
		// a load-more that the network fails ends, and the next one loads the page it missed
		pullOffline(refresh, true);
		// The failed pull leaves the count at 10, and this retry is what reaches 19.
		pull(refresh, true);
		waitFor(() -> list.getCount() == 19);
		assertEquals("孕早期的十个注意事项", rowText(list, 18, R.id.tv_newsitem_title));
		pull(refresh, false);
		waitFor(() -> list.getCount() == 10);
		pull(refresh, true);
		waitFor(() -> list.getCount() == 19);
		main.findViewById(R.id.tv_hot).performClick();
		waitFor(() -> list.getCount() == 10);
		// In hot order, the seed item that was last in the latest list sits in row 1, as in the
		// first test.
		assertEquals("孕早期的十个注意事项", rowText(list, 1, R.id.tv_newsitem_title));

		// a later page that comes back empty (news deleted meanwhile) ends the paging, the listed news kept
		synchronized (server) {
			// Removing the last 9 of the 19 leaves 10. The first page is still full, so only the
			// next page comes back empty.
			server.news.subList(server.news.size() - 9, server.news.size()).clear();
		}
		pullAnEmptyPage(main, refresh, true, R.id.tv_nonews_data);
		// a refresh that finds no news at all ends, empties the list and says so
		synchronized (server) {
			server.news.clear();
		}
		pullAnEmptyPage(main, refresh, false, R.id.tv_nonews_data);
		assertEquals("暂无资讯", text(main, R.id.tv_nonews_data));
	}

	/**
	 * Row 3 of the latest list is news id 3. Its detail shows the heading, time and content, and
	 * its picture is made visible and then gets a drawable once loaded. The collect label flips on
	 * the click itself, before the server holds user 2 in collectedBy, so the label and the server
	 * are checked separately. The link opens a WebViewActivity on the news URL.
	 */
	@Test
	public void newsDetailShowsTheNewsCollectsUndoesAndOpensTheLink() throws Exception {
		loginAs("13800138001", "123456");
		MainActivity main = openTab(2);
		ListView list = main.findViewById(R.id.lv_news);
		waitFor(() -> list.getCount() == 6);
		NewsDetailsActivity detail = open(NewsDetailsActivity.class, clickRow(main, list, 3));
		assertEquals("宝宝辅食添加时间表", text(detail, R.id.tv_news_head));
		assertEquals("2015-03-03 08:00:00", text(detail, R.id.tv_news_time));
		assertTrue(text(detail, R.id.tv_news_content).startsWith("一般六个月开始添加辅食"));
		ImageView picture = detail.findViewById(R.id.iv_advertisement);
		assertEquals(View.VISIBLE, picture.getVisibility());
		waitFor(() -> picture.getDrawable() != null);

		assertEquals("收藏", text(detail, R.id.tv_news_collect));
		detail.findViewById(R.id.ll_news_collect).performClick();
		assertEquals("取消收藏", text(detail, R.id.tv_news_collect));
		waitFor(() -> collectedBy("3").contains(new JsonPrimitive("2")));
		detail.findViewById(R.id.ll_news_collect).performClick();
		assertEquals("收藏", text(detail, R.id.tv_news_collect));
		waitFor(() -> collectedBy("3").size() == 0);

		WebViewActivity web = open(WebViewActivity.class, tap(detail, R.id.tv_detail));
		WebView webView = web.findViewById(R.id.webview);
		assertEquals("http://www.example.com/", shadowOf(webView).getLastLoadedUrl());
		// The web view client is matched by its simple class name only.
		assertEquals("InjectionWebViewClient", shadowOf(webView).getWebViewClient().getClass().getSimpleName());
	}

	/**
	 * A guest opening row 1 of the latest list sees none of the three views: the collect bar, the
	 * picture and the link button are all GONE.
	 */
	@Test
	public void newsDetailOffersNoCollectToAGuestAndHidesAMissingLinkAndPicture() throws Exception {
		loginAsGuest();
		MainActivity main = openTab(2);
		ListView list = main.findViewById(R.id.lv_news);
		waitFor(() -> list.getCount() == 6);
		NewsDetailsActivity detail = open(NewsDetailsActivity.class, clickRow(main, list, 1));
		assertEquals("新生儿黄疸知多少", text(detail, R.id.tv_news_head));
		for (int id : new int[] {R.id.ll_news_collect, R.id.iv_advertisement, R.id.tv_detail}) {
			assertEquals(View.GONE, detail.findViewById(id).getVisibility());
		}
	}

	/**
	 * User 2 collects the 10 added news and three seeded ones. The list shows 10 rows, then 13
	 * after a load-more. Uncollecting row 12 from its detail and returning reloads the list to 12
	 * rows. A second user then collects only news 3, and toggling it off and on moves that list
	 * between 0 and 1 rows, with the no-data view following.
	 */
	@Test
	public void collectedNewsListsPagesOpensTheDetailReloadsOnReturnAndEmptiesWhenNoneIsLeft() throws Exception {
		addNews(10, "2");
		loginAs("13800138001", "123456");
		Intent open = tap(openTab(4), R.id.ll_personal_collection);
		assertEquals(CollectnewsActivity.class.getName(), open.getComponent().getClassName());
		ActivityController<CollectnewsActivity> controller = Robolectric.buildActivity(CollectnewsActivity.class, open).setup();
		CollectnewsActivity collected = controller.get();
		ListView list = collected.findViewById(R.id.iv_cnews);
		PullToRefreshView refresh = collected.findViewById(R.id.collect_refresh_view);
		waitFor(() -> list.getCount() == 10);
		pullOffline(refresh, true);
		pull(refresh, true);
		waitFor(() -> list.getCount() == 13);
		assertEquals("孕早期的十个注意事项", rowText(list, 12, R.id.tv_newsitem_title));

		NewsDetailsActivity detail = open(NewsDetailsActivity.class, clickRow(collected, list, 12));
		assertEquals("取消收藏", text(detail, R.id.tv_news_collect));
		// After this toggle news 1 keeps one collector, and returning to the list reloads it
		// without the uncollected row.
		toggleAndReturn(controller, detail.findViewById(R.id.ll_news_collect), () -> collectedBy("1").size() == 1);
		waitFor(() -> list.getCount() == 12);
		assertEquals("备孕男性也要注意", rowText(list, 10, R.id.tv_newsitem_title));

		// the only collected news uncollected in its detail, then collected again
		loginAs("13900000000", "admin123");
		synchronized (server) {
			StubServer.find(server.news, "id", "3").getAsJsonArray("collectedBy").add("1");
		}
		// The screen is built without an intent after the user switch, so it lists only the new
		// user's collection.
		ActivityController<CollectnewsActivity> onlyOne = Robolectric.buildActivity(CollectnewsActivity.class).setup();
		ListView rows = onlyOne.get().findViewById(R.id.iv_cnews);
		waitFor(() -> rows.getCount() == 1);
		NewsDetailsActivity only = open(NewsDetailsActivity.class, clickRow(onlyOne.get(), rows, 0));
		for (boolean isCollected : new boolean[] {false, true}) {
			toggleAndReturn(onlyOne, only.findViewById(R.id.ll_news_collect), () -> collectedBy("3").contains(new JsonPrimitive("1")) == isCollected);
			waitFor(() -> rows.getCount() == (isCollected ? 1 : 0));
			assertEquals(!isCollected, shown(onlyOne.get(), R.id.collectnews_no_data));
		}
		// a pull that finds none left ends, the list emptied
		synchronized (server) {
			StubServer.find(server.news, "id", "3").getAsJsonArray("collectedBy").remove(new JsonPrimitive("1"));
		}
		pullAnEmptyPage(onlyOne.get(), onlyOne.get().findViewById(R.id.collect_refresh_view), false, R.id.collectnews_no_data);
	}

	/** Adds count news items (newer than the seed's), collected by the given user when not null. */
	private static void addNews(int count, String collector) {
		// Each item gets a title and content suffixed with its index i, empty url and image, and a
		// createDate later than the seeded 2015-03-03. That later date is why added news lead the
		// latest order. Every item also gets a fresh collectedBy array, left empty when collector
		// is null.
		addRows(server.news, count, (n, i) -> {
			n.addProperty("title", "资讯" + i);
			n.addProperty("content", "内容" + i);
			n.addProperty("url", "");
			n.addProperty("image", "");
			n.addProperty("createDate", "2015-04-01 08:00:00");
			JsonArray by = new JsonArray();
			if (collector != null) {
				by.add(collector);
			}
			n.add("collectedBy", by);
		});
	}

	/**
	 * Reads news newsId's collectedBy array from the server's stored row, so a test can wait until
	 * a collect toggle reaches the server.
	 */
	private static JsonArray collectedBy(String newsId) {
		return stored(server.news, "id", newsId).getAsJsonArray("collectedBy");
	}
}
