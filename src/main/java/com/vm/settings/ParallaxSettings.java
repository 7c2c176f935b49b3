/*
 * A parallax switch with a useSensor flag, both read from the JSON holder.
 */
package com.vm.settings;

import com.vm.json.JsonValuesHolderFactory;

public class ParallaxSettings extends SwitchSetting {
    private static final String USE_SENSOR = "useSensor";

    private boolean useSensor;

    public ParallaxSettings(JsonValuesHolderFactory jsonFactory, boolean switchedOn) {
        super(jsonFactory, switchedOn);
    }

    public ParallaxSettings(JsonValuesHolderFactory jsonFactory, String json) {
        super(jsonFactory, json);
    }

    @Override
    protected void onValuesHolderAssigned() {
        super.onValuesHolderAssigned();
        // A missing key means the sensor is used.
        useSensor = getBooleanValue(USE_SENSOR, true);
    }

    public boolean isUseSensor() {
        return useSensor;
    }
}
