/*
 * Stores one float, speed, under the key speed; it is read when the holder is assigned and written
 * back by refreshJson.
 */
package com.vm.oldclock.settings;

import com.vm.json.JsonValuesHolderFactory;
import com.vm.settings.Settings;

/**
 * The dust speed, a factor around 1.
 */
public class OldClockSpeedSettings extends Settings {
    private static final String SPEED = "speed";
    /**
     * Used when no speed is stored; OldClockStage multiplies its dust time step by the speed, so 1
     * leaves the motion unchanged.
     */
    private static final float DEFAULT_SPEED = 1f;

    private float speed;

    public OldClockSpeedSettings(JsonValuesHolderFactory jsonFactory) {
        super(jsonFactory);
    }

    public OldClockSpeedSettings(JsonValuesHolderFactory jsonFactory, String json) {
        super(jsonFactory, json);
    }

    @Override
    protected void onValuesHolderAssigned() {
        super.onValuesHolderAssigned();
        speed = getFloatValue(SPEED, DEFAULT_SPEED);
    }

    @Override
    protected void refreshJson() {
        super.refreshJson();
        setFloatValue(SPEED, speed);
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }
}
