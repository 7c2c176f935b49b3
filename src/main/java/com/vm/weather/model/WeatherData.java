/*
 * Holds one day's weather as built by WorldWeatherOnlineWeatherProvider.parseDay; every field is
 * final, set once in the constructor and only read through getters. getDate returns the very Date
 * passed in, so a caller that changes it changes this object too.
 */
package com.vm.weather.model;

import java.util.Date;

/**
 * One day's weather: degrees Celsius, meters per second, wind direction in degrees, and a state
 * for the icon: "sunny", "cloudy", "rain" or "snow".
 */
public class WeatherData {
    private final Date date;
    private final float temperature;
    private final float feelsLikeTemperature;
    /**
     * The whole number from the API's humidity field, or 0 when it is missing.
     */
    private final int humidity;
    /**
     * Already in m/s: parseDay divides km/h by 3.6, so 18 km/h is stored as 5.
     */
    private final float windSpeed;
    private final float windDirection;
    private final String weatherState;

    public WeatherData(Date date, float temperature, float feelsLikeTemperature, int humidity,
                       float windSpeed, float windDirection, String weatherState) {
        this.date = date;
        this.temperature = temperature;
        this.feelsLikeTemperature = feelsLikeTemperature;
        this.humidity = humidity;
        this.windSpeed = windSpeed;
        this.windDirection = windDirection;
        this.weatherState = weatherState;
    }

    public Date getDate() {
        return date;
    }

    public float getTemperature() {
        return temperature;
    }

    public float getFeelsLikeTemperature() {
        return feelsLikeTemperature;
    }

    public int getHumidity() {
        return humidity;
    }

    public float getWindSpeed() {
        return windSpeed;
    }

    public float getWindDirection() {
        return windDirection;
    }

    public String getWeatherState() {
        return weatherState;
    }
}
