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
import android.widget.TextView;

import com.bm.yyzj.activity.CollectnewsActivity;
import com.bm.yyzj.activity.MainActivity;
import com.bm.yyzj.activity.NewsDetailsActivity;
import com.bm.yyzj.activity.WebViewActivity;
import com.bm.yyzj.bean.NewsData;
import com.bm.yyzj.view.PullToRefreshView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Jobs of the news tab, the news detail and the collected news. */
public class NewsJobsTest extends CommunityTestSupport {

	@Test
	public void newsTabListsLatestAndHotAndOpensTheDetail() throws Exception {
		loginAs("13800138001", "123456");
		MainActivity main = openTab(2);
		ListView list = main.findViewById(R.id.lv_news);
		waitFor(() -> list.getCount() == 6);
		assertEquals("备孕男性也要注意", text(list, 0, R.id.tv_newsitem_title));
		assertEquals("新生儿黄疸知多少", text(list, 1, R.id.tv_newsitem_title));

		main.findViewById(R.id.tv_hot).performClick();
		waitFor(() -> "孕早期的十个注意事项".equals(text(list, 1, R.id.tv_newsitem_title)));
		assertEquals("2", text(list, 1, R.id.tv_newsitem_sum));
		assertFalse(main.findViewById(R.id.tv_hot).isClickable());

		Intent detail = clickRow(main, list, 1);
		assertEquals(NewsDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1", ((NewsData) detail.getSerializableExtra("newsdetail")).id);
	}

	@Test
	public void newsTabPagesRestartsPagingOnASwitchAndShowsTheEmptyText() throws Exception {
		addNews(13, null);
		loginAs("13800138001", "123456");
		MainActivity main = openTab(2);
		ListView list = main.findViewById(R.id.lv_news);
		PullToRefreshView refresh = main.findViewById(R.id.news_refresh_view);
		waitFor(() -> list.getCount() == 10);
		refresh.startFooterRefresh();
		waitFor(() -> list.getCount() == 19);
		assertEquals("孕早期的十个注意事项", text(list, 18, R.id.tv_newsitem_title));
		refresh.startHeaderRefresh();
		waitFor(() -> list.getCount() == 10);
		refresh.startFooterRefresh();
		waitFor(() -> list.getCount() == 19);
		main.findViewById(R.id.tv_hot).performClick();
		waitFor(() -> list.getCount() == 10);
		assertEquals("孕早期的十个注意事项", text(list, 1, R.id.tv_newsitem_title));

		synchronized (server) {
			server.news.clear();
		}
		main.findViewById(R.id.tv_new).performClick();
		TextView empty = main.findViewById(R.id.tv_nonews_data);
		waitFor(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals("暂无资讯", empty.getText().toString());
	}

	@Test
	public void newsDetailShowsTheNewsCollectsUndoesAndOpensTheLink() throws Exception {
		loginAs("13800138001", "123456");
		MainActivity main = openTab(2);
		ListView list = main.findViewById(R.id.lv_news);
		waitFor(() -> list.getCount() == 6);
		NewsDetailsActivity detail = Robolectric.buildActivity(NewsDetailsActivity.class, clickRow(main, list, 3)).setup().get();
		assertEquals("宝宝辅食添加时间表", ((TextView) detail.findViewById(R.id.tv_news_head)).getText().toString());
		assertEquals("2015-03-03 08:00:00", ((TextView) detail.findViewById(R.id.tv_news_time)).getText().toString());
		assertTrue(((TextView) detail.findViewById(R.id.tv_news_content)).getText().toString().startsWith("一般六个月开始添加辅食"));
		ImageView picture = detail.findViewById(R.id.iv_advertisement);
		assertEquals(View.VISIBLE, picture.getVisibility());
		waitForPicture(picture);

		TextView collectText = detail.findViewById(R.id.tv_news_collect);
		assertEquals("收藏", collectText.getText().toString());
		detail.findViewById(R.id.ll_news_collect).performClick();
		assertEquals("取消收藏", collectText.getText().toString());
		waitFor(() -> collectedBy("3").contains(new JsonPrimitive("2")));
		detail.findViewById(R.id.ll_news_collect).performClick();
		assertEquals("收藏", collectText.getText().toString());
		waitFor(() -> collectedBy("3").size() == 0);

		detail.findViewById(R.id.tv_detail).performClick();
		Intent page = shadowOf(detail).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
		WebView webView = web.findViewById(R.id.webview);
		assertEquals("http://www.example.com/", shadowOf(webView).getLastLoadedUrl());
		assertEquals("InjectionWebViewClient", shadowOf(webView).getWebViewClient().getClass().getSimpleName());
	}

	@Test
	public void newsDetailOffersNoCollectToAGuestAndHidesAMissingLinkAndPicture() throws Exception {
		loginAsGuest();
		MainActivity main = openTab(2);
		ListView list = main.findViewById(R.id.lv_news);
		waitFor(() -> list.getCount() == 6);
		NewsDetailsActivity detail = Robolectric.buildActivity(NewsDetailsActivity.class, clickRow(main, list, 1)).setup().get();
		assertEquals("新生儿黄疸知多少", ((TextView) detail.findViewById(R.id.tv_news_head)).getText().toString());
		assertEquals(View.GONE, detail.findViewById(R.id.ll_news_collect).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.iv_advertisement).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.tv_detail).getVisibility());
	}

