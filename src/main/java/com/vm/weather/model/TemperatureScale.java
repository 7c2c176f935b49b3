package com.vm.weather.model;

public enum TemperatureScale {
    Celsius, Fahrenheit;

    /** Such as "21°", rounded, in this scale. */
    public String getDisplayValue(float celsius) {
        float value = this == Celsius ? celsius : celsius * 9 / 5 + 32;
        return Math.round(value) + "\u00B0";
    }
}
