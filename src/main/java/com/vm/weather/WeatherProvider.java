package com.vm.weather;

import com.vm.location.GeoLocation;
import com.vm.location.LocationProvider;
import com.vm.weather.model.WeatherData;

import java.util.List;

public interface WeatherProvider {
    interface Listener {
        /** Called on a worker thread; days start with today. */
        void onWeatherAvailable(List<WeatherData> days, GeoLocation location);
    }

    void setListener(Listener listener);

    void start(LocationProvider locationProvider);

    void stop();
}
