/*
 * Tests the app's data loader, its object cache and the timestamp codec that frames cached bytes,
 * against the server replacement that AppTest starts before each test. Each load records what
 * reaches its listeners in the answers and errors lists, and the tests poll those lists with
 * waitFor while the main looper runs. The loader's answers, toasts and cache are checked through
 * the app's shared cache, and the codec through stamped byte arrays, including malformed ones.
 */
package com.bm.yyzj.stamp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.bm.yyzj.AppTest;
import com.bm.yyzj.YyzjApplication;
import com.bm.yyzj.bean.Advertisement;
import com.bm.yyzj.bean.BaseData;
import com.bm.yyzj.net.DataLoader;
import com.bm.yyzj.net.ErrorMessages;
import com.bm.yyzj.utils.ServerErrorToast;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoaderCacheTest extends AppTest {

	/**
	 * Shared by the two listeners of every load in a test; each test gets a fresh instance, so
	 * these start empty.
	 */
	final List<BaseData> answers = new ArrayList<BaseData>();
	final List<VolleyError> errors = new ArrayList<VolleyError>();

	/** Starts a load, returns the key the loader caches it under. */
	String load(boolean cached, String endpoint, String... params) {
		// params are name/value pairs, so an odd count throws at params[i + 1].
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < params.length; i += 2) {
			map.put(params[i], params[i + 1]);
		}
		Context context = RuntimeEnvironment.getApplication();
		Response.Listener<BaseData> listener = answers::add;
		Response.ErrorListener errorListener = errors::add;
		DataLoader<BaseData> loader = new DataLoader<BaseData>(context, cached);
		// Built on the fixed address that ServerUrlRewriter swaps for the yyzj.server property.
		String url = "http://203.0.113.10:8080/YYZJ/api/" + endpoint;
		loader.execute(url, map, BaseData.class, endpoint.startsWith("banner") ? Advertisement.class : String.class,
				listener, errorListener);
		// The key is the url followed by the encoded parameters, so the same endpoint with another
		// userId gets its own entry.
		return url + loader.encodeParams(map);
	}

	void loadAndToast(String toast, String endpoint, String... params) throws Exception {
		// Both resets are needed so that toast() and answers.get(0) refer to this load only, not
		// to an earlier one.
		ShadowToast.reset();
		answers.clear();
		load(false, endpoint, params);
		waitFor(() -> answers.size() == 1);
		assertEquals(toast, toast());
	}

	@Test
	public void loaderHandsOnAnswersAndShowsRefusalsAndErrors() throws Exception {
		// A null toast means a successful answer shows none.
		loadAndToast(null, "banner/quesNum", "userId", "2");
		assertEquals("6", answers.get(0).data.questionNumber);
		// a refusal is shown by its code and still handed on
		loadAndToast("用户名或密码错误", "user/login", "mobile", "13800138001", "password", "x");
		assertEquals("1", answers.get(0).status);
		loadAndToast("用户不存在", "question/praise", "questionId", "1", "userId", "99", "action", "0");
		loadAndToast(null, "user/check/mobile", "mobile", "13800138001");
		// A message that carries no known code falls back to the generic reply-error toast.
		ServerErrorToast.showServerMessage(RuntimeEnvironment.getApplication(), "无代码");
		assertEquals("服务器回复数据出错！", toast());

		// an unknown endpoint and an unreachable server reach the error listener, with their toasts
		load(false, "no/such", "userId", "2");
		waitFor(() -> errors.size() == 1);
		assertEquals("出错了，请稍后再试", toast());
		// a 404, 422 or 401 answer that names its error shows that error
		byte[] named = "{\"error\":\"no such page\"}".getBytes("UTF-8");
		assertEquals("no such page", ErrorMessages.getErrorMessage(new ServerError(new NetworkResponse(404, named, null, false)), RuntimeEnvironment.getApplication()));
		serverDown(true);
		// With the server down the failure reaches errors as the second entry, with the network
		// toast.
		load(false, "banner/quesNum", "userId", "2");
		waitFor(() -> errors.size() == 2);
		serverDown(false);
		assertEquals("网络不可用，请检查网络连接", toast());
	}

	@Test
	public void cachedLoaderShowsTheCachedAnswerWhileTheServerRefreshesIt() throws Exception {
		load(true, "banner/list", "userId", "2");
		waitFor(() -> answers.size() == 1);
		assertEquals(3, answers.get(0).data.list.size());
		// The server's own thread reads its tables, so they are changed under its lock; two of the
		// three banners are left.
		synchronized (server) {
			server.banners.remove(0);
		}
		// the cached answer comes after a second; the server's newer one only refreshes the cache
		String key = load(true, "banner/list", "userId", "2");
		// At 900 ms nothing has arrived yet, since the cached answer waits about a second.
		idleFor(900);
		assertEquals(1, answers.size());
		// This second answer still has three banners, so it comes from the cache.
		waitFor(() -> answers.size() == 2);
		assertEquals(3, answers.get(1).data.list.size());
		waitFor(() -> ((BaseData) YyzjApplication.getInstance().getCache().get(key)).data.list.size() == 2);
		// Two more seconds pass with no third answer, so the server's reply only refreshed the
		// cache.
		idleFor(2000);
		assertEquals(2, answers.size());
		load(true, "banner/list", "userId", "2");
		waitFor(() -> answers.size() == 3);
		assertEquals(2, answers.get(2).data.list.size());
		// another user's parameters are another cache entry
		load(true, "banner/list", "userId", "3");
		waitFor(() -> answers.size() == 4);
		assertEquals(2, answers.get(3).data.list.size());
	}

	@Test
	public void cacheKeepsObjectsForTheirLifetime() throws Exception {
		ObjectCache cache = YyzjApplication.getInstance().getCache();
		cache.put("kept", "孕育", 60);
		// A lifetime of 0 has lapsed once the 5 ms sleep has passed, while 60 has not.
		cache.put("gone", "孕育", 0);
		Thread.sleep(5);
		assertEquals("孕育", cache.get("kept"));
		assertNull(cache.get("gone"));
		assertNull(cache.get("never put"));
		File dir = YyzjApplication.getInstance().getCacheDir();
		// Exactly one file is expected, so the lapsed entry leaves none behind by now.
		assertEquals(1, dir.listFiles(File::isFile).length);
	}

	@Test
	public void timestampCodecStampsExpiresAndUnwraps() throws Exception {
		byte[] data = "数据 with spaces".getBytes("UTF-8");
		long before = System.currentTimeMillis();
		byte[] stamped = TimestampCodec.wrap(60, data);
		// 17 bytes cover a 13-digit millisecond time, the dash, the two digits of 60 and the
		// space.
		String prefix = new String(stamped, 0, 17, "US-ASCII");
		assertTrue(prefix.matches("\\d{13}-60 "));
		long stampTime = Long.parseLong(prefix.substring(0, 13));
		assertTrue(stampTime >= before && stampTime <= System.currentTimeMillis());
		assertFalse(TimestampCodec.isExpired(stamped));
		assertArrayEquals(data, TimestampCodec.unwrap(stamped));

		// A stamp 42 ms after the epoch with a lifetime of 60 has long lapsed, whatever the unit.
		byte[] old = "0000000000042-60 old".getBytes("US-ASCII");
		assertTrue(TimestampCodec.isExpired(old));
		assertArrayEquals("old".getBytes("US-ASCII"), TimestampCodec.unwrap(old));
		byte[] stale = TimestampCodec.wrap(0, data);
		Thread.sleep(5);
		assertTrue(TimestampCodec.isExpired(stale));

		// unstamped input never expires and unwraps to itself; a lifetime needs at least one digit
		for (String plain : new String[] {"plain", "0000000000042- x", "0000000000042x60 x"}) {
			byte[] bytes = plain.getBytes("US-ASCII");
			assertFalse(TimestampCodec.isExpired(bytes));
			assertArrayEquals(bytes, TimestampCodec.unwrap(bytes));
		}
	}
}
