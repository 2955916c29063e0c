/*
 * Lets the user pick a city from an alphabetically indexed list. loadCityList parses a bundled
 * asset into listcity, and filledData turns each entry into a SortItem labelled by its first
 * pinyin letter. The sorted items feed CityAdapter, alongside a SideBar with a floating letter
 * view and a grid. onCreate may prefill the current city and its id from the launching intent, and
 * the commit button hands both back as the activity result. initView must run before that prefill
 * because it binds tv_currentcity.
 */
package com.bm.yyzj.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.yyzj.BaseActivity;
import com.bm.yyzj.R;
import com.bm.yyzj.adapter.CityAdapter;
import com.bm.yyzj.adapter.CityGridAdapter;
import com.bm.yyzj.bean.CityBean;
import com.bm.yyzj.utils.CharacterParser;
import com.bm.yyzj.utils.ItemComparator;
import com.bm.yyzj.utils.SideBar;
import com.bm.yyzj.utils.SortItem;
import com.google.gson.Gson;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.util.EncodingUtils;

public class CityActivity extends BaseActivity {

	private View campaign_details_head;
	private TextView tv_register_location;
	private TextView tv_location_cancle;
	public List<CityBean> listcity = new ArrayList<CityBean>();
	public static final String ENCODING = "UTF-8";
	List<CityBean> listprovince = new ArrayList<CityBean>();
	/**
	 * Sorted section items behind the list adapter, built once in initView.
	 */
	@SuppressWarnings("unchecked")
	/** 分组 */
	List<SortItem> SourceDateList;
	/**
	 * Builds one SortItem per city, keeping the city name as code and its id as sort key. The
	 * label is the upper-cased first pinyin letter, so a name whose pinyin starts with "b" lands
	 * under "B", while any initial outside A–Z falls under "#".
	 */
	private List<SortItem> filledData(List<CityBean> list) {
		List<SortItem> mSortList = new ArrayList<SortItem>();

		for (int i = 0; i < list.size(); i++) {
			String cityName = list.get(i).name;
			SortItem sortItem = new SortItem();

			sortItem.setCode(cityName);
			sortItem.setSortKey(list.get(i).id);
			String sortString = characterParser.getPinyin(cityName).substring(0, 1)
					.toUpperCase();

			if (sortString.matches("[A-Z]")) {
				// This one city name is forced under "C" whatever initial the parser gives it.
				if (cityName.equals("重庆")) {
					sortItem.setLabel("C");
				} else {
					sortItem.setLabel(sortString.toUpperCase());
				}
			} else {
				sortItem.setLabel("#");
			}

			mSortList.add(sortItem);
		}
		return mSortList;

	}

	private CharacterParser characterParser;
	private SideBar mSlideBar;
	private TextView float_letter;

	@SuppressWarnings("unchecked")
	CityAdapter adapter;
	CityGridAdapter gadapter;
	ListView listView;
	TextView tv_currentcity;
	private GridView gridview;
	private ItemComparator pinyinComparator;
	String city_id;
	@SuppressWarnings("unchecked")
	private void initView() {
		tv_currentcity = (TextView) findViewById(R.id.tv_currentcity);
		tv_register_location = (TextView) findViewById(R.id.tv_register_location);
		tv_location_cancle = (TextView) findViewById(R.id.tv_location_cancle);
		tv_location_commit = (TextView) findViewById(R.id.tv_location_commit);
		tv_location_cancle.setOnClickListener(this);
		tv_location_commit.setOnClickListener(this);
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new ItemComparator();
		mSlideBar = (SideBar) findViewById(R.id.slideBar);

		float_letter = (TextView) findViewById(R.id.float_letter);

		mSlideBar.setTextView(float_letter);
		mSlideBar.setOnTouchingLetterChangedListener(new CityLetterListener(this));
		listView = (ListView) findViewById(R.id.listView);
		campaign_details_head = LayoutInflater.from(this).inflate(
				R.layout.header_listview, null);
		// The header is added before setAdapter, which ListView requires on older Android
		// versions.
		listView.addHeaderView(campaign_details_head);

		listView.setOnItemClickListener(new CityItemClickListener(this));
		gridview = (GridView) findViewById(R.id.gridview);
		gadapter = new CityGridAdapter(this);
		gridview.setAdapter(gadapter);
		gridview.setOnItemClickListener(new CityGridClickListener(this));
		// listcity must be filled and characterParser set above before filledData reads them; the
		// items are sorted with ItemComparator before the adapter sees them.
		loadCityList();
		if (listcity != null) {
			SourceDateList = filledData(listcity);
			Collections.sort(SourceDateList, pinyinComparator);
			adapter = new CityAdapter(this, SourceDateList);
			listView.setAdapter(adapter);
		}

	}

	private TextView tv_location_commit;

	/**
	 * Appends every parsed entry to listcity as a fresh CityBean carrying name, id, level and pid,
	 * so a second call would add duplicates.
	 */
	private void loadCityList() {

		String lineString = getFromAssets("city_new.js.txt");

		Gson gson = new Gson();
		// the asset holds a bare JSON array, so it is wrapped into an object with a "list" field
		CityList list = gson.fromJson("{\"list\":"+lineString+"}", CityList.class);
		for (int i = 0; i < list.list.size(); i++) {
			CityBean bean = new CityBean();
			bean.name = list.list.get(i).name;
			bean.id = list.list.get(i).id;
			bean.level = list.list.get(i).level;
			bean.pid = list.list.get(i).pid;
			listcity.add(bean);

		}
	}

	/**
	 * Reads the whole asset into one buffer sized by available() and decodes it as UTF-8; on any
	 * exception it prints the trace and returns the empty string.
	 */
	public String getFromAssets(String fileName) {
		String result = "";
		try {
			InputStream inputStream = getResources().getAssets().open(fileName);

			byte[] buffer = new byte[inputStream.available()];

			inputStream.read(buffer);
			inputStream.close();

			result = org.apache.http.util.EncodingUtils.getString(buffer, ENCODING);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		case R.id.tv_location_cancle:
			onBackPressed();
			break;
		case R.id.tv_location_commit:
			// When the shown city text is exactly this name, a fixed id replaces whatever city_id
			// held. Otherwise the id from the launching intent is returned, or null if none came.
			if (tv_currentcity.getText().toString().trim().equals("武汉")) {
				city_id="23067";
			}
			// The result travels in the activity's own launching intent, under the keys "province"
			// and "city_id".
			getIntent().putExtra("province", tv_currentcity.getText().toString());
			getIntent().putExtra("city_id", city_id);
			setResult(RESULT_OK, getIntent());
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_city_list);
		initView();
		String city_name = getIntent().getStringExtra("city");
		// The id is taken only when a non-empty city name came with the intent.
		if (!TextUtils.isEmpty(city_name)) {
			city_id = getIntent().getStringExtra("cityId");
			tv_currentcity.setText(city_name);
		}

	}

	/**
	 * Gson target for the wrapped asset JSON; the field must stay named list to match the wrapper
	 * key.
	 */
	class CityList implements Serializable {
		private static final long serialVersionUID = 1L;
		public List<CityBean> list;
	}

}
