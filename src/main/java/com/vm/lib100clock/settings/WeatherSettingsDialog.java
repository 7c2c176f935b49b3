/*
 * Edits the weather settings as a JSON string: showSettings parses the stored string into a
 * WeatherSettings and fills the show-weather checkbox and the temperature scale radio group, and
 * getSettingsString builds a new WeatherSettings from those widgets and serializes it. Checking
 * the box asks the hosting Activity for location permission when none is held. A troubleshoot
 * button opens a help dialog that can jump to the system settings screen. Both widget getters look
 * views up in the dialog view, so the dialog view must exist before any of them run.
 */
package com.vm.lib100clock.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.vm.android.settings.SettingsDialog;
import com.vm.json.JavaJsonValuesHolderFactory;
import com.vm.libgdx.weather.settings.WeatherSettings;
import com.vm.oldclockoplao.R;
import com.vm.weather.model.TemperatureScale;

/**
 * Stores WeatherSettings: whether weather is shown, which asks for location permission, and
 * Celsius or Fahrenheit.
 */
public class WeatherSettingsDialog extends SettingsDialog {

  /**
   * Derived from the class object's identity hash, so the number can differ between process runs;
   * permission results must be matched against this field, not against a fixed number.
   */
  public static int LOCATION_PERMISSION_REQUEST_CODE = WeatherSettingsDialog.class.hashCode();

  public WeatherSettingsDialog(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.weather_settings_dialog;
  }

  @Override protected void onDialogViewCreated() {
    super.onDialogViewCreated();
    // Wired once when the dialog view is created, independent of which settings string is shown
    // later.
    getDialogView().findViewById(R.id.troubleshootButton).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.troubleshoot);
        builder.setMessage(R.string.weather_help);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Opens the root system settings screen rather than a location-specific page.
            getContext().startActivity(new Intent(Settings.ACTION_SETTINGS));
          }
        };
        builder.setPositiveButton(R.string.settings, listener);
        // A null listener makes the Close button only dismiss the dialog.
        builder.setNegativeButton(com.vm.android.R.string.close, null);
        builder.show();
      }
    });
  }

  @Override
  protected void showSettings(String stringValue) {
    // Only read to set the two widgets below; the object is not kept after this method returns.
    final WeatherSettings settings = new WeatherSettings(JavaJsonValuesHolderFactory.get(), stringValue);
    // Attached before setChecked below, so restoring a stored true value can itself fire this
    // listener and raise the permission request while the dialog opens.
    getShowWeatherCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // requestPermissions needs an Activity, so with any other Context checking the box asks
        // for nothing.
        if (isChecked && getContext() instanceof Activity) {
          // Either fine or coarse location counts as granted; only when both are missing is fine
          // location requested.
          if (ActivityCompat.checkSelfPermission(getContext(),
              android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
              ActivityCompat.checkSelfPermission(getContext(),
                  android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) getContext(),
                new String[] { android.Manifest.permission.ACCESS_FINE_LOCATION }, LOCATION_PERMISSION_REQUEST_CODE);
          }
        }
      }
    });

    getShowWeatherCheckBox().setChecked(settings.isShowWeather());

    // Any scale other than Celsius, including a null one, selects Fahrenheit.
    if (TemperatureScale.Celsius.equals(settings.getTemperatureScale())) {
      getTemperatureScaleRadioGroup().check(R.id.radioButtonCelsius);
    } else {
      getTemperatureScaleRadioGroup().check(R.id.radioButtonFahrenheit);
    }
  }

  @Override
  protected String getSettingsString() {
    // Built fresh from the widgets, so only show-weather and temperature scale are written into
    // the returned string.
    WeatherSettings settings = new WeatherSettings(JavaJsonValuesHolderFactory.get());
    settings.setShowWeather(getShowWeatherCheckBox().isChecked());
    // With no button checked the group returns -1, which falls to Fahrenheit.
    if (getTemperatureScaleRadioGroup().getCheckedRadioButtonId() == R.id.radioButtonCelsius) {
      settings.setTemperatureScale(TemperatureScale.Celsius);
    } else {
      settings.setTemperatureScale(TemperatureScale.Fahrenheit);
    }
    return settings.toStringValue();
  }

  protected CheckBox getShowWeatherCheckBox() {
    return (CheckBox) getDialogView().findViewById(R.id.checkBoxShowWeather);
  }

  private RadioGroup getTemperatureScaleRadioGroup() {
    return (RadioGroup) getDialogView().findViewById(R.id.radioGroupTemperatureScale);
  }

}
