/*
 * Immutable latitude and longitude pair, fixed at construction and Serializable.
 */
package com.vm.location;

import java.io.Serializable;

public class GeoLocation implements Serializable {
    private static final long serialVersionUID = 1L;

    private final double latitude;
    private final double longitude;

    public GeoLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
