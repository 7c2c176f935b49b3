/*
 * The test drives WorldWeatherOnlineWeatherProvider with a scheduler that runs tasks on the
 * calling thread, an HTTP provider that returns a given answer or throws, and a fixed location of
 * (1, 2). As a result, fetch gets the whole request and parse done within start(). The test checks
 * that a failure or an error reply delivers nothing, and that a four-day answer gives the dates,
 * values and states in order.
 */
package com.vm.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.vm.libgdx.json.GdxJsonValuesHolderFactory;
import com.vm.location.BaseLocationProvider;
import com.vm.location.GeoLocation;
import com.vm.network.HttpDataProvider;
import com.vm.network.HttpDataProviderFactory;
import com.vm.task.Scheduler;
import com.vm.task.SchedulerTask;
import com.vm.task.SchedulerTaskManager;
import com.vm.weather.model.WeatherData;

import org.junit.Test;

import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.List;

public class WeatherProviderTest {
    /**
     * Reset to null by each fetch, and left null if the listener is never called.
     */
    private List<WeatherData> delivered;
    /**
     * The last address asked for; it is set even when the request then fails.
     */
    private String url;

    /** Runs each task at once; a null answer fails as a refused connection does. */
    private List<WeatherData> fetch(final String answer) {
        delivered = null;
        // schedule runs the task that SchedulerTaskManager holds for the jobId straight away and
        // ignores the interval, so nothing is left pending when start returns.
        WeatherProvider provider = new WorldWeatherOnlineWeatherProvider(true, new Scheduler() {
            public void schedule(String jobId, Serializable params, int intervalSeconds) {
                SchedulerTaskManager.get().getFirstTask(jobId, params).run();
            }
            public void unschedule(String jobId) {
            }
            public void executeOnce(SchedulerTask task) {
                task.run();
            }
            public void stopAllTasks() {
            }
        }, GdxJsonValuesHolderFactory.get(), new HttpDataProviderFactory() {
            public HttpDataProvider create() {
                return new HttpDataProvider() {
                    public String getData(String address) throws IOException {
                        // Recorded before the null check, so a failing request still leaves its
                        // address for inspection.
                        url = address;
                        if (answer == null) {
                            throw new IOException("refused");
                        }
                        return answer;
                    }
                };
            }
        });
        provider.setListener(new WeatherProvider.Listener() {
            public void onWeatherAvailable(List<WeatherData> days, GeoLocation location) {
                delivered = days;
            }
        });
        provider.start(new BaseLocationProvider() {
            public GeoLocation get(boolean forceUpdate) {
                return new GeoLocation(1, 2);
            }
            public boolean isLocationAvailable() {
                return true;
            }
            public void stopRequestingLocation() {
            }
        });
        // Any delivery has already happened inside start, so delivered is final here.
        provider.stop();
        return delivered;
    }

    /**
     * Each day has three hourly entries with tempC 1, 7 and 3; only the middle one carries wind
     * and a weather code.
     */
    private static String day(String date, int code) {
        return "{\"date\":\"" + date + "\",\"hourly\":[{\"tempC\":\"1\"},{\"tempC\":\"7\",\"windspeedKmph\":\"36\","
                + "\"weatherCode\":\"" + code + "\"},{\"tempC\":\"3\"}]}";
    }

    @Test
    public void answerGivesDaysInOrderAndFailureOrErrorGivesNone() throws Exception {
        // A null answer throws IOException, and the second answer is an error reply; neither one
        // reaches the listener.
        assertNull(fetch(null));
        assertNull(fetch("{\"data\":{\"error\":[{\"msg\":\"Unable\"}]}}"));
        List<WeatherData> days = fetch("{\"data\":{\"weather\":[" + day("2026-12-17", 113) + ","
                + day("2026-12-18", 326) + "," + day("2026-12-19", 296) + "," + day("2026-12-20", 248) + "]}}");
        // The location (1, 2) must appear with four decimals, as q=1.0000,2.0000.
        assertTrue(url.contains("?key=") && url.contains("&q=1.0000,2.0000&format=json&num_of_days="));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2026-12-17"), days.get(0).getDate());
        // 7 is both the highest hourly tempC and the middle entry's value.
        assertEquals(7, days.get(0).getTemperature(), 0);
        // 36 km/h divided by 3.6 gives 10 m/s.
        assertEquals(10, days.get(0).getWindSpeed(), 1e-4);
        String[] states = {"sunny", "snow", "rain", "cloudy"};
        // Codes 113, 326, 296 and 248 must give these states in this order, which also checks that
        // the days keep the answer's order.
        for (int i = 0; i < 4; i++) {
            assertEquals(states[i], days.get(i).getWeatherState());
        }
    }
}
