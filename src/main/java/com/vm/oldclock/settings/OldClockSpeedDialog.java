/*
 * Speed dialog backed by OldClockSpeedSettings. showSettings parses the stored JSON and sets the
 * speed seek bar, and getSettingsString builds new settings from the seek bar's speed and
 * serialises them.
 */
package com.vm.oldclock.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.vm.android.settings.SpeedDialog;
import com.vm.json.JavaJsonValuesHolderFactory;
import com.vm.oldclockoplao.R;

/**
 * The dust speed, stored as OldClockSpeedSettings under speed_settings_key.
 */
public class OldClockSpeedDialog extends SpeedDialog {

    public OldClockSpeedDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.speed_dialog;
    }

    @Override
    protected void showSettings(String settingsStr) {
        // A missing speed key falls back to 1.
        OldClockSpeedSettings settings = new OldClockSpeedSettings(JavaJsonValuesHolderFactory.get(), settingsStr);
        setSeekBarValue(R.id.seekBarSpeed, settings.getSpeed());
    }

    @Override
    protected String getSettingsString() {
        // Built new rather than from the shown string, so only the speed from the seek bar is set.
        OldClockSpeedSettings settings = new OldClockSpeedSettings(JavaJsonValuesHolderFactory.get());
        settings.setSpeed(getSpeed(R.id.seekBarSpeed));
        return settings.toStringValue();
    }

    @Override
    protected float getSpeedRange(int id) {
        // The same range, 0.5, for every seek bar id.
        return 0.5f;
    }
}
