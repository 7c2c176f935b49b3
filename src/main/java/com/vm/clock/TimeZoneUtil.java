package com.vm.clock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

public class TimeZoneUtil {
    /** Listed first, so an offset lookup finds these well-known zones before others. */
    private static final String[] FIRST_IDS = {"Europe/London", "America/New_York"};
    private static final String CONTINENT_CITY =
            "(Africa|America|Antarctica|Asia|Atlantic|Australia|Europe|Indian|Pacific)/.+";

    /** Continent/City zones, FIRST_IDS first, then as TimeZone lists them. */
    public static List<TimeZoneInfo> getTimeZoneInfos() {
        Set<String> ids = new LinkedHashSet<String>(Arrays.asList(FIRST_IDS));
        for (String id : TimeZone.getAvailableIDs()) {
            if (id.matches(CONTINENT_CITY)) {
                ids.add(id);
            }
        }
        List<TimeZoneInfo> infos = new ArrayList<TimeZoneInfo>();
        for (String id : ids) {
            infos.add(getTimeZoneInfo(id));
        }
        return infos;
    }

    /** Any id TimeZone knows; an unknown one gives GMT, as TimeZone.getTimeZone does. */
    public static TimeZoneInfo getTimeZoneInfo(String id) {
        int slash = id.lastIndexOf('/');
        return new TimeZoneInfo(TimeZone.getTimeZone(id),
                id.substring(slash + 1).replace('_', ' '), slash < 0 ? "" : id.substring(0, slash));
    }
}
