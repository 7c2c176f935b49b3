// Stands in for Google Play services' fused location client (play-services-location), which
// needs the Google Play services app that is not here; fixes come from android.location.LocationManager.
package com.google.android.gms.location;

public class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
