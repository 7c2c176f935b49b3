/*
 * Obtains one device location from the Google Play fused location client and caches it as a
 * GeoLocation. get starts updates when nothing is cached or a refresh is forced. The callback
 * stores the first result, passes it to notifyLocationAvailable and stops updates at once, so each
 * request yields a single fix. mRequestingLocationUpdates stops a second request from starting and
 * lets stopRequestingLocation and onDestroy remove updates only while they are active.
 */
package com.vm.android.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.vm.common.Log;
import com.vm.location.BaseLocationProvider;
import com.vm.location.GeoLocation;

public class FusedLocationProvider extends BaseLocationProvider {
	private FusedLocationProviderClient mFusedLocationClient;
	private LocationRequest mLocationRequest;
	private LocationCallback mLocationCallback;
	
	private boolean mRequestingLocationUpdates = false;
	private GeoLocation mLocation;
	
	public FusedLocationProvider(Context context) {
		mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
		createLocationRequest();
		createLocationCallback();
	}
	
	private void createLocationRequest() {
		mLocationRequest = new LocationRequest();

		// Asks for updates about every 3000 ms but accepts them as often as every 1000 ms;
		// low-power priority favours cheaper, coarser sources.
		mLocationRequest.setInterval(3000);
		mLocationRequest.setFastestInterval(1000);
		mLocationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
	}

	private void createLocationCallback() {
		mLocationCallback = new LocationCallback() {
		    @Override
		    public void onLocationResult(LocationResult locationResult) {
		        super.onLocationResult(locationResult);
				mLocation = toGeoLocation(locationResult.getLastLocation());
				notifyLocationAvailable(mLocation);
				// Removing updates after the first result makes each request one-shot; a fresher
				// fix needs another get(true).
				stopRequestingLocation();
		    }
		};
	}

	@SuppressWarnings({"MissingPermission"})
	private void startLocationUpdates() {
		// check permissions
		if (ActivityCompat.checkSelfPermission(mFusedLocationClient.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) !=
				PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mFusedLocationClient.getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			// No location permission
			Log.i("LocationProvider", "No location permission");
			return;
		}

		// Either fine or coarse permission is enough to get here; with neither, the flag stays
		// false, so a later get tries again.
		Log.i("LocationProvider", "Start requesting location");
		mRequestingLocationUpdates = true;
		// Results arrive on the main looper, so mLocation is written on the main thread.
		mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.getMainLooper());
	}

	@Override
	public void stopRequestingLocation() {
		if (mRequestingLocationUpdates) {
			Log.i("LocationProvider", "Stop requesting location");
			mFusedLocationClient.removeLocationUpdates(mLocationCallback);
			mRequestingLocationUpdates = false;
		}
	}

	@Override
	public GeoLocation get(boolean forceUpdate) {
		// Returns the cached value at once, which is null until the first result arrives; the new
		// location comes later through notifyLocationAvailable, and a request already running is
		// not restarted.
		if ((mLocation == null || forceUpdate) && !mRequestingLocationUpdates) {
			startLocationUpdates();
		}

		return mLocation;
	}
	
	@Override
	public boolean isLocationAvailable() {
		return mLocation != null;
	}
	
	private GeoLocation toGeoLocation(Location location) {
		return new GeoLocation(location.getLatitude(), location.getLongitude());
	}

	@Override
	public void onDestroy() {
		stopRequestingLocation();
		super.onDestroy();
	}
}
