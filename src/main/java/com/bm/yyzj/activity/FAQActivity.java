/*
 * Quick-question home screen with keyword search, a tag cloud and a short list of common
 * questions. Tags are requested once in onCreate and the common questions on every resume, both
 * through DataLoader with listeners built around this activity and no error listener. Buttons lead
 * to the full question list, to a search result list, or to asking a new question. Asking first
 * sends users with an id of 0 or below to a login dialog.
 */
package com.bm.yyzj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.bm.yyzj.BaseActivity;
import com.bm.yyzj.R;
import com.bm.yyzj.YyzjApplication;
import com.bm.yyzj.adapter.FaqAdapter;
import com.bm.yyzj.bean.BaseData;
import com.bm.yyzj.bean.LableData;
import com.bm.yyzj.bean.QuestionData;
import com.bm.yyzj.net.DataLoader;
import com.bm.yyzj.view.MultipleTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <b>快速提问主界面</b>
 * 
 */
public class FAQActivity extends BaseActivity {

	private EditText searchInput;
	Button moreButton;
	private TextView addQuestionButton;
	private Button searchButton;
	MultipleTextView tagsView;
	ListView listView;

	FaqAdapter questionAdapter;

	List<QuestionData> questions = new ArrayList<QuestionData>();
	List<LableData> tags = new ArrayList<LableData>();

	/**
	 * Request code the login dialog is started with from the add-question button.
	 */
	private final int loginRequestCode = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ac_faq);
		super.onCreate(savedInstanceState);
		initTitleBar(getString(R.string.quick_question));
		initViews();
		loadTags();
	}

	private void initViews() {
		searchInput = (EditText) findViewById(R.id.et_search_faq);
		moreButton = (Button) findViewById(R.id.btn_more_question);
		addQuestionButton = (TextView) findViewById(R.id.btn_add_question);
		searchButton = (Button) findViewById(R.id.btn_search_faq);
		moreButton.setOnClickListener(this);
		addQuestionButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);

		tagsView = (MultipleTextView) findViewById(R.id.multipletextview);

		listView = (ListView) findViewById(R.id.faq_list);
		questionAdapter = new FaqAdapter(this, questions);
		listView.setAdapter(questionAdapter);
		listView.setOnItemClickListener(new QuestionItemClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading here refreshes the list whenever the user comes back to this screen.
		loadQuestions();
	}

	/**
	 * Always asks for page 1 with a page size of 5.
	 */
	private void loadQuestions() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageNum", "1");
		params.put("pageSize", "5");
		params.put("userId", YyzjApplication.getInstance().getUserInfo().id);

		new DataLoader<BaseData>(this).execute(
				"http://203.0.113.10:8080/YYZJ/api/question/usual/list", params,
				BaseData.class, QuestionData.class,
				createQuestionsListener(), null);
	}

	private Response.Listener<BaseData> createQuestionsListener() {
		return new QuestionsSuccessListener(this);
	}

	private void loadTags() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", YyzjApplication.getInstance().getUserInfo().id);
		new DataLoader<BaseData>(this).execute("http://203.0.113.10:8080/YYZJ/api/tag/list",
				params, BaseData.class, LableData.class,
				createTagsListener(), null);
	}

	private Response.Listener<BaseData> createTagsListener() {
		return new TagsResponseListener(this);
	}

	// sizes the list to the full height of all its items
	public void setListViewHeight(ListView listView) {
		// Without an adapter the height is left as it is.
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		// Each item is built with a null convertView and measured with unspecified bounds (0, 0).
		// Heights are summed and one divider is added between each pair, so five 100px items with
		// a 2px divider give 508px.
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_more_question:
			gotoOtherActivity(MoreQuestionActivity.class);
			break;
		case R.id.btn_add_question:
			// A user id of 0 or below counts as not logged in and gets the login dialog, started
			// for a result, instead of the add-question screen.
			if (Integer.valueOf(YyzjApplication.getInstance().getUserInfo().id) <= 0) {
				intent = new Intent();
				intent.setClass(this, LoginDialogActivity.class);
				startActivityForResult(intent, loginRequestCode);
			} else {
				gotoOtherActivity(AddQuestionActivity.class);
			}
			break;
		case R.id.btn_search_faq:
			String key = searchInput.getText().toString().trim();
			// An empty keyword only shows a toast; otherwise the search result list opens through
			// gotoQuestionListActivity.
			if (key == null || key.equals("")) {
				Toast.makeText(this, "请输入关键词", Toast.LENGTH_LONG).show();
			} else {
				gotoQuestionListActivity(key, 0);
			}
			break;
		}

	}
}
