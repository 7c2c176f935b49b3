/*
 * Holds two weather preferences, whether weather is shown and the temperature scale, in the JSON
 * holder of Settings. onValuesHolderAssigned copies them into fields once, setters change only the
 * fields, and refreshJson writes them back when the settings are serialised.
 */
package com.vm.libgdx.weather.settings;

import com.vm.json.JsonValuesHolderFactory;
import com.vm.settings.Settings;
import com.vm.weather.model.TemperatureScale;

public class WeatherSettings extends Settings {
    private static final String SHOW_WEATHER = "showWeather";
    private static final String TEMPERATURE_SCALE = "temperatureScale";

    private boolean showWeather;
    private TemperatureScale temperatureScale;

    public WeatherSettings(JsonValuesHolderFactory jsonFactory) {
        super(jsonFactory);
    }

    public WeatherSettings(JsonValuesHolderFactory jsonFactory, String json) {
        super(jsonFactory, json);
    }

    @Override
    protected void onValuesHolderAssigned() {
        super.onValuesHolderAssigned();
        // A missing key means weather is hidden.
        showWeather = getBooleanValue(SHOW_WEATHER, false);
        String scale = getStringValue(TEMPERATURE_SCALE, null);
        // The stored text must be a TemperatureScale constant name; valueOf throws
        // IllegalArgumentException for any other string.
        temperatureScale = scale == null ? null : TemperatureScale.valueOf(scale);
    }

    @Override
    protected void refreshJson() {
        super.refreshJson();
        setBooleanValue(SHOW_WEATHER, showWeather);
        // With no scale chosen the key is not written, and any value already in the holder stays
        // as it was.
        if (temperatureScale != null) {
            setStringValue(TEMPERATURE_SCALE, temperatureScale.name());
        }
    }

    public boolean isShowWeather() {
        return showWeather;
    }

    public void setShowWeather(boolean showWeather) {
        this.showWeather = showWeather;
    }

    /** Null when none is stored. */
    public TemperatureScale getTemperatureScale() {
        return temperatureScale;
    }

    public void setTemperatureScale(TemperatureScale temperatureScale) {
        this.temperatureScale = temperatureScale;
    }
}
