/*
 * Maps speeds from 1 - r to 1 + r, with r taken from getSpeedRange, linearly onto a seek bar
 * running from 0 to its max.
 */
package com.vm.android.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public abstract class SpeedDialog extends SettingsDialog {
	public SpeedDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected void setSeekBarValue(int id, float speed) {
		SeekBar seekBar = (SeekBar) getDialogView().findViewById(id);
		int seekBarValue = seekBar.getMax();
		float speedRange = getSpeedRange(id);
		// Example: with r 0.5, max 100 and speed 1.25, this gives 100 * 0.75 / 1 = 75. The int
		// cast truncates, and getSpeed maps 75 back to 1.25.
		seekBarValue = (int) (seekBarValue * ((speed - (1f - speedRange)) / (2 * speedRange)));
		seekBar.setProgress(seekBarValue);
	}

	protected float getSpeed(int id) {
		SeekBar seekBar = (SeekBar) getDialogView().findViewById(id);
		int seekBarMax = seekBar.getMax();
		float speedRange = getSpeedRange(id);
		float progress = (float) seekBar.getProgress() / seekBarMax;
		return 1f - speedRange + 2 * speedRange * progress;
	}

	protected abstract float getSpeedRange(int id);
}
