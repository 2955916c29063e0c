/*
 * Process-wide state: onCreate stores the single instance for getInstance, builds the preferences
 * helper and the file cache, sets up Volley and then starts the festival request, handing this
 * object to FestivalResponseListener. The current user is kept in memory and as JSON in
 * preferences under "userInfo". Activities registered with addActivity can be finished together by
 * exitApp.
 */
package com.bm.yyzj;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.bm.yyzj.bean.BaseData;
import com.bm.yyzj.bean.Image;
import com.bm.yyzj.bean.UserInfo;
import com.bm.yyzj.net.DataLoader;
import com.bm.yyzj.net.VolleyHolder;
import com.bm.yyzj.stamp.ObjectCache;
import com.bm.yyzj.utils.ImageDownloader;
import com.bm.yyzj.utils.PrefsHelper;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class YyzjApplication extends Application {

	private static YyzjApplication instance;

	public boolean msgReminder;
	public boolean rememberPassword;
	public boolean hasFestivalImage;
	public boolean needRefresh = true;
	public ImageDownloader imageDownloader;

	private PrefsHelper prefsHelper;
	private ObjectCache cache;
	private UserInfo userInfo;
	private List<Activity> activities = new ArrayList<Activity>();

	public static YyzjApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned first so anything started later in onCreate can already reach the instance
		// through getInstance.
		instance = this;
		prefsHelper = new PrefsHelper(this, "yyzj");
		cache = new ObjectCache(getCacheDir());
		VolleyHolder.init(this);
		new DataLoader<BaseData>(this).execute("http://203.0.113.10:8080/YYZJ/api/festival",
				new HashMap<String, String>(), BaseData.class, null,
				new FestivalResponseListener(this), null);
	}

	public PrefsHelper getPrefsHelper() {
		return prefsHelper;
	}

	public PrefsHelper getPreferences() {
		return prefsHelper;
	}

	public PrefsHelper getPrefs() {
		return prefsHelper;
	}

	public PrefsHelper getSettings() {
		return prefsHelper;
	}

	public ObjectCache getCache() {
		return cache;
	}

	/** 当前用户，未在内存中时从上次会话恢复 */
	public UserInfo getUserInfo() {
		// Preferences are read only while no user is in memory; once a parse succeeds, later calls
		// return the object already held.
		if (userInfo == null && !TextUtils.isEmpty(prefsHelper.getString("userInfo"))) {
			userInfo = new Gson().fromJson(prefsHelper.getString("userInfo"), UserInfo.class);
		}
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
		prefsHelper.putString("userInfo", new Gson().toJson(userInfo));
	}

	/** 当前时间是否在节日广告的起止时间内 */
	public boolean checkFestival(String startTime, String endTime) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date now = new Date();
		// Both ends are inclusive, so a time equal to startTime or endTime counts as inside; text
		// that the yyyy-MM-dd HH:mm:ss pattern cannot parse throws ParseException.
		return !now.before(format.parse(startTime)) && !now.after(format.parse(endTime));
	}

	public String getImageUrl(Image image, String size) {
		// A non-empty thumbnail path is preferred over the full image path.
		return TextUtils.isEmpty(image.thumbs) ? image.path : image.thumbs;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void exitApp() {
		// The list is cleared after the loop, so a second exitApp finds nothing to finish.
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}
}
