/*
 * On/off dialog whose key is set to the scroll_setting_key resource and whose checkbox label is
 * the enable string, whatever the XML attributes say.
 */
package com.vm.android.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.vm.android.wallpaper.R;

public class ScrollSettingsDialog extends SwitchDialog {

	public ScrollSettingsDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		setKey(context.getString(R.string.scroll_setting_key));
	}

	@Override
	protected String getCheckBoxText(AttributeSet attrs) {
		return getContext().getString(R.string.enable);
	}

}
