/*
 * Requests a single location fix and keeps its latitude and longitude as strings in the
 * tracking_location preferences. The singleton holds the context from the first getInstance call,
 * and later calls ignore their argument. requestUpdateLocationOnce returns early without either
 * location permission. The fix arrives on the main looper.
 */
package com.solsario.tracking.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.solsario.tracking.sdk.XmlDataUtil;

/**
 * Asks for the device's location and keeps it in "tracking_location".
 */
public class LocationUtil {
	private static LocationUtil instance;
	private final Context m_context;

	private LocationUtil(Context context) {
		m_context = context;
	}

	/**
	 * Synchronized, so concurrent first calls cannot build two instances.
	 */
	public static synchronized LocationUtil getInstance(Context context) {
		if (instance == null)
			instance = new LocationUtil(context);
		return instance;
	}

	/**
	 * One update, from the network provider, or from GPS where the network provider is off.
	 */
	public void requestUpdateLocationOnce() {
		// Either the fine or the coarse permission is enough; the method stops only when both are
		// missing.
		if (m_context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
				&& m_context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			LogUtil.w("requestUpdateLocationOnce: no location permission");
			return;
		}
		LocationManager lm = (LocationManager) m_context.getSystemService(Context.LOCATION_SERVICE);
		// Falls back to GPS whenever the network provider is off, without checking whether GPS is
		// on.
		String provider = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
				? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
		try {
			lm.requestSingleUpdate(provider, new LocationListener() {
				@Override
				public void onLocationChanged(Location location) {
					// String.valueOf of the double, so 31.25 is stored as "31.25".
					XmlDataUtil.addString(m_context, "tracking_location", "latitude", String.valueOf(location.getLatitude()));
					XmlDataUtil.addString(m_context, "tracking_location", "longitude", String.valueOf(location.getLongitude()));
				}
			}, Looper.getMainLooper());
		} catch (Exception e) {
			// A failed request is only logged, and nothing is stored.
			LogUtil.w("requestUpdateLocationOnce failed: " + e);
		}
	}
}
