/*
 * Plain JUnit checks of settings serialization, time zone lookup and zone printing. Settings pass
 * through both the java and the libGDX JSON factories, so text written by one must be readable by
 * the other, and a null string must yield defaults.
 */
package com.vm.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.vm.json.JavaJsonValuesHolderFactory;
import com.vm.json.JsonValuesHolderFactory;
import com.vm.libgdx.json.GdxJsonValuesHolderFactory;
import com.vm.libgdx.weather.settings.WeatherSettings;
import com.vm.oldclock.settings.OldClockSpeedSettings;
import com.vm.settings.ParallaxSettings;
import com.vm.settings.SwitchSetting;
import com.vm.settings.ThemeSettings;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.TimeZone;

public class ClockSettingsTest {
    private static final JsonValuesHolderFactory JAVA = JavaJsonValuesHolderFactory.get();
    private static final JsonValuesHolderFactory GDX = GdxJsonValuesHolderFactory.get();

    @Test
    public void clocksRoundTripBetweenFactoriesWithLabelsCutTo15() {
        ClocksSettings settings = ClockUtil.createDemoSettings(new ClocksSettings(JAVA));
        // This label is 16 characters long, one over the limit, so the trailing '!' must be cut on
        // the way back.
        settings.getSetting(1).setLabel("Sixteen letters!");
        settings.getSetting(2).setVisible(false);
        // Round trip: java output is parsed by the libGDX factory, written again, then parsed by
        // the java factory.
        ClocksSettings read = new ClocksSettings(JAVA, new ClocksSettings(GDX, settings.toStringValue()).toStringValue());
        assertEquals("London", read.getSetting(0).getLabel());
        assertEquals("WET", read.getSetting(0).getTimeZoneInfo().getId());
        assertEquals("Sixteen letters", read.getSetting(1).getLabel());
        assertEquals("US/Michigan", read.getSetting(2).getTimeZoneInfo().getId());
        assertFalse(read.getSetting(2).isVisible());
        assertTrue(new ClocksSettings(GDX, null).getSetting(0).isVisible());
    }

    @Test
    public void offsetLookupKeepsLondonAndNewYorkTimeAllYear() {
        TimeZone london = ClockUtil.getTimeZoneInfo("GMT+0:0 DST").getTimeZone();
        TimeZone newYork = ClockUtil.getTimeZoneInfo("GMT-5:0 DST").getTimeZone();
        // Samples one instant a week, 53 in all from day 0 to day 364, counted from a fixed
        // millisecond time; 86400000 ms is one day.
        for (long day = 0; day < 365; day += 7) {
            long time = 1798761600000L + day * 86400000L;
            // Equal offsets at every sample show that the daylight-saving switches fall on the
            // same days as in the named zones.
            assertEquals(TimeZone.getTimeZone("Europe/London").getOffset(time), london.getOffset(time));
            assertEquals(TimeZone.getTimeZone("America/New_York").getOffset(time), newYork.getOffset(time));
        }
        assertEquals("GMT+5:30", new TimeZoneInfo(TimeZone.getTimeZone("Asia/Kolkata"), "", "").getGmtOffset());
        // An offset of 99 hours matches no zone and gives null.
        assertNull(ClockUtil.getTimeZoneInfo("GMT+99:0"));
    }

    @Test
    public void printTimeZonesListsEachZone() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Output goes to a buffer; finally restores System.out even if printing throws.
        System.setOut(new PrintStream(printed));
        try {
            ClockUtil.printTimeZones();
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().startsWith("Europe/London"));
        assertTrue(printed.toString().contains("Asia/Tokyo"));
    }

    @Test
    public void settingsTakeDefaultsFromNullAndKeepStoredValues() {
        // The (String) casts select the string-parsing constructors over value ones such as
        // ThemeSettings(JAVA, 3).
        assertEquals(1, new ThemeSettings(GDX, (String) null).getTheme());
        assertFalse(new SwitchSetting(GDX, (String) null).isSwitchedOn());
        assertTrue(new ParallaxSettings(GDX, (String) null).isUseSensor());
        assertEquals(1f, new OldClockSpeedSettings(GDX, null).getSpeed(), 0);
        WeatherSettings weather = new WeatherSettings(GDX, null);
        assertFalse(weather.isShowWeather());
        assertNull(weather.getTemperatureScale());

        // Theme 3 written by the java factory is read back by the libGDX one.
        assertEquals(3, new ThemeSettings(GDX, new ThemeSettings(JAVA, 3).toStringValue()).getTheme());
    }
}
