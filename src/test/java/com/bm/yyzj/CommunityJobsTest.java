/*
 * Drives the community screens end to end through their views against the StubServer: the
 * community tab's hot and good lists, a post's detail with its comments, a new post with an album
 * or camera picture, and the user's own posts. Each test logs in or enters as a guest, and may
 * first add rows with addPosts or addComments. It then taps, types and pulls, and waitFor runs the
 * looper until the server's answer shows. A first page holds 10 posts or 20 comments, so each
 * count asserted is the seeded rows plus the added ones. MediaStoreStandIn answers the media
 * store's calls, so picked and captured pictures resolve to files the test wrote.
 */
package com.bm.yyzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.bm.yyzj.activity.CommunityDetailActivity;
import com.bm.yyzj.activity.LoginDialogActivity;
import com.bm.yyzj.activity.MainActivity;
import com.bm.yyzj.activity.MyPostActivity;
import com.bm.yyzj.activity.SentPostActivity;
import com.bm.yyzj.bean.PostData;
import com.bm.yyzj.view.PullToRefreshView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import yyzjserver.StubServer;

/** Jobs of the community tab, the post detail, the new post and my posts. */
public class CommunityJobsTest extends AppTest {

	@Test
	public void communityTabListsHotAndGoodPostsAndOpensPostAndNewPost() throws Exception {
		loginAs("13800138001", "123456");
		MainActivity main = openTab(3);
		ListView list = main.findViewById(R.id.lv_community);
		// The hot list, shown first, holds the four seeded posts; they arrive from the server
		// asynchronously, hence the wait.
		waitFor(() -> list.getCount() == 4);
		assertEquals("孕晚期睡不好，大家有什么好办法吗？", rowText(list, 0, R.id.tv_post_content_text));
		assertEquals("2", rowText(list, 0, R.id.tv_post_sum));

		// Switching to the good list replaces the rows with two posts, whose text sits in
		// tv_post_content rather than the hot row's tv_post_content_text.
		main.findViewById(R.id.tv_post_good).performClick();
		waitFor(() -> list.getCount() == 2);
		assertEquals("宝宝满百天啦，记录一下。", rowText(list, 0, R.id.tv_post_content));
		// The detail screen receives the whole post as the serializable extra "postnewsdetail";
		// here the second good post has id 1.
		Intent detail = clickRow(main, list, 1);
		assertEquals(CommunityDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1", ((PostData) detail.getSerializableExtra("postnewsdetail")).id);
		// A logged-in user may write a post, so the add button opens SentPostActivity directly,
		// while a guest gets LoginDialogActivity in the next test.
		assertEquals(SentPostActivity.class.getName(), tap(main, R.id.tv_post_add).getComponent().getClassName());
	}

	@Test
	public void communityTabPagesRestartsPagingOnASwitchAndSendsAGuestToTheLoginDialog() throws Exception {
		// Twelve posts by user 3 plus the four seeded make sixteen: the first page shows 10, and
		// one load-more brings the other 6.
		addPosts(12, "3");
		loginAsGuest();
		MainActivity main = openTab(3);
		ListView list = main.findViewById(R.id.lv_community);
		PullToRefreshView refresh = main.findViewById(R.id.community_refresh_view);
		waitFor(() -> list.getCount() == 10);
		// load-mores that the network or the server fails end, and the next one loads the page they missed
		pullOffline(refresh, true);
		// The row with id "x" makes the server answer 服务器异常, shown as a toast; an empty fill is
		// enough for this list.
		pullRefused(refresh, true, server.posts, x -> {});
		assertEquals("服务器异常", toast());
		// After both failures the next pull still asks for the missed page, so it adds the 6
		// remaining rows: 10 + 6 = 16.
		pull(refresh, true);
		waitFor(() -> list.getCount() == 16);
		// a later page that comes back empty (posts deleted meanwhile) ends the paging, the listed posts kept
		pull(refresh, false);
		waitFor(() -> list.getCount() == 10);
		synchronized (server) {
			// Dropping the last six rows leaves 10 on the server, so the second page now comes
			// back empty.
			server.posts.subList(server.posts.size() - 6, server.posts.size()).clear();
		}
		pullAnEmptyPage(main, refresh, true, R.id.community_no_data);
		// Switching list restarts paging: the good list loads its two posts although load-more had
		// ended on the hot list.
		main.findViewById(R.id.tv_post_good).performClick();
		waitFor(() -> list.getCount() == 2);
		// A guest tapping the add button is sent to the login dialog instead of the new-post
		// screen.
		assertEquals(LoginDialogActivity.class.getName(), tap(main, R.id.tv_post_add).getComponent().getClassName());
	}

	@Test
	public void postDetailShowsThePostAndItsCommentsAndStoresANewCommentAfterAllLoaded() throws Exception {
		// The total shown later, 21, is these 19 plus the two comments post 1 already has.
		addComments(19, "1");
		loginAs("13800138001", "123456");
		MainActivity main = openTab(3);
		ListView posts = main.findViewById(R.id.lv_community);
		waitFor(() -> posts.getCount() == 4);
		// Row 0 of the hot list opens the post checked here; its picture view is visible, and its
		// drawable appears once the image loads.
		CommunityDetailActivity detail = open(CommunityDetailActivity.class, clickRow(main, posts, 0));
		assertEquals("今天第一次感受到胎动，好神奇！", text(detail, R.id.tv_community_content));
		assertEquals("2015-03-02 12:00:00", text(detail, R.id.tv_community_time));
		ImageView picture = detail.findViewById(R.id.iv_community_image);
		assertEquals(View.VISIBLE, picture.getVisibility());
		waitFor(() -> picture.getDrawable() != null);
		ListView list = detail.findViewById(R.id.slistView);
		// The comment list counts its one header view, so 1 + 20 is the header plus a full first
		// page of 20 comments.
		waitFor(() -> list.getCount() == 1 + 20);
		// tv_community_sum shows the post's total, 21, not the 20 loaded so far.
		assertEquals("21", text(detail, R.id.tv_community_sum));
		assertEquals("豆豆爸爸", rowText(list, 0, R.id.tv_nametitle));
		assertEquals("恭喜恭喜！", rowText(list, 0, R.id.tv_liuyan));
		// Floors number the comments from 1, so row 1 is 2楼.
		assertEquals("2楼", rowText(list, 1, R.id.tv_lou));
		pull(detail.findViewById(R.id.communitydetail_refresh_view), true);
		// Load-more fetches the 21st and last comment.
		waitFor(() -> list.getCount() == 1 + 21);

		// With the input empty, the comment is refused by a toast before any request.
		refused(detail, R.id.tv_answer, "请输入评论！");
		type(detail, R.id.et_post_answer, "好可爱");
		detail.findViewById(R.id.tv_answer).performClick();
		// A comment sent once every page is loaded is appended at the end, at row 21, making 1 +
		// 22.
		waitFor(() -> list.getCount() == 1 + 22);
		assertEquals("评论成功", toast());
		assertEquals("好可爱", rowText(list, 21, R.id.tv_liuyan));
		assertEquals("小雨妈妈", rowText(list, 21, R.id.tv_nametitle));
		assertEquals("22", text(detail, R.id.tv_community_sum));
		// On success the input is cleared and the total rises by one, from 21 to 22.
		assertEquals("", text(detail, R.id.et_post_answer));
		JsonObject stored = stored(server.comments, "content", "好可爱");
		// The server stores the comment under post 1 with the logged-in user's id, 2.
		assertEquals("1", stored.get("postId").getAsString());
		assertEquals("2", stored.get("userId").getAsString());
	}

	@Test
	public void postDetailLoadsMoreCommentsAndHasNoCommentBoxForAGuest() throws Exception {
		// Post 2's 23 added comments plus its one existing make 24: 20 on the first page and 4 on
		// load-more.
		addComments(23, "2");
		loginAsGuest();
		MainActivity main = openTab(3);
		ListView posts = main.findViewById(R.id.lv_community);
		waitFor(() -> posts.getCount() == 4);
		CommunityDetailActivity detail = open(CommunityDetailActivity.class, clickRow(main, posts, 0));
		// A guest cannot comment, so the comment box is gone.
		assertEquals(View.GONE, detail.findViewById(R.id.ll_post_answer).getVisibility());
		ListView list = detail.findViewById(R.id.slistView);
		waitFor(() -> list.getCount() == 1 + 20);
		assertEquals("24", text(detail, R.id.tv_community_sum));
		pull(detail.findViewById(R.id.communitydetail_refresh_view), true);
		waitFor(() -> list.getCount() == 1 + 24);
		// The last added comment (i = 22) lands at row 23, which is floor 24楼.
		assertEquals("评论22", rowText(list, 23, R.id.tv_liuyan));
		assertEquals("24楼", rowText(list, 23, R.id.tv_lou));
	}

	@Test
	public void newPostWithAnAlbumPictureIsStoredAndListed() throws Exception {
		// The picture lives under external storage, which must read as mounted, and the media
		// store authority must resolve to MediaStoreStandIn for the picked address to become a
		// file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
		loginAs("13800138001", "123456");
		SentPostActivity post = open(SentPostActivity.class, tap(openTab(3), R.id.tv_post_add));
		type(post, R.id.et_post_title, "第一次发帖");

		post.findViewById(R.id.iv_sent_imagebutton).performClick();
		// The picture dialog's album choice starts an ACTION_PICK request, whose result is fed
		// back by hand below.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_album).performClick();
		Intent pick = shadowOf(post).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// query returns this path for any address, so the picked address resolves to the 2000 x
		// 1000 file written next.
		MediaStoreStandIn.path = new File(Environment.getExternalStorageDirectory(), "album.png").getPath();
		writePicture(MediaStoreStandIn.path, 2000, 1000);
		shadowOf(post).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		Bitmap preview = ((BitmapDrawable) ((ImageView) post.findViewById(R.id.iv_sent_imagebutton)).getDrawable()).getBitmap();
		// The preview is scaled down keeping the 2:1 ratio, so 2000 x 1000 becomes 800 x 400.
		assertEquals(800, preview.getWidth());
		assertEquals(400, preview.getHeight());

		post.findViewById(R.id.tv_post_commit).performClick();
		// A sent post finishes the screen, with a toast saying it awaits review.
		waitFor(post::isFinishing);
		assertEquals("帖子发送成功,正在审核", toast());
		Drawable left = ((ImageView) post.findViewById(R.id.iv_sent_imagebutton)).getDrawable();
		// After finishing, the image view may be emptied or keep its bitmap, but it must not hold
		// a recycled one.
		assertTrue("a recycled picture is still shown", left == null || !((BitmapDrawable) left).getBitmap().isRecycled());
		JsonObject stored = stored(server.posts, "content", "第一次发帖");
		assertEquals("2", stored.get("userId").getAsString());
		synchronized (server) {
			// The post's image field holds the key under which the server keeps the uploaded
			// picture.
			assertTrue(server.images.containsKey(stored.get("image").getAsString()));
		}

		ListView list = openTab(3).findViewById(R.id.lv_community);
		// A fresh community tab shows the four seeded posts plus the new one; its position isn't
		// fixed, so every row is checked.
		waitFor(() -> list.getCount() == 5);
		boolean listed = false;
		for (int i = 0; i < 5; i++) {
			listed |= "第一次发帖".equals(rowText(list, i, R.id.tv_post_content));
		}
		assertTrue(listed);
	}

	@Test
	public void newPostTakesACameraPictureRemovesItOnLongPressRefusesAnEmptyPostAndShowsTheServersRefusal() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
		loginAs("13800138001", "123456");
		SentPostActivity post = Robolectric.buildActivity(SentPostActivity.class).setup().get();
		ImageView image = post.findViewById(R.id.iv_sent_imagebutton);
		// With neither text nor picture, the send is refused at once.
		refused(post, R.id.tv_post_commit, "发送内容不能为空");

		image.performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_camera).performClick();
		Intent camera = shadowOf(post).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// Making that address went through MediaStoreStandIn.call, which recorded the file path;
		// the 600 x 400 picture is then written there, as the camera would write it.
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals(MediaStore.AUTHORITY, output.getAuthority());
		writePicture(MediaStoreStandIn.path, 600, 400);
		// The camera hands back no data intent, so the activity reads the file it named itself;
		// the preview is halved to 300 wide.
		shadowOf(post).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(300, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

		image.performLongClick();
		// A long press offers removal, and confirming it brings back the add-picture drawable, so
		// a send is again refused as empty.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dlg_btn_exit).performClick();
		assertEquals(R.drawable.tianjiatupian, shadowOf(image.getDrawable()).getCreatedFromResId());
		refused(post, R.id.tv_post_commit, "发送内容不能为空");

		synchronized (server) {
			// With user 2 removed from the server, the send fails with 用户不存在; the screen still
			// finishes, and no post is stored.
			server.users.remove(StubServer.find(server.users, "id", "2"));
		}
		type(post, R.id.et_post_title, "发不出去的帖子");
		post.findViewById(R.id.tv_post_commit).performClick();
		waitFor(post::isFinishing);
		assertEquals("用户不存在", toast());
		assertNull(stored(server.posts, "content", "发不出去的帖子"));
	}

