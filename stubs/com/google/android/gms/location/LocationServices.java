// Stands in for Google Play services' fused location client (play-services-location), which
// needs the Google Play services app that is not here; fixes come from android.location.LocationManager.
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
