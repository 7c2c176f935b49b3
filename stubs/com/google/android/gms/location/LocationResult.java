// Stand-in for play-services-location's fused client (it needs the Play services app); fixes
// come from android.location.LocationManager.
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
