// Stand-in for play-services-location's fused client (it needs the Play services app); fixes
// come from android.location.LocationManager.
package com.google.android.gms.location;

public class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