	@Test
	public void myPostsListOpensAPostAndDeletesOneByLeftSwipe() throws Exception {
		loginAs("13800138001", "123456");
		// My posts opens from the personal tab (index 4); user 2 has two posts, id 3 in row 0 and
		// id 1 in row 1.
		MyPostActivity mine = open(MyPostActivity.class, tap(openTab(4), R.id.ll_personal_community));
		ListView list = mine.findViewById(R.id.lv_mypost);
		waitFor(() -> list.getCount() == 2);
		assertEquals("孕晚期睡不好，大家有什么好办法吗？", rowText(list, 0, R.id.tv_post_content_text));
		Intent detail = clickRow(mine, list, 0);
		assertEquals(CommunityDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("3", ((PostData) detail.getSerializableExtra("postnewsdetail")).id);

		View row = row(list, 1);
		swipeLeft(list, row);
		// A left drag shifts the row's front to the left and shows the back holding the delete
		// button.
		assertTrue(row.findViewById(R.id.front).getTranslationX() < 0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.back).getVisibility());

		row.findViewById(R.id.list_delete).performClick();
		// The row leaves the list at once, before the server answers; the toast and the stored
		// posts then confirm that post 1 was deleted.
		assertEquals(1, list.getCount());
		waitForToast("帖子删除成功！");
		assertNull(stored(server.posts, "id", "1"));
		assertNotNull(stored(server.posts, "id", "3"));

		// a delete that fails leaves the post in the list
		serverDown(true);
		// With the server unreachable, the row still vanishes at first, then comes back when the
		// delete fails.
		row = row(list, 0);
		swipeLeft(list, row);
		row.findViewById(R.id.list_delete).performClick();
		assertEquals(0, list.getCount());
		waitFor(() -> list.getCount() == 1);
	}

