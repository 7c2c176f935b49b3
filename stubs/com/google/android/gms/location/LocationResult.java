// Stands in for Google Play services' fused location client (play-services-location), which
// needs the Google Play services app that is not here; fixes come from android.location.LocationManager.
package com.google.android.gms.location;

import android.location.Location;

public class LocationResult {
    private final Location location;

    LocationResult(Location location) {
        this.location = location;
    }

    public Location getLastLocation() {
        return location;
    }
}
