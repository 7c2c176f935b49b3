/*
 * Pairs a TimeZone with a city and a region for display, labelled by city or id plus its GMT
 * offset.
 */
package com.vm.clock;

import java.util.TimeZone;

public class TimeZoneInfo {
    private final TimeZone timeZone;
    private final String city;
    private final String region;

    public TimeZoneInfo(TimeZone timeZone, String city, String region) {
        this.timeZone = timeZone;
        this.city = city;
        this.region = region;
    }

    public static TimeZoneInfo getDefault() {
        return TimeZoneUtil.getTimeZoneInfo(TimeZone.getDefault().getID());
    }

    public String getId() {
        return timeZone.getID();
    }

    public TimeZone getTimeZone() {
        return timeZone;
    }

    /** Such as "GMT+0:0 DST", "GMT-5:0 DST" or "GMT+5:30": unpadded, DST when the zone uses it. */
    public String getGmtOffset() {
        // Minutes are truncated toward zero: a raw offset of -18000000 ms gives -300, printed as
        // GMT-5:0, and 19800000 gives 330, printed as GMT+5:30.
        int minutes = timeZone.getRawOffset() / 60000;
        String sign = minutes < 0 ? "-" : "+";
        minutes = Math.abs(minutes);
        return "GMT" + sign + minutes / 60 + ":" + minutes % 60
                + (timeZone.useDaylightTime() ? " DST" : "");
    }

    @Override
    public String toString() {
        // With no city, the zone id stands in; the region is added only when it is present.
        String name = city.isEmpty() ? getId() : city + (region.isEmpty() ? "" : ", " + region);
        return name + " (" + getGmtOffset() + ")";
    }
}
