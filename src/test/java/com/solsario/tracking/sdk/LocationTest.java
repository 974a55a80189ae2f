/*
 * Checks that init keeps a location once a location permission is granted. It also checks that,
 * without permission, nothing is stored while init still posts all its events.
 */
package com.solsario.tracking.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationTest extends TrackingTestBase {

	/** Robolectric's network provider is off, so the SDK listens to GPS. */
	private void simulateLocation() {
		// A GPS fix is used because the network provider is off under Robolectric.
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(31.25);
		location.setLongitude(121.5);
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		// Running the main looper delivers the fix to the listener registered there.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void initKeepsTheLocationOnceGranted() throws Exception {
		// Coarse alone is enough, since requestUpdateLocationOnce needs only one of the two
		// permissions.
		shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
		start();
		simulateLocation();
		// Stored as String.valueOf of each double.
		assertEquals("31.25", XmlDataUtil.getString(context, "tracking_location", "latitude", ""));
		assertEquals("121.5", XmlDataUtil.getString(context, "tracking_location", "longitude", ""));
	}

	@Test
	public void withoutPermissionInitKeepsNoLocationAndStillSendsItsEvents() throws Exception {
		// start still passing shows that openSdk, gettime, install and startup were all posted
		// without permission.
		start();
		simulateLocation();
		assertTrue(XmlDataUtil.getAll(context, "tracking_location").isEmpty());
	}
}
