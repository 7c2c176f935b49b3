/*
 * Holds one clock's visibility, time zone and label, and converts them to and from a
 * JsonValuesHolder. The defaults are visible, TimeZoneInfo.getDefault() and an empty label.
 * fromJson starts from a fresh instance, so any key missing from the JSON keeps its default.
 */
package com.vm.clock;

import com.vm.json.JsonValuesHolder;
import com.vm.json.JsonValuesHolderFactory;

import java.security.InvalidParameterException;

public class ClockSettings {
    private boolean visible = true;
    private TimeZoneInfo timeZoneInfo = TimeZoneInfo.getDefault();
    private String label="";

    private static final String VISIBLE = "visible";
    private static final String TIME_ZONE = "timeZone";
    private static final String LABEL = "label";

    public TimeZoneInfo getTimeZoneInfo() {
        return timeZoneInfo;
    }

    public ClockSettings setTimeZoneInfo(TimeZoneInfo timeZoneInfo) {
        // A null zone is refused because toJson calls getId on it.
        if (timeZoneInfo == null) {
            throw new InvalidParameterException();
        }
        this.timeZoneInfo = timeZoneInfo;
        return this;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    // labels are cut to at most 15 characters
    public String getLabel() {
        // For example, "San Francisco Bay" (17 characters) comes back as "San Francisco B", while
        // the stored value stays whole. A null label is returned as null.
        return (this.label==null || this.label.length()<=15) ? this.label
                : this.label.substring(0, 15);
    }

    public ClockSettings setLabel(String label) {
        this.label = label;
        return this;
    }

    public void copyFrom(ClockSettings source) {
        setTimeZoneInfo(source.getTimeZoneInfo());
        setVisible(source.isVisible());
        // Reads the field directly so the full label is copied, not the 15-character cut that
        // getLabel returns.
        setLabel(source.label);
    }

    public JsonValuesHolder toJson(JsonValuesHolderFactory jsonFactory) {
        JsonValuesHolder json = jsonFactory.create();

        json.setBooleanValue(VISIBLE, visible);
        json.setStringValue(TIME_ZONE, timeZoneInfo.getId());
        // The whole stored label is written, so the 15-character cut happens only on reading.
        json.setStringValue(LABEL, label);

        return json;

    }

    public static ClockSettings fromJson(JsonValuesHolder json) {
        ClockSettings clockSettings = new ClockSettings();

        clockSettings.setVisible(json.getBooleanValue(VISIBLE,
                clockSettings.visible));

        // If the lookup yields null for the stored id, setTimeZoneInfo throws
        // InvalidParameterException.
        clockSettings.setTimeZoneInfo(TimeZoneUtil.getTimeZoneInfo(json
                .getStringValue(TIME_ZONE, clockSettings.timeZoneInfo.getId())));

        clockSettings.setLabel(json.getStringValue(LABEL,
                clockSettings.getLabel()));

        return clockSettings;

    }
}
