/*
 * Static helpers for time zones and demo clock layouts. Lookups scan
 * TimeZoneUtil.getTimeZoneInfos() in list order. The create methods write a zone and a label into
 * fixed slots of a ClocksSettings and return the same object, so calls can be chained.
 */
package com.vm.clock;

import java.util.List;
import java.util.TimeZone;

public class ClockUtil {

    /**
     * Prints two lines to standard output for each zone: its id, then its toString.
     */
    public static void printTimeZones() {

        List<TimeZoneInfo> timeZones = TimeZoneUtil.getTimeZoneInfos();
        for (TimeZoneInfo info : timeZones) {
            System.out.println(info.getTimeZone().getID());
            System.out.println(info.toString());
        }
    }

    /**
     * Matching is an exact string compare on the offset. The first match in list order wins, and
     * null means nothing matched.
     */
    public static TimeZoneInfo getTimeZoneInfo(String gmtOffset) {
        List<TimeZoneInfo> timeZones = TimeZoneUtil.getTimeZoneInfos();
        for (TimeZoneInfo info : timeZones) {
            if (info.getGmtOffset().equals(gmtOffset)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Writes slots 0, 1 and 2 in that order, overwriting whatever they held.
     */
    public static ClocksSettings createDemoSettings(ClocksSettings settings) {
        createFirstSetting(settings);
        createSecondSetting(settings);
        createThirdSetting(settings);
        return settings;
    }

    public static ClocksSettings createFirstSetting(ClocksSettings settings) {

        ClockSettings clock1Settings = settings.getSetting(0);
        // TimeZone.getTimeZone falls back to GMT for an id it does not know, so a misspelt id
        // gives a GMT clock instead of an error.
        clock1Settings.setTimeZoneInfo(new TimeZoneInfo(TimeZone
                .getTimeZone("WET"), "", ""));
        clock1Settings.setLabel("London");

        return settings;
    }

    public static ClocksSettings createSecondSetting(ClocksSettings settings) {
        ClockSettings clock2Settings = settings.getSetting(1);
        clock2Settings.setTimeZoneInfo(new TimeZoneInfo(TimeZone
                .getTimeZone("US/Indiana-Starke"), "", ""));
        clock2Settings.setLabel("Austin");

        return settings;
    }

    public static ClocksSettings createThirdSetting(ClocksSettings settings) {
        ClockSettings clock3Settings = settings.getSetting(2);
        clock3Settings.setTimeZoneInfo(new TimeZoneInfo(TimeZone
                .getTimeZone("US/Michigan"), "", ""));
        clock3Settings.setLabel("Boston");

        return settings;
    }

    public static ClocksSettings createHomeSetting(ClocksSettings settings) {
        ClockSettings clock1Settings = settings.getSetting(0);
        clock1Settings.setTimeZoneInfo(new TimeZoneInfo(TimeZone
                .getTimeZone("Indian/Mayotte"), "", ""));
        clock1Settings.setLabel("Home");
        return settings;
    }

    /**
     * Slot 0 gets the home zone in place of the first demo zone, and slot 1 gets the second demo
     * zone; slot 2 is left as it was.
     */
    public static ClocksSettings createTwoSettings(ClocksSettings settings) {
        createHomeSetting(settings);
        createSecondSetting(settings);
        return settings;
    }
}