	@Test
	public void myPostsPagesAndShowsTheEmptyView() throws Exception {
		// Eleven more posts by user 2 make 13: 10 on the first page and 3 on load-more.
		addPosts(11, "2");
		loginAs("13800138001", "123456");
		MyPostActivity mine = Robolectric.buildActivity(MyPostActivity.class).setup().get();
		ListView list = mine.findViewById(R.id.lv_mypost);
		PullToRefreshView refresh = mine.findViewById(R.id.mypost_refresh_view);
		waitFor(() -> list.getCount() == 10);
		pullOffline(refresh, true);
		pull(refresh, true);
		waitFor(() -> list.getCount() == 13);
		// The seeded post dated 2015-03-02, older than the added ones, comes last at row 12.
		assertEquals("今天第一次感受到胎动，好神奇！", rowText(list, 12, R.id.tv_post_content));
		// a refresh that finds none left ends, the list emptied
		synchronized (server) {
			server.posts.clear();
		}
		// A pull down with no posts left empties the list and shows mypost_no_data.
		pullAnEmptyPage(mine, refresh, false, R.id.mypost_no_data);

		// A second account's freshly opened list, with the server holding no posts, starts empty
		// and shows the no-data view without any pull.
		loginAs("13900000000", "admin123");
		MyPostActivity none = Robolectric.buildActivity(MyPostActivity.class).setup().get();
		waitFor(() -> none.findViewById(R.id.mypost_no_data).getVisibility() == View.VISIBLE);
		assertEquals(0, ((ListView) none.findViewById(R.id.lv_mypost)).getCount());
	}