	@Test
	public void collectedNewsListsPagesOpensTheDetailReloadsOnReturnAndShowsTheEmptyText() throws Exception {
		addNews(10, "2");
		loginAs("13800138001", "123456");
		MainActivity main = openTab(4);
		main.findViewById(R.id.ll_personal_collection).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(CollectnewsActivity.class.getName(), open.getComponent().getClassName());
		ActivityController<CollectnewsActivity> controller = Robolectric.buildActivity(CollectnewsActivity.class, open).setup();
		CollectnewsActivity collected = controller.get();
		ListView list = collected.findViewById(R.id.iv_cnews);
		waitFor(() -> list.getCount() == 10);
		((PullToRefreshView) collected.findViewById(R.id.collect_refresh_view)).startFooterRefresh();
		waitFor(() -> list.getCount() == 13);
		assertEquals("孕早期的十个注意事项", text(list, 12, R.id.tv_newsitem_title));

		Intent detailIntent = clickRow(collected, list, 12);
		controller.pause().stop();
		NewsDetailsActivity detail = Robolectric.buildActivity(NewsDetailsActivity.class, detailIntent).setup().get();
		TextView collectText = detail.findViewById(R.id.tv_news_collect);
		assertEquals("取消收藏", collectText.getText().toString());
		detail.findViewById(R.id.ll_news_collect).performClick();
		waitFor(() -> collectedBy("1").size() == 1);
		detail.finish();
		controller.restart().resume();
		waitFor(() -> list.getCount() == 12);
		assertEquals("备孕男性也要注意", text(list, 10, R.id.tv_newsitem_title));

		loginAs("13900000000", "admin123");
		waitFor(() -> "1".equals(YyzjApplication.getInstance().getUserInfo().id));
		CollectnewsActivity none = Robolectric.buildActivity(CollectnewsActivity.class).setup().get();
		waitFor(() -> none.findViewById(R.id.collectnews_no_data).getVisibility() == View.VISIBLE);
	}

	/** Adds count news items (newer than the seed's), collected by the given user when not null. */
	private static void addNews(int count, String collector) {
		synchronized (server) {
			for (int i = 0; i < count; i++) {
				JsonObject n = new JsonObject();
				n.addProperty("id", String.valueOf(100 + i));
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
				server.news.add(n);
			}
		}
	}

	private static JsonArray collectedBy(String newsId) {
		synchronized (server) {
			return server.find(server.news, "id", newsId).getAsJsonArray("collectedBy");
		}
	}
}
