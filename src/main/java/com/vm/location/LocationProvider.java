package com.vm.location;

public interface LocationProvider {
    interface Listener {
        void onLocationAvailable(GeoLocation location);
    }

    /** The known location, possibly null; starts a request when none is known or forceUpdate. */
    GeoLocation get(boolean forceUpdate);

    boolean isLocationAvailable();

    void stopRequestingLocation();

    void addListener(Listener listener);

    void removeListener(Listener listener);

    void onDestroy();
}