	/** Adds count text posts (newer than the seed's) by the given user. */
	private static void addComments(int count, String postId) {
		// Adds count comments by user 1 on post postId, with texts 评论0, 评论1 and so on, all dated
		// 2015-04-01.
		addRows(server.comments, count, (c, i) -> {
			c.addProperty("postId", postId);
			c.addProperty("userId", "1");
			c.addProperty("content", "评论" + i);
			c.addProperty("createDate", "2015-04-01 08:00:00");
		});
	}

	/**
	 * Adds count posts by userId with no image, with texts 帖子0 onwards, all dated 2015-04-01.
	 */
	private static void addPosts(int count, String userId) {
		addRows(server.posts, count, (x, i) -> {
			x.addProperty("userId", userId);
			x.addProperty("content", "帖子" + i);
			x.addProperty("image", "");
			x.addProperty("createDate", "2015-04-01 08:00:00");
		});
	}

	/**
	 * The media store as the album and the camera use it: a query for a picked picture gives its file (path); the scan
	 * Android asks for a camera intent's file output gives that file (path) a content address.
	 */
	public static class MediaStoreStandIn extends ContentProvider {
		/**
		 * Static, so it is shared by both methods and carried between tests: call or a test sets
		 * it, and query reads it.
		 */
		static String path;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Ignores the address and the selection: every query gets one row whose DATA column is
			// path.
			MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
			cursor.addRow(new Object[] {path});
			return cursor;
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// Records the file the caller names and gives back a fixed content address for it as
			// EXTRA_STREAM.
			path = arg;
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/8"));
			return out;
		}

		@Override
		public boolean onCreate() {
			// Returning true lets the provider be set up.
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
