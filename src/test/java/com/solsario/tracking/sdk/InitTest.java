/*
 * Tests for Tracking.init: the order of its requests and the time difference kept from gettime.
 * They also cover the stored install flag and that an empty app key or a second init posts
 * nothing.
 */
package com.solsario.tracking.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitTest extends TrackingTestBase {

	@Test
	public void initSendsOpenSdkThenKeepsTimeDifferenceAndSendsInstallAndStartup() throws Exception {
		// The server clock is one hour (3600000 ms) ahead of this one.
		serverTime = System.currentTimeMillis() + 3600000;
		Tracking.init(context, "key1", "aid1", "ch1", false);
		assertSent("track/processEvent/openSdk", "openSdkStatus", 1);
		next("GET", "track/gettime");
		runMainLooper();
		long interval = context.getSharedPreferences("tracking_interval", 0).getLong("interval", 0);
		// The interval is the server time minus local time when the answer arrives. It is at most
		// 3600000, and the 100000 ms margin allows for delay.
		assertTrue("interval " + interval, interval > 3500000 && interval <= 3600000);
		assertSent("track/processEvent/updateActTimeEvent");
		// updateStatus 0 is sent on this first startup.
		assertSent("track/processEvent/updateDeviceEvent", "updateStatus", 0);
	}

	@Test
	public void emptyAppKeyAndSecondInitSendNothing() throws Exception {
		// An empty app key makes init post nothing, so start's next sees the openSdk of the later
		// init.
		Tracking.init(context, "", "aid1", "ch1", false);
		start();
		// A second init posts nothing, so the next request is the register.
		Tracking.init(context, "key1", "aid1", "ch1", false);
		Tracking.setRegister("u1");
		assertSent("track/register", "uid", "u1");
	}

	@Test
	public void storedInstallFlagSkipsInstallEvent() throws Exception {
		// With "installed" already kept, the install event (updateActTimeEvent) is skipped, and
		// startup is the next post.
		context.getSharedPreferences("tracking_install", 0).edit().putString("install", "installed").apply();
		Tracking.init(context, "key1", "aid1", "ch1", false);
		next("POST", "track/processEvent/openSdk");
		next("GET", "track/gettime");
		runMainLooper();
		assertSent("track/processEvent/updateDeviceEvent");
	}

	@Test
	public void failingGettimeKeepsNoTimeDifferenceButSendsInstallAndStartup() throws Exception {
		// gettime answers 500 once; start still sees install and startup, and the install flag is
		// written.
		refused.add("/track/gettime");
		start();
		SharedPreferences interval = context.getSharedPreferences("tracking_interval", 0);
		assertFalse(interval.contains("interval"));
		assertEquals("installed", context.getSharedPreferences("tracking_install", 0).getString("install", ""));
	}
}
