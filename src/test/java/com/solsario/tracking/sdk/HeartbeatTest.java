/*
 * Checks that a register refused with a 500 is kept in tracking_failure. It then checks that the
 * heartbeat posts it again once and clears the record. The heartbeat starts after gettime's answer
 * runs on the main looper.
 */
package com.solsario.tracking.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeartbeatTest extends TrackingTestBase {

	@Test
	public void heartbeatPostsARefusedPostAgainOnce() throws Exception {
		// refused drops the path on its first 500, so the retry succeeds.
		refused.add("/track/register");
		Tracking.init(context, "key1", "aid1", "ch1", false);
		next("POST", "track/processEvent/openSdk");
		next("GET", "track/gettime");
		Tracking.setRegister("u1");
		assertSent("track/register", "uid", "u1");
		// Polls up to 500 × 10 ms, because the record is written on the request thread after the
		// response.
		for (int i = 0; i < 500 && XmlDataUtil.getAll(context, "tracking_failure").isEmpty(); i++)
			Thread.sleep(10);
		assertEquals(1, XmlDataUtil.getAll(context, "tracking_failure").size());
		// The heartbeat starts here, and runs 1 s later.
		runMainLooper();
		next("POST", "track/processEvent/updateActTimeEvent");
		next("POST", "track/processEvent/updateDeviceEvent");
		// The retry carries the same uid and init fields.
		assertSent("track/register", "uid", "u1");
		assertTrue(XmlDataUtil.getAll(context, "tracking_failure").isEmpty());
	}
}
