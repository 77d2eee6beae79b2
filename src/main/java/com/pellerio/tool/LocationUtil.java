/*
 * Resolves the device's position to a place name, and in uploadLocation also to latitude and
 * longitude strings. When the network provider is enabled and both location permissions are
 * granted, it reads the last known network fix once. Otherwise it registers a GPS listener and
 * reads the last known GPS fix. Both methods return at once, so the returned value comes from the
 * last known fix; the listener only writes the local array and removes itself on its first fix.
 */
package com.pellerio.tool;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.pellerio.utils.ToastUtils;

public class LocationUtil {
	public static String getLocation(Context context) {

		// 通过定位获取坐标
		Context baseContext = context;
		// A one-element array lets the anonymous listener write the result. It starts empty, so
		// the network path with no permission or no fix returns an empty string.
		final String[] city = { "" };
		// 调用Android系统的服务，
		LocationManager locationManager = (LocationManager) baseContext
				.getSystemService(baseContext.LOCATION_SERVICE);
		// 网络定位可用时使用网络定位，否则使用GPS
		if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			// Both fine and coarse permissions must be granted; if either is missing, nothing is
			// read and the empty string is returned.
			if (ActivityCompat.checkSelfPermission(context,
					Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
					ActivityCompat.checkSelfPermission(context,
							Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
				Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				if (location != null) {
					city[0] = LocationUtils.updateWithNewLocation(context, location);
				} else {
					// No cached network fix: the user sees a toast and city stays empty.
					ToastUtils.showToast(context, "定位失败");
				}
			}
		} else {
			LocationListener locationListener = new LocationListener() {

				// Provider的状态在可用、暂时不可用和无服务三个状态直接切换，
				@Override
				public void onStatusChanged(String provider, int status,
						Bundle extras) {

				}

				@Override
				public void onProviderEnabled(String provider) {

				}

				@Override
				public void onProviderDisabled(String provider) {

				}

				@Override
				public void onLocationChanged(Location location) {
					if (location != null) {
						city[0] = LocationUtils.updateWithNewLocation(context,
								location);
					} else {
						city[0] = "未知";
					}
					// Removing the listener after the first callback makes the GPS registration
					// deliver at most one update.
					locationManager.removeUpdates(this);
				}
			};
			// On the GPS path only the fine permission is checked; without it the method returns
			// the empty string before registering anything.
			if (ActivityCompat.checkSelfPermission(context,
					Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				return city[0];
			}
			// Minimum interval 24*60*60*1000 = 86,400,000 ms and minimum distance 50 m.
			locationManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER, 24 * 60 * 60 * 1000, 50,
					locationListener);
			Location location = locationManager
					.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			// With no cached GPS fix, the result is the fallback text 未知 instead of an empty
			// string, unlike the network path.
			if (location != null) {
				city[0] = LocationUtils
						.updateWithNewLocation(context, location);
			} else {
				city[0] = "未知";
			}
		}
		return city[0];
	}

	/**
	 * Result holder for uploadLocation. city is always assigned before return, while latitude and
	 * longitude stay null except on the network path with a fix.
	 */
	public static class UploadLoaction {
		public String city;
		public String longitude;
		public String latitude;
	}

	public static UploadLoaction uploadLocation(Context context) {
		// 通过定位获取坐标
		Context baseContext = context;
		final String[] city = { "" };
		final UploadLoaction uploadLoaction = new UploadLoaction();
		// 调用Android系统的服务，
		LocationManager locationManager = (LocationManager) baseContext
				.getSystemService(baseContext.LOCATION_SERVICE);
		// 网络定位可用时使用网络定位，否则使用GPS
		if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			if (ActivityCompat.checkSelfPermission(context,
					Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
					ActivityCompat.checkSelfPermission(context,
							Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
				Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				if (location != null) {
					 city[0] = LocationUtils.updateWithNewLocation(context, location);
					// Coordinates become strings with default double formatting, so 31.2 becomes
					// "31.2".
					uploadLoaction.latitude = location.getLatitude() +"";
					uploadLoaction.longitude =  location.getLongitude()+"";
				} else {
					ToastUtils.showToast(context, "定位失败");
				}
			}
		} else {
			LocationListener locationListener = new LocationListener() {

				// Provider的状态在可用、暂时不可用和无服务三个状态直接切换，
				@Override
				public void onStatusChanged(String provider, int status,
											Bundle extras) {

				}

				@Override
				public void onProviderEnabled(String provider) {

				}

				@Override
				public void onProviderDisabled(String provider) {

				}

				@Override
				public void onLocationChanged(Location location) {
					if (location != null) {
						city[0] = LocationUtils.updateWithNewLocation(context,
								location);
					} else {
						city[0] = "未知";
					}
					locationManager.removeUpdates(this);
				}
			};
			if (ActivityCompat.checkSelfPermission(context,
					Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				// Returns early with an empty city and no coordinates.
				uploadLoaction.city = city[0];
				return uploadLoaction;
			}
			locationManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER, 24 * 60 * 60 * 1000, 50,
					locationListener);
			Location location = locationManager
					.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location != null) {
				city[0] = LocationUtils
						.updateWithNewLocation(context, location);
			} else {
				city[0] = "未知";
			}
		}
		// On the GPS path only city is filled, from the cached fix or the fallback text.
		uploadLoaction.city = city[0];
		return uploadLoaction;
	}
}
