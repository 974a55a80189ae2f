package com.solsario.tracking.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.solsario.tracking.config.ConstConfig;
import com.solsario.tracking.util.LocationUtil;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * Points the SDK at a MockWebServer, which answers like the tracking server, and gives each test
 * a process that has not run init.
 */
public abstract class TrackingTestBase {
	protected MockWebServer server;
	protected Context context;
	/** Paths the server refuses once, with a 500. */
	protected final Set<String> refused = ConcurrentHashMap.newKeySet();
	protected volatile long serverTime;

	@Before
	public void setUp() throws Exception {
		server = new MockWebServer();
		server.setDispatcher(new Dispatcher() {
			@Override
			public MockResponse dispatch(RecordedRequest request) {
				if (refused.remove(request.getPath()))
					return new MockResponse().setResponseCode(500);
				if (request.getPath().equals("/track/gettime"))
					return new MockResponse().setBody("{\"data\":{\"ts\":" + serverTime + "}}");
				return new MockResponse().setBody("{\"code\":0}");
			}
		});
		server.start();
		ConstConfig.ServerUrl = server.url("/").toString();
		context = RuntimeEnvironment.getApplication();
		ReflectionHelpers.setStaticField(Tracking.class, "isSDKInited", false);
		ReflectionHelpers.setStaticField(Tracking.class, "m_context", null);
		ReflectionHelpers.setStaticField(LocationUtil.class, "instance", null);
	}

	@After
	public void tearDown() throws Exception {
		server.shutdown();
	}

	/** init, and the requests it makes: openSdk, gettime, then install and startup. */
	protected void start() throws Exception {
		Tracking.init(context, "key1", "aid1", "ch1", false);
		next("POST", "track/processEvent/openSdk");
		next("GET", "track/gettime");
		runMainLooper();
		next("POST", "track/processEvent/updateActTimeEvent");
		next("POST", "track/processEvent/updateDeviceEvent");
	}

	/** Waits for the answer to gettime to reach the main looper, then runs it. */
	protected void runMainLooper() throws InterruptedException {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		for (int i = 0; i < 500 && looper.isIdle(); i++)
			Thread.sleep(10);
		looper.idle();
	}

	/** The next request the server gets, which must be the given method and path; its JSON body. */
	protected JSONObject next(String method, String path) throws Exception {
		RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
		assertNotNull("no request for " + path, request);
		assertEquals(method + " /" + path, request.getMethod() + " " + request.getPath());
		String body = request.getBody().readUtf8();
		return body.isEmpty() ? null : new JSONObject(body);
	}

	/** The next request must post to path the keys and values given, beside init's appKey, aid and channel. */
	protected void assertSent(String path, Object... keysAndValues) throws Exception {
		JSONObject body = next("POST", path);
		assertEquals("key1", body.getString("appKey"));
		assertEquals("aid1", body.getString("aid"));
		assertEquals("ch1", body.getString("channel"));
		for (int i = 0; i < keysAndValues.length; i += 2)
			assertEquals(path + " " + keysAndValues[i], String.valueOf(keysAndValues[i + 1]), String.valueOf(body.get((String) keysAndValues[i])));
	}
}
