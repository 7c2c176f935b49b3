/*
 * Starts and stops weather retrieval for a wallpaper. startRetrieveWeather builds the location and
 * weather providers, registers this object as the weather listener and starts the weather provider
 * on the location provider, while stopRetrieveWeather stops both. The retrieving flag turns a
 * repeated start or stop into a no-op. applyPurchasedState reapplies weather settings after each
 * purchase change, and dispose stops retrieval before destroying the location provider.
 */
package com.vm.libgdx.weather;

import com.badlogic.gdx.Gdx;
import com.vm.libgdx.GdxWallpaper;
import com.vm.location.GeoLocation;
import com.vm.location.LocationProvider;
import com.vm.weather.WeatherProvider;
import com.vm.weather.model.WeatherData;

import java.util.List;

/**
 * Wallpaper that retrieves weather while it is purchased and shown; each delivery reaches the
 * stage's weather widget on the render thread.
 */
public abstract class GdxWeatherWallpaper extends GdxWallpaper implements WeatherProvider.Listener {

    private LocationProvider locationProvider;
    private WeatherProvider weatherProvider;
    /**
     * True between a start that got past its checks and the next stop; it keeps the providers from
     * being started or stopped twice.
     */
    private boolean retrieving;

    protected abstract LocationProvider createLocationProvider();

    protected abstract WeatherProvider createWeatherProvider();

    protected abstract boolean isShowWeather();

    protected abstract void applyWeatherSettings();

    protected boolean isWeatherPurchased() {
        return isPurchasedState();
    }

    @Override
    protected void applyPurchasedState() {
        super.applyPurchasedState();
        applyWeatherSettings();
    }

    /** Creates the providers on first use. */
    protected void startRetrieveWeather() {
        // Each guard returns quietly, so a later call made after the purchase or show setting
        // changes is what starts retrieval.
        if (retrieving || !isWeatherPurchased() || !isShowWeather()) {
            return;
        }
        // The pair is kept across stop and restart, so later starts reuse the same providers and
        // listener.
        if (weatherProvider == null) {
            locationProvider = createLocationProvider();
            weatherProvider = createWeatherProvider();
            weatherProvider.setListener(this);
        }
        retrieving = true;
        weatherProvider.start(locationProvider);
    }

    protected void stopRetrieveWeather() {
        if (retrieving) {
            retrieving = false;
            // Reached only after a start, so both providers exist here.
            weatherProvider.stop();
            locationProvider.stopRequestingLocation();
        }
    }

    @Override
    public void onWeatherAvailable(final List<WeatherData> days, final GeoLocation location) {
        // The update runs later on the render thread rather than on the caller's thread.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // With no stage the delivered days are dropped.
                if (getStage() != null) {
                    getStage().getWeatherWidget().setWeather(days, location);
                }
            }
        });
    }

    @Override
    public void dispose() {
        stopRetrieveWeather();
        // Null when retrieval was never started, since the providers are created only there.
        if (locationProvider != null) {
            locationProvider.onDestroy();
        }
        super.dispose();
    }
}
