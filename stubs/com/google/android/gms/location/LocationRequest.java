// Stand-in for play-services-location's fused client (it needs the Play services app); fixes
// come from android.location.LocationManager.
package com.google.android.gms.location;

/**
 * Only the interval reaches LocationManager; the client always favours the network provider,
 * which suits PRIORITY_LOW_POWER.
 */
public class LocationRequest {
    public static final int PRIORITY_LOW_POWER = 104;

    private long interval;

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }

    long getInterval() {
        return interval;
    }
}
