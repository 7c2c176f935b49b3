/*
 * Preference dialog with a single checkbox whose state is stored as a serialized SwitchSetting.
 * The label comes from the checkBoxText XML attribute or an override of getCheckBoxText, and it is
 * applied once the layout is inflated. showSettings parses the stored string into a SwitchSetting
 * and checks the box to match. getSettingsString fills a fresh SwitchSetting from the box and
 * serializes it with toStringValue.
 */
package com.vm.android.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.vm.android.wallpaper.R;
import com.vm.json.JavaJsonValuesHolderFactory;
import com.vm.settings.SwitchSetting;

public class SwitchDialog extends SettingsDialog {
	private String checkBoxText;

	public SwitchDialog(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Runs after the super constructor, so getContext already works inside overrides of
		// getCheckBoxText.
		setCheckBoxText(getCheckBoxText(attrs));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.switch_dialog;
	}

	public void setCheckBoxText(String checkBoxText) {
		this.checkBoxText = checkBoxText;
	}

	protected String getCheckBoxText(AttributeSet attrs) {
		String checkBoxText = null;
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
				R.styleable.SwitchDialog);
		// Leaves null when the attribute is absent, which keeps the layout's own label.
		if (typedArray.hasValue(R.styleable.SwitchDialog_checkBoxText)) {
			checkBoxText = typedArray
					.getString(R.styleable.SwitchDialog_checkBoxText);
		}
		typedArray.recycle();
		return checkBoxText;
	}

	@Override
	protected void onDialogViewCreated() {
		super.onDialogViewCreated();

		if (checkBoxText != null) {
			getCheckBox().setText(checkBoxText);
		}
	}

	protected CheckBox getCheckBox() {
		return (CheckBox) getDialogView().findViewById(R.id.checkBoxSwitch);
	}

	@Override
	protected void showSettings(String settingsStr) {
		showSwitchSetting(new SwitchSetting(JavaJsonValuesHolderFactory.get(),
				settingsStr));
	}

	@Override
	protected String getSettingsString() {
		SwitchSetting setting = new SwitchSetting(
				JavaJsonValuesHolderFactory.get());
		fillSwitchSetting(setting);
		return setting.toStringValue();
	}

	protected final void showSwitchSetting(SwitchSetting setting) {
		getCheckBox().setChecked(setting.isSwitchedOn());
	}

	protected final void fillSwitchSetting(SwitchSetting setting) {
		setting.setSwitchedOn(getCheckBox().isChecked());
	}
}
