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
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Jobs of the community tab, the post detail, the new post and my posts. */
public class CommunityJobsTest extends CommunityTestSupport {

	@Test
	public void communityTabListsHotAndGoodPostsAndOpensPostAndNewPost() throws Exception {
		loginAs("13800138001", "123456");
		MainActivity main = openTab(3);
		ListView list = main.findViewById(R.id.lv_community);
		waitFor(() -> list.getCount() == 4);
		assertEquals("孕晚期睡不好，大家有什么好办法吗？", text(list, 0, R.id.tv_post_content_text));
		assertEquals("2", text(list, 0, R.id.tv_post_sum));

		main.findViewById(R.id.tv_post_good).performClick();
		waitFor(() -> list.getCount() == 2);
		assertEquals("宝宝满百天啦，记录一下。", text(list, 0, R.id.tv_post_content));
		Intent detail = clickRow(main, list, 1);
		assertEquals(CommunityDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1", ((PostData) detail.getSerializableExtra("postnewsdetail")).id);

		main.findViewById(R.id.tv_post_add).performClick();
		assertEquals(SentPostActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void communityTabPagesRestartsPagingOnASwitchAndSendsAGuestToTheLoginDialog() throws Exception {
		addPosts(12, "3");
		loginAsGuest();
		MainActivity main = openTab(3);
		ListView list = main.findViewById(R.id.lv_community);
		waitFor(() -> list.getCount() == 10);
		((PullToRefreshView) main.findViewById(R.id.community_refresh_view)).startFooterRefresh();
		waitFor(() -> list.getCount() == 16);
		main.findViewById(R.id.tv_post_good).performClick();
		waitFor(() -> list.getCount() == 2);

		main.findViewById(R.id.tv_post_add).performClick();
		assertEquals(LoginDialogActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void postDetailShowsThePostAndItsCommentsAndStoresANewComment() throws Exception {
		loginAs("13800138001", "123456");
		MainActivity main = openTab(3);
		ListView posts = main.findViewById(R.id.lv_community);
		waitFor(() -> posts.getCount() == 4);
		CommunityDetailActivity detail = Robolectric.buildActivity(CommunityDetailActivity.class, clickRow(main, posts, 1)).setup().get();
		assertEquals("今天第一次感受到胎动，好神奇！", textOf(detail, R.id.tv_community_content));
		assertEquals("2015-03-02 12:00:00", textOf(detail, R.id.tv_community_time));
		ImageView picture = detail.findViewById(R.id.iv_community_image);
		assertEquals(View.VISIBLE, picture.getVisibility());
		waitForPicture(picture);
		ListView list = detail.findViewById(R.id.slistView);
		waitFor(() -> list.getCount() == 1 + 2);
		assertEquals("2", textOf(detail, R.id.tv_community_sum));
		assertEquals("豆豆爸爸", text(list, 0, R.id.tv_nametitle));
		assertEquals("恭喜恭喜！", text(list, 0, R.id.tv_liuyan));
		assertEquals("2楼", text(list, 1, R.id.tv_lou));

		detail.findViewById(R.id.tv_answer).performClick();
		assertEquals("请输入评论！", ShadowToast.getTextOfLatestToast());
		EditText answer = detail.findViewById(R.id.et_post_answer);
		answer.setText("好可爱");
		detail.findViewById(R.id.tv_answer).performClick();
		waitFor(() -> list.getCount() == 1 + 3);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		assertEquals("好可爱", text(list, 2, R.id.tv_liuyan));
		assertEquals("小雨妈妈", text(list, 2, R.id.tv_nametitle));
		assertEquals("3", textOf(detail, R.id.tv_community_sum));
		assertEquals("", answer.getText().toString());
		synchronized (server) {
			JsonObject stored = server.find(server.comments, "content", "好可爱");
			assertEquals("1", stored.get("postId").getAsString());
			assertEquals("2", stored.get("userId").getAsString());
		}
	}

	@Test
	public void postDetailLoadsMoreCommentsAndHasNoCommentBoxForAGuest() throws Exception {
		synchronized (server) {
			for (int i = 0; i < 23; i++) {
				JsonObject c = new JsonObject();
				c.addProperty("id", String.valueOf(100 + i));
				c.addProperty("postId", "2");
				c.addProperty("userId", "1");
				c.addProperty("content", "评论" + i);
				c.addProperty("createDate", "2015-04-01 08:00:00");
				server.comments.add(c);
			}
		}
		loginAsGuest();
		MainActivity main = openTab(3);
		ListView posts = main.findViewById(R.id.lv_community);
		waitFor(() -> posts.getCount() == 4);
		CommunityDetailActivity detail = Robolectric.buildActivity(CommunityDetailActivity.class, clickRow(main, posts, 0)).setup().get();
		assertEquals(View.GONE, detail.findViewById(R.id.ll_post_answer).getVisibility());
		ListView list = detail.findViewById(R.id.slistView);
		waitFor(() -> list.getCount() == 1 + 20);
		assertEquals("24", textOf(detail, R.id.tv_community_sum));
		((PullToRefreshView) detail.findViewById(R.id.communitydetail_refresh_view)).startFooterRefresh();
		waitFor(() -> list.getCount() == 1 + 24);
		assertEquals("评论22", text(list, 23, R.id.tv_liuyan));
		assertEquals("24楼", text(list, 23, R.id.tv_lou));
	}

	@Test
	public void newPostWithAnAlbumPictureIsStoredAndListed() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
		loginAs("13800138001", "123456");
		MainActivity main = openTab(3);
		main.findViewById(R.id.tv_post_add).performClick();
		SentPostActivity post = Robolectric.buildActivity(SentPostActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		((EditText) post.findViewById(R.id.et_post_title)).setText("第一次发帖");

		post.findViewById(R.id.iv_sent_imagebutton).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_album).performClick();
		Intent pick = shadowOf(post).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		MediaStoreStandIn.path = picture(new File(Environment.getExternalStorageDirectory(), "album.png").getPath(), 2000, 1000);
		shadowOf(post).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		Bitmap preview = ((BitmapDrawable) ((ImageView) post.findViewById(R.id.iv_sent_imagebutton)).getDrawable()).getBitmap();
		assertEquals(800, preview.getWidth());
		assertEquals(400, preview.getHeight());

		post.findViewById(R.id.tv_post_commit).performClick();
		waitFor(post::isFinishing);
		assertEquals("帖子发送成功,正在审核", ShadowToast.getTextOfLatestToast());
		synchronized (server) {
			JsonObject stored = server.find(server.posts, "content", "第一次发帖");
			assertEquals("2", stored.get("userId").getAsString());
			assertTrue(server.images.containsKey(stored.get("image").getAsString()));
		}

		ListView list = openTab(3).findViewById(R.id.lv_community);
		waitFor(() -> list.getCount() == 5);
		boolean listed = false;
		for (int i = 0; i < 5; i++) {
			listed |= "第一次发帖".equals(text(list, i, R.id.tv_post_content));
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
		post.findViewById(R.id.tv_post_commit).performClick();
		assertEquals("发送内容不能为空", ShadowToast.getTextOfLatestToast());

		image.performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_camera).performClick();
		Intent camera = shadowOf(post).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals(MediaStore.AUTHORITY, output.getAuthority());
		picture(MediaStoreStandIn.path, 600, 400);
		shadowOf(post).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(300, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

		image.performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dlg_btn_exit).performClick();
		assertEquals(R.drawable.tianjiatupian, shadowOf(image.getDrawable()).getCreatedFromResId());
		post.findViewById(R.id.tv_post_commit).performClick();
		assertEquals("发送内容不能为空", ShadowToast.getTextOfLatestToast());

		synchronized (server) {
			server.users.remove(server.find(server.users, "id", "2"));
		}
		((EditText) post.findViewById(R.id.et_post_title)).setText("发不出去的帖子");
		post.findViewById(R.id.tv_post_commit).performClick();
		waitFor(post::isFinishing);
		assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
		synchronized (server) {
			assertNull(server.find(server.posts, "content", "发不出去的帖子"));
		}
	}

	@Test
	public void myPostsListOpensAPostAndDeletesOneByLeftSwipe() throws Exception {
		loginAs("13800138001", "123456");
		MainActivity main = openTab(4);
		main.findViewById(R.id.ll_personal_community).performClick();
		MyPostActivity mine = Robolectric.buildActivity(MyPostActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		ListView list = mine.findViewById(R.id.lv_mypost);
		waitFor(() -> list.getCount() == 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals("孕晚期睡不好，大家有什么好办法吗？", text(list, 0, R.id.tv_post_content_text));
		Intent detail = clickRow(mine, list, 0);
		assertEquals(CommunityDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("3", ((PostData) detail.getSerializableExtra("postnewsdetail")).id);

		View row = list.getChildAt(1);
		View front = row.findViewById(R.id.front);
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		for (float[] e : new float[][] {{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 250}, {MotionEvent.ACTION_MOVE, 100},
				{MotionEvent.ACTION_UP, 100}}) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], e[1], y, 0));
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(front.getTranslationX() < 0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.back).getVisibility());

		row.findViewById(R.id.list_delete).performClick();
		assertEquals(1, list.getCount());
		waitFor(() -> "帖子删除成功！".equals(ShadowToast.getTextOfLatestToast()));
		synchronized (server) {
			assertNull(server.find(server.posts, "id", "1"));
			assertNotNull(server.find(server.posts, "id", "3"));
		}
	}

	@Test
	public void myPostsPagesAndShowsTheEmptyView() throws Exception {
		addPosts(11, "2");
		loginAs("13800138001", "123456");
		MyPostActivity mine = Robolectric.buildActivity(MyPostActivity.class).setup().get();
		ListView list = mine.findViewById(R.id.lv_mypost);
		waitFor(() -> list.getCount() == 10);
		((PullToRefreshView) mine.findViewById(R.id.mypost_refresh_view)).startFooterRefresh();
		waitFor(() -> list.getCount() == 13);
		assertEquals("今天第一次感受到胎动，好神奇！", text(list, 12, R.id.tv_post_content));

		loginAs("13900000000", "admin123");
		waitFor(() -> "1".equals(YyzjApplication.getInstance().getUserInfo().id));
		MyPostActivity none = Robolectric.buildActivity(MyPostActivity.class).setup().get();
		waitFor(() -> none.findViewById(R.id.mypost_no_data).getVisibility() == View.VISIBLE);
		assertEquals(0, ((ListView) none.findViewById(R.id.lv_mypost)).getCount());
	}

	private static String textOf(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Adds count text posts (newer than the seed's) by the given user. */
	private static void addPosts(int count, String userId) {
		synchronized (server) {
			for (int i = 0; i < count; i++) {
				JsonObject x = new JsonObject();
				x.addProperty("id", String.valueOf(100 + i));
				x.addProperty("userId", userId);
				x.addProperty("content", "帖子" + i);
				x.addProperty("image", "");
				x.addProperty("createDate", "2015-04-01 08:00:00");
				server.posts.add(x);
			}
		}
	}

	/** A width x height picture written to path, as the album or the camera leaves it. */
	private static String picture(String path, int width, int height) throws Exception {
		try (FileOutputStream out = new FileOutputStream(path)) {
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return path;
	}

	/**
	 * The media store as the album and the camera use it: a query for a picked picture gives its file (path); the scan
	 * Android asks for a camera intent's file output gives that file (path) a content address.
	 */
	public static class MediaStoreStandIn extends ContentProvider {
		static String path;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
			cursor.addRow(new Object[] {path});
			return cursor;
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			path = arg;
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/8"));
			return out;
		}

		@Override
		public boolean onCreate() {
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
