/*
 * A single on/off value stored under switchedOn, off when the key is missing.
 */
package com.vm.settings;

import com.vm.json.JsonValuesHolderFactory;

public class SwitchSetting extends Settings {
    private static final String SWITCHED_ON = "switchedOn";

    private boolean switchedOn;

    public SwitchSetting(JsonValuesHolderFactory jsonFactory) {
        super(jsonFactory);
    }

    public SwitchSetting(JsonValuesHolderFactory jsonFactory, boolean switchedOn) {
        super(jsonFactory);
        // Assigned after the base constructor has read the holder, so it replaces the value read
        // there; it reaches the JSON only on the next toStringValue.
        this.switchedOn = switchedOn;
    }

    public SwitchSetting(JsonValuesHolderFactory jsonFactory, String json) {
        super(jsonFactory, json);
    }

    @Override
    protected void onValuesHolderAssigned() {
        super.onValuesHolderAssigned();
        switchedOn = getBooleanValue(SWITCHED_ON, false);
    }

    @Override
    protected void refreshJson() {
        super.refreshJson();
        setBooleanValue(SWITCHED_ON, switchedOn);
    }

    public boolean isSwitchedOn() {
        return switchedOn;
    }

    public void setSwitchedOn(boolean switchedOn) {
        this.switchedOn = switchedOn;
    }
}
