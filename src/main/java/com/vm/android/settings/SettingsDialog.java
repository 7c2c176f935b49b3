/*
 * Base for preferences that edit one serialized string stored under the preference key in the
 * default SharedPreferences. onCreateDialogView inflates the subclass layout and keeps it for the
 * checkbox helpers. onBindDialogView then reads the stored string, null when absent, and hands it
 * to showSettings. On a positive close, getSettingsString is saved under the same key,
 * changeDependentSettings may add more values to that editor, and all of them are committed
 * together.
 */
package com.vm.android.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

public abstract class SettingsDialog extends DialogPreference {
	public static final String NS_ANDROID = "http://schemas.android.com/apk/res/android";

	private View dialogView;

	public SettingsDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);

		// Keeps the dialog heading in step with the preference title.
		setDialogTitle(title);
	}

	protected final View getDialogView() {
		return dialogView;
	}

	@Override
	protected View onCreateDialogView() {
		LayoutInflater layoutInflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// getDialogView is null until this line runs, so the checkbox helpers work only from
		// onDialogViewCreated onward.
		dialogView = layoutInflater.inflate(getLayoutId(), null);

		onDialogViewCreated();

		return dialogView;
	}

	protected void onDialogViewCreated() {
	}

	@Override
	protected final void onBindDialogView(View view) {
		super.onBindDialogView(view);

		showSettings(getPreferences().getString(getKey(), null));
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		if (positiveResult) {
			String settingsStr = getSettingsString();

			SharedPreferences.Editor editor = getPreferences().edit();
			editor.putString(getKey(), settingsStr);

			changeDependentSettings(editor);

			// commit writes synchronously, and dependent values go out in the same write as the
			// main setting.
			editor.commit();
		}

		super.onDialogClosed(positiveResult);
	}

	protected void changeDependentSettings(SharedPreferences.Editor editor) {

	}

	protected String getString(int id) {
		return getContext().getString(id);
	}

	protected SharedPreferences getPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(getContext());
	}

	protected String getSettingsString(int id) {
		return getPreferences().getString(getString(id), null);
	}

	protected void setCheckBoxValue(int id, boolean value) {
		((CompoundButton) getDialogView().findViewById(id)).setChecked(value);
	}

	protected boolean getCheckBoxValue(int id) {
		return ((CompoundButton) getDialogView().findViewById(id)).isChecked();
	}

	protected abstract int getLayoutId();

	protected abstract void showSettings(String settingsStr);

	protected abstract String getSettingsString();
}
