/*
 * Fetches a multi-day forecast for the device's position and hands it to the listener each time
 * the scheduler runs the job, every 3600 seconds. start registers retrieveTask under JOB_ID and
 * then schedules that job. Each run subscribes to the location provider and asks it for a fix, and
 * waitingForLocation lets only the first fix of a run through. That fix goes to
 * scheduler.executeOnce, which fetches the URL, parses one WeatherData per day and calls the
 * listener; any failure is only logged.
 */
package com.vm.weather;

import com.vm.common.Log;
import com.vm.json.JsonValuesHolder;
import com.vm.json.JsonValuesHolderFactory;
import com.vm.location.GeoLocation;
import com.vm.location.LocationProvider;
import com.vm.network.HttpDataProviderFactory;
import com.vm.task.Scheduler;
import com.vm.task.SchedulerTask;
import com.vm.task.SchedulerTaskManager;
import com.vm.weather.model.WeatherData;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Hourly weather from World Weather Online's JSON API (weather.ashx). The system property wwo.url
 * replaces the service's base URL.
 */
public class WorldWeatherOnlineWeatherProvider implements WeatherProvider {
    private static final String TAG = "WeatherProvider";
    private static final String JOB_ID = "world_weather_online";
    private static final int INTERVAL_SECONDS = 3600;
    private static final int DAYS = 5;
    private static final String KEY = "YOUR_WWO_API_KEY";
    // true: the premium (paid) API; false: the free API
    private static final String PREMIUM_URL = "https://api.worldweatheronline.com/premium/v1";
    private static final String FREE_URL = "https://api.worldweatheronline.com/free/v2";
    /**
     * Checked before the rain range in toWeatherState, so these codes give snow even though most
     * are 176 or above.
     */
    private static final List<Integer> SNOW_CODES =
            Arrays.asList(179, 227, 230, 323, 326, 329, 332, 335, 338, 368, 371, 392, 395);

    private final boolean premium;
    private final Scheduler scheduler;
    private final JsonValuesHolderFactory jsonFactory;
    private final HttpDataProviderFactory httpFactory;
    /**
     * Set when a run starts waiting for a fix, and cleared by the first fix taken or by stop, so
     * further fixes in the same wait cannot start a second fetch.
     */
    private final AtomicBoolean waitingForLocation = new AtomicBoolean();
    private volatile Listener listener;
    private volatile LocationProvider locationProvider;

    private final SchedulerTask retrieveTask = new SchedulerTask() {
        @Override
        public void run() {
            retrieve();
        }
    };

    private final LocationProvider.Listener locationListener = new LocationProvider.Listener() {
        @Override
        public void onLocationAvailable(GeoLocation location) {
            onLocation(location);
        }
    };

    public WorldWeatherOnlineWeatherProvider(boolean premium, Scheduler scheduler,
            JsonValuesHolderFactory jsonFactory, HttpDataProviderFactory httpFactory) {
        this.premium = premium;
        this.scheduler = scheduler;
        this.jsonFactory = jsonFactory;
        this.httpFactory = httpFactory;
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void start(LocationProvider locationProvider) {
        this.locationProvider = locationProvider;
        // Registered before schedule, because the scheduler runs the job's first task right away
        // and must find it.
        SchedulerTaskManager.get().register(JOB_ID, retrieveTask);
        scheduler.schedule(JOB_ID, null, INTERVAL_SECONDS);
    }

    @Override
    public void stop() {
        scheduler.unschedule(JOB_ID);
        SchedulerTaskManager.get().unregister(JOB_ID, retrieveTask);
        // Cleared so that a fix arriving after stop is dropped by onLocation.
        waitingForLocation.set(false);
        if (locationProvider != null) {
            locationProvider.removeListener(locationListener);
        }
    }

    private void retrieve() {
        // the listener is added first, so a fix arriving meanwhile is not missed
        waitingForLocation.set(true);
        locationProvider.addListener(locationListener);
        GeoLocation location = locationProvider.get(true);
        if (location != null) {
            onLocation(location);
        }
    }

    private void onLocation(final GeoLocation location) {
        // compareAndSet lets one caller per run pass, whether the fix came back from get or
        // through the listener.
        if (!waitingForLocation.compareAndSet(true, false)) {
            return;
        }
        locationProvider.removeListener(locationListener);
        // The HTTP call runs as a one-off scheduler task, not inside the location callback.
        scheduler.executeOnce(new SchedulerTask() {
            @Override
            public void run() {
                retrieve(location);
            }
        });
    }

    private void retrieve(GeoLocation location) {
        try {
            String body = httpFactory.create().getData(getUrl(location));
            List<WeatherData> days = parse(body);
            // The volatile field is read once, so a setListener(null) between the check and the
            // call cannot cause a NullPointerException.
            Listener l = listener;
            if (l != null) {
                l.onWeatherAvailable(days, location);
            }
        } catch (Exception e) {
            Log.e(TAG, "weather retrieval failed", e);
        }
    }

    private String getUrl(GeoLocation location) {
        String base = System.getProperty("wwo.url", premium ? PREMIUM_URL : FREE_URL);
        // Locale.US keeps a period as the decimal separator; %.4f rounds, so a latitude of
        // 10.123456 is sent as 10.1235.
        return String.format(Locale.US, "%s/weather.ashx?key=%s&q=%.4f,%.4f&format=json&num_of_days=%d",
                base, KEY, location.getLatitude(), location.getLongitude(), DAYS);
    }

    private List<WeatherData> parse(String body) throws IOException, ParseException {
        JsonValuesHolder data = jsonFactory.create(body).getObjectValue("data");
        List<WeatherData> days = new ArrayList<WeatherData>();
        // A body without a data object leaves the list empty and so ends in the IOException below.
        if (data != null) {
            for (JsonValuesHolder day : data.getListValue("weather")) {
                days.add(parseDay(day));
            }
        }
        if (days.isEmpty()) {
            throw new IOException("no weather in " + body);
        }
        return days;
    }

    /** The day's middle hourly entry (noon for 3-hourly data). */
    private WeatherData parseDay(JsonValuesHolder day) throws ParseException {
        List<JsonValuesHolder> hourly = day.getListValue("hourly");
        // size / 2 picks the middle entry, index 4 of 8; an empty hourly list throws, and
        // retrieve(GeoLocation) logs it.
        JsonValuesHolder h = hourly.get(hourly.size() / 2);
        // A fresh SimpleDateFormat per call avoids sharing one between threads; a missing date
        // parses as an empty string and throws. Missing numbers read as 0, and km/h divided by 3.6
        // gives m/s, so 36 km/h becomes 10.
        return new WeatherData(
                new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(day.getStringValue("date", "")),
                h.getFloatValue("tempC", 0), h.getFloatValue("FeelsLikeC", 0),
                h.getIntValue("humidity", 0), h.getFloatValue("windspeedKmph", 0) / 3.6f,
                h.getFloatValue("winddirDegree", 0), toWeatherState(h.getIntValue("weatherCode", 0)));
    }

    /**
     * For example 113 gives sunny, 227 snow, 200 rain, and 248 or 122 cloudy.
     */
    private static String toWeatherState(int code) {
        if (code == 113) {
            return "sunny";
        }
        if (SNOW_CODES.contains(code)) {
            return "snow";
        }
        // 176 and up are precipitation, except the fog codes
        return code >= 176 && code != 248 && code != 260 ? "rain" : "cloudy";
    }
}
