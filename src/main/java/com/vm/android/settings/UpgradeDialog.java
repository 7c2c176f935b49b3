/*
 * Purchase prompt that shows information instead of editing a value. showSettings ignores the
 * stored string and fills two notes, a features text and a price. Each note and the price row is
 * hidden when its text is null or empty, so by default only the features text shows. The positive
 * button reads the buy string. On a positive close, the hosting context is told to showFullVersion
 * if it implements Listener.
 */
package com.vm.android.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.vm.android.wallpaper.R;
import com.vm.util.StringUtil;

public class UpgradeDialog extends SettingsDialog {
	public UpgradeDialog(Context context, AttributeSet attrs) {
		super(context, attrs);

		setPositiveButtonText();
	}

	protected void setPositiveButtonText() {
		setPositiveButtonText(R.string.buy);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.upgrade_dialog;
	}

	@Override
	protected void showSettings(String settingsStr) {
		setNote(getNote1(), R.id.textViewNote1);
		setNote(getNote2(), R.id.textViewNote2);

		((TextView) getDialogView().findViewById(R.id.textViewFeatures))
				.setText(getFeatures());

		String price = getPrice();
		
		if (!StringUtil.isEmpty(price)) {
			getDialogView().findViewById(R.id.priceLayout).setVisibility(View.VISIBLE);
			((TextView) getDialogView().findViewById(R.id.textViewPrice))
					.setText(price);
		} else {
			getDialogView().findViewById(R.id.priceLayout).setVisibility(View.GONE);
		}
	}

	private void setNote(String noteStr, int id) {
		TextView textView = ((TextView) getDialogView().findViewById(id));
		boolean isVisible = !StringUtil.isEmpty(noteStr);
		textView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		if (isVisible) {
			textView.setText(noteStr);
		}
	}

	protected String getNote1() {
		return null;
	}

	protected String getNote2() {
		return null;
	}

	protected String getFeatures() {
		return getString(R.string.full_version_features);
	}

	protected String getPrice() {
		return null;
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		// super.onDialogClosed is not called, so no settings string is written to preferences.
		if (positiveResult) {
			onPositiveResult();
		}
	}

	protected void onPositiveResult() {
		// Nothing happens when the context is not a Listener.
		if (getContext() instanceof Listener) {
			((Listener) getContext()).showFullVersion();
		}
	}

	public static interface Listener {
		void showFullVersion();
	}

	@Override
	protected String getSettingsString() {
		return null;
	}
}
