/*
 * Formats a wind speed given in meters per second for display.
 */
package com.vm.weather.model;

public enum SpeedScale {
    MetersPerSecond;

    /** Such as "5 m/s", rounded. */
    public String getDisplayValue(float metersPerSecond) {
        return Math.round(metersPerSecond) + " m/s";
    }
}
