/*
 * Keyword search screen combining server hot tags, a local search history and suggestions drawn
 * from that history. The history is one ";"-joined string stored under "history" through
 * PrefsHelper in "history_search". onResume splits it into historyArray and shows it as tags. A
 * search moves its keyword to the front, writes the string back and opens the result list.
 * filterSuggestions reads historyArray, so it depends on an earlier split having filled it.
 */
package com.bm.yyzj.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.bm.yyzj.BaseActivity;
import com.bm.yyzj.R;
import com.bm.yyzj.YyzjApplication;
import com.bm.yyzj.adapter.LabelAdapter;
import com.bm.yyzj.bean.BaseData;
import com.bm.yyzj.bean.LableData;
import com.bm.yyzj.net.DataLoader;
import com.bm.yyzj.utils.PrefsHelper;
import com.bm.yyzj.view.MultipleTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <b>关键词搜索</b>
 * 
 */
public class ExpertSearchActivity extends BaseActivity {
	private EditText searchInput;
	private Button searchButton;
	String[] historyArray;

	MultipleTextView hotTagsView;
	private MultipleTextView historyTagsView;
	LinearLayout suggestionLayout;
	private LinearLayout clearHistoryLayout;
	private ListView suggestionList;
	LabelAdapter suggestionAdapter;

	List<String> suggestions;
	List<LableData> historyTags;
	List<LableData> hotTags;

	private PrefsHelper historyStore;
	private String historyText;
	TextWatcher textWatcher = new SearchTextWatcher(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ac_expert_search);
		super.onCreate(savedInstanceState);
		initTitleBar(getString(R.string.search));
		historyStore = new PrefsHelper(this, "history_search");
		initViews();
		initTags();
		loadHotTags();
	}

	/**
	 * Keeps history items that contain key, stopping once five are collected. An empty key matches
	 * every item and yields the first five. The same list object backs suggestionAdapter and is
	 * refilled in place.
	 */
	final List<String> filterSuggestions(String key) {
		suggestions.clear();
		for (String item : historyArray) {
			if (item.indexOf(key) >= 0) {
				suggestions.add(item);
			}
			if (suggestions.size() > 4) {
				break;
			}
		}
		return suggestions;
	}

	private void initViews() {
		searchInput = (EditText) findViewById(R.id.et_search);
		searchButton = (Button) findViewById(R.id.btn_search);
		searchButton.setOnClickListener(this);
		searchInput.addTextChangedListener(textWatcher);
		suggestionList = (ListView) findViewById(R.id.search_listview);
		suggestionLayout = (LinearLayout) findViewById(R.id.ll_search_listview);
		clearHistoryLayout = (LinearLayout) findViewById(R.id.ll_clear_history);
		clearHistoryLayout.setOnClickListener(this);
	}

	/**
	 * Rebuilds tags from items, using each position as the id; the size check after each add caps
	 * the list at 21 entries.
	 */
	private void fillTags(String[] items, List<LableData> tags) {
		tags.clear();
		for (int i = 0; i < items.length; i++) {
			LableData ld = new LableData();
			ld.id = String.valueOf(i);
			ld.name = items[i];
			tags.add(ld);
			if (tags.size() > 20) {
				break;
			}
		}
	}

	private void initTags() {
		hotTags = new ArrayList<LableData>();
		historyTags = new ArrayList<LableData>();
		hotTagsView = (MultipleTextView) findViewById(R.id.hot_multipletextview);
		historyTagsView = (MultipleTextView) findViewById(R.id.history_multipletextview);

		// The history tag row stays hidden when nothing is stored; onResume shows and fills it
		// again.
		historyText = readHistory();

		if (TextUtils.isEmpty(historyText)) {
			historyTagsView.setVisibility(View.GONE);
		}
		suggestions = new ArrayList<String>();
		suggestionAdapter = new LabelAdapter(this, suggestions);
		suggestionList.setAdapter(suggestionAdapter);
		suggestionList.setOnItemClickListener(new TagItemClickListener(this));
	}

	// moves the key to the front of the history, dropping its older copy
	private void saveHistory(String key) {
		// For example, history "a;b;c" with key "b" becomes "b", "a", "c"; the check after each
		// add caps the result at 26 entries.
		List<String> mhistorys = new ArrayList<String>();
		mhistorys.add(0, key);

		for (String item : historyArray) {
			if (!item.equals(key)) {
				mhistorys.add(item);
			}
			if (mhistorys.size() > 25) {
				break;
			}
		}
		historyArray = mhistorys.toArray(new String[mhistorys.size()]);
	}

	private void loadHotTags() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", YyzjApplication.getInstance().getUserInfo().id);
		// Hot tags are fetched once at creation, and no error listener is given.
		new DataLoader<BaseData>(this).execute("http://203.0.113.10:8080/YYZJ/api/tag/list",
				params, BaseData.class, LableData.class,
				createHotTagsListener(), null);
	}

	private Response.Listener<BaseData> createHotTagsListener() {
		return new TagsSuccessListener(this);
	}

	final String readHistory() {
		return historyStore.getString("history");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_search:
			String key = searchInput.getText().toString().trim();
			// An empty trimmed keyword is refused with a toast.
			if (key == null || key.equals("")) {
				Toast.makeText(this, "请输入关键词", Toast.LENGTH_LONG).show();
				return;
			}
			historyText = readHistory();
			// With stored history, the keyword is merged through saveHistory and the array is
			// joined back with ";"; with none, the keyword alone becomes the history.
			if (historyText != null && !historyText.equals("")) {
				historyArray = historyText.split(";");
				saveHistory(key);
				historyText = null;
				for (String item : historyArray) {
					if (historyText == null) {
						historyText = item;
					} else {
						historyText = historyText + ";" + item;
					}
				}
			} else {
				historyText = key;
			}

			historyStore.putString("history", historyText);
			gotoQuestionListActivity(key, 0);
			break;
		case R.id.ll_clear_history:
			// Clearing stores an empty string, which the readHistory callers treat as no history.
			historyStore.putString("history", "");
			historyArray = null;
			historyTagsView.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event acts: while suggestions are showing it just hides them,
		// and returning true keeps the system from handling the key.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (suggestionLayout.getVisibility() == View.VISIBLE) {
				suggestionLayout.setVisibility(View.GONE);
			} else {
				this.onBackPressed();
			}
			return true;
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		historyText = readHistory();
		if (historyText != null && !historyText.equals("")) {
			historyTagsView.setVisibility(View.VISIBLE);
			historyArray = historyText.split(";");
			// Tags are rebuilt and the views replaced each time the screen resumes, so a search
			// made from here shows on return.
			fillTags(historyArray, historyTags);
			historyTagsView.removeAllViews();
			historyTagsView.setLabels(historyTags, 0);
			historyTagsView.setListener(new TagClickListener(this));
		} else {
			historyTagsView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// the suggestions' pulse loop ends with the screen
		suggestionAdapter.handler.removeCallbacksAndMessages(null);
	}
}
