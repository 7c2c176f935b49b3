/*
 * Keeps the listener list for location providers and passes each new location to every registered
 * listener in order of registration.
 */
package com.vm.location;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseLocationProvider implements LocationProvider {
    /**
     * Copy-on-write lets notifyLocationAvailable iterate while listeners add or remove themselves,
     * even from inside a callback.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();

    @Override
    public void addListener(Listener listener) {
        // A duplicate add is ignored, so each listener hears each location once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    protected void notifyLocationAvailable(GeoLocation location) {
        for (Listener listener : listeners) {
            listener.onLocationAvailable(location);
        }
    }

    @Override
    public void onDestroy() {
        listeners.clear();
    }
}
