/*
 * Shows one post, passed in as the Serializable extra "postnewsdetail", in a list header above its
 * paged comments, and lets the user add a comment. initHeaderView binds the views and adds the
 * header, and onCreate then fills it from the post. onResume and the footer pull drive
 * loadComments, whose results go to CommentsSuccessListener and CommentsErrorListener along with
 * commentList, the list CommentAdapter also shows. A new comment goes out through submitComment
 * while a progress indicator is shown.
 */
package com.bm.yyzj.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.bm.yyzj.BaseActivity;
import com.bm.yyzj.R;
import com.bm.yyzj.YyzjApplication;
import com.bm.yyzj.adapter.CommentAdapter;
import com.bm.yyzj.bean.BaseData;
import com.bm.yyzj.bean.CommentPostData;
import com.bm.yyzj.bean.PostData;
import com.bm.yyzj.net.DataLoader;
import com.bm.yyzj.utils.ListScrollListener;
import com.bm.yyzj.utils.NetworkImageView;
import com.bm.yyzj.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <b>帖子详情与评论</b>
 * 
 */
public class CommunityDetailActivity extends BaseActivity {
	private NetworkImageView communityImage;
	private TextView tvContent;
	private TextView tvTime;
	private TextView tvAnswer;
	TextView tvCommentNum;
	TextView tvNoComment;
	TextView tvCommentHint;

	EditText etAnswer;
	PullToRefreshView refreshView;
	ListView listView;
	private View headerView;
	CommentAdapter commentAdapter;
	PostData post;
	List<CommentPostData> commentList = new ArrayList<CommentPostData>();

	int pageNum = 1;
	int pageSize = 20;
	private LinearLayout answerLayout;
	int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_community_details);
		initTitleBar(getString(R.string.invitation_title));
		// Must run before setAdapter below, since it assigns listView and adds the header to it.
		initHeaderView();
		post = (PostData) getIntent().getSerializableExtra("postnewsdetail");
		commentAdapter = new CommentAdapter(this, commentList);
		listView.setAdapter(commentAdapter);

		if (null != post) {
			// The image view shows only when the post image has a path; it is sized from the
			// image's attribute ratio and loads the thumbnail URL, otherwise it is hidden.
			if (!TextUtils.isEmpty(post.image.path)) {
				communityImage.setVisibility(View.VISIBLE);
				setLayoutParams(communityImage,
						getImageRatio(post.image.attribute));
				communityImage.loadImage(0, post.image.thumbs);
			} else {
				communityImage.setVisibility(View.GONE);
			}

			if (!TextUtils.isEmpty(post.content)) {
				tvContent.setVisibility(View.VISIBLE);
				tvContent.setText(post.content);
			} else {
				tvContent.setVisibility(View.GONE);
			}
			tvTime.setText(post.createDate);
			tvCommentNum.setText(post.commentNum);
		}
	}

	public void initHeaderView() {
		answerLayout = (LinearLayout) findViewById(R.id.ll_post_answer);
		// A user id of 0 or below hides the answer bar; the id must parse as an integer or
		// Integer.valueOf throws.
		if (Integer.valueOf(YyzjApplication.getInstance().getUserInfo().id) <= 0) {
			answerLayout.setVisibility(View.GONE);
		}
		listView = (ListView) findViewById(R.id.slistView);
		headerView = LayoutInflater.from(this).inflate(
				R.layout.community_header, null);
		communityImage = (NetworkImageView) headerView
				.findViewById(R.id.iv_community_image);
		tvContent = (TextView) headerView
				.findViewById(R.id.tv_community_content);
		tvTime = (TextView) headerView.findViewById(R.id.tv_community_time);
		tvCommentNum = (TextView) headerView
				.findViewById(R.id.tv_community_sum);

		// Default ratio until onCreate resizes the view from the post image.
		setLayoutParams(communityImage, 1.9f);
		// Passing false makes the header unselectable, so taps on it are not item clicks.
		listView.addHeaderView(headerView, null, false);

		listView.setOnScrollListener(new ListScrollListener());
		etAnswer = (EditText) findViewById(R.id.et_post_answer);
		tvNoComment = (TextView) findViewById(R.id.tv_no_comment);
		tvAnswer = (TextView) findViewById(R.id.tv_answer);
		tvAnswer.setOnClickListener(this);
		refreshView = (PullToRefreshView) findViewById(R.id.communitydetail_refresh_view);
		// Only the footer pull is used, to load more comments.
		refreshView.setPullDownEnabled(false);
		refreshView.setOnFooterRefreshListener(new CommunityLoadMoreListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// reload everything loaded so far as a single first page
		pageSize = pageNum * pageSize;
		// For example, after two pages of 20 the next request asks for page 1 with 40 items.
		pageNum = 1;
		loadComments();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_answer:
			String content = etAnswer.getText().toString().trim();
			// Empty or whitespace-only input is rejected with a toast before anything is sent.
			if (TextUtils.isEmpty(content) || content.length() <= 0) {
				Toast.makeText(this, "请输入评论！", Toast.LENGTH_SHORT).show();
				return;
			}
			submitComment();
			showProgress();
			break;
		}
	}

	/**
	 * Posts the user id, the post id and the trimmed input; failures go to
	 * CloseProgressErrorListener.
	 */
	private void submitComment() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", YyzjApplication.getInstance().getUserInfo().id);
		params.put("postId", post.id);
		params.put("content", etAnswer.getText().toString().trim());
		new DataLoader<BaseData>(this).execute("http://203.0.113.10:8080/YYZJ/api/comment/create",
				params, BaseData.class, String.class,
				createSubmitListener(), new CloseProgressErrorListener(this));
	}

	private Response.Listener<BaseData> createSubmitListener() {
		return new SubmitSuccessListener(this);
	}

	/**
	 * Requests the current page of comments for this post, so post must already be set, as
	 * onCreate does from the intent.
	 */
	final void loadComments() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageNum", String.valueOf(this.pageNum));
		params.put("pageSize", String.valueOf(this.pageSize));
		params.put("postId", post.id);
		new DataLoader<BaseData>(this).execute(
				"http://203.0.113.10:8080/YYZJ/api/comment/list", params,
				BaseData.class, CommentPostData.class,
				createCommentsListener(), createErrorListener());
	}

	private Response.Listener<BaseData> createCommentsListener() {
		return new CommentsSuccessListener(this);
	}

	private Response.ErrorListener createErrorListener() {
		return new CommentsErrorListener(this);
	}
}
