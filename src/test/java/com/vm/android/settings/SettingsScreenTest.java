/*
 * Robolectric checks of the wallpaper launcher and the settings screen. Each dialog preference is
 * opened by calling its showDialog reflectively, its buttons are clicked, and the result is read
 * back from the default SharedPreferences as the JSON string that the settings classes decode.
 * setUp creates the activity once per test, and that creation counts as the first start in the
 * rate-prompt check.
 */
package com.vm.android.settings;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.vm.android.wallpaper.WallpaperLauncherActivity;
import com.vm.android.wallpaper.WallpaperPreferenceActivity;
import com.vm.json.JavaJsonValuesHolderFactory;
import com.vm.libgdx.weather.settings.WeatherSettings;
import com.vm.oldclock.settings.OldClockSpeedSettings;
import com.vm.oldclockoplao.R;
import com.vm.settings.SwitchSetting;
import com.vm.weather.model.TemperatureScale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    private WallpaperPreferenceActivity activity;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(WallpaperPreferenceActivity.class);
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    /**
     * Calls showDialog reflectively with a null Bundle, as tapping the preference would, and
     * returns the newest AlertDialog, which is the one it built.
     */
    private AlertDialog open(int keyId) {
        ReflectionHelpers.callInstanceMethod(activity.findPreference(activity.getString(keyId)), "showDialog",
                ClassParameter.from(Bundle.class, null));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper finishes any work the click posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String stored(int keyId) {
        // null when nothing was stored under the key.
        return prefs.getString(activity.getString(keyId), null);
    }

    private Intent started() {
        // Each call consumes one started Intent, so calls pair with one click each.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launcherShowsToastAndOpensChooser() {
        WallpaperLauncherActivity launcher = Robolectric.setupActivity(WallpaperLauncherActivity.class);
        // Creating the launcher is enough to show the toast and to request the live wallpaper
        // chooser.
        assertEquals("Please choose Pendant Clocks from the list", ShadowToast.getTextOfLatestToast());
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER,
                shadowOf(launcher).getNextStartedActivity().getAction());
    }

    @Test
    public void screenListsSettingsOpensLinksAndOffersRateAfterFiveStarts() {
        assertEquals(7, activity.getPreferenceScreen().getPreferenceCount());
        assertTrue(activity.findViewById(android.R.id.list).isShown());
        ArrayList<View> buttons = new ArrayList<View>();
        activity.getWindow().getDecorView().findViewsWithText(buttons, "Site", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        // Clicking the first view with Site text starts an activity for the studio's web address.
        assertEquals("http://www.studio.example", started().getDataString());

        // setUp was start 1; four more creations reach start 5, when the rate dialog appears.
        for (int start = 2; start <= 5; start++) {
            activity = Robolectric.setupActivity(WallpaperPreferenceActivity.class);
        }
        // Accepting the rate prompt opens the app's market page.
        press(ShadowAlertDialog.getLatestAlertDialog(), BUTTON_POSITIVE);
        assertEquals("market://details?id=com.vm.oldclockblackoplao", started().getDataString());
        activity = Robolectric.setupActivity(WallpaperPreferenceActivity.class);
        // On the sixth start the latest dialog is not showing, so the prompt is not offered again.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void switchDialogsStoreOnOkAndNothingOnCancel() {
        int[] keys = {R.string.dust_settings_key, R.string.swing_settings_key,
                R.string.parallax_setting_key, R.string.scroll_setting_key};
        // Each switch key is checked twice: Cancel must store nothing, and OK must store a
        // SwitchSetting that reads as switched on.
        for (int key : keys) {
            AlertDialog dialog = open(key);
            ((CheckBox) dialog.findViewById(R.id.checkBoxSwitch)).setChecked(true);
            press(dialog, BUTTON_NEGATIVE);
            assertFalse(prefs.contains(activity.getString(key)));
            // A new dialog is built on each open, so its box must be checked again before OK.
            dialog = open(key);
            ((CheckBox) dialog.findViewById(R.id.checkBoxSwitch)).setChecked(true);
            press(dialog, BUTTON_POSITIVE);
            assertTrue(new SwitchSetting(JavaJsonValuesHolderFactory.get(), stored(key)).isSwitchedOn());
        }
        // The dust dialog's checkbox carries its own label text.
        assertEquals("Show dust", ((TextView) open(R.string.dust_settings_key).findViewById(R.id.checkBoxSwitch)).getText());
    }

    @Test
    public void weatherDialogStoresScaleAsksForLocationAndTroubleshoots() {
        AlertDialog dialog = open(R.string.weather_settings_key);
        RadioGroup scale = (RadioGroup) dialog.findViewById(R.id.radioGroupTemperatureScale);
        // With nothing stored, the dialog starts on Fahrenheit.
        assertEquals(R.id.radioButtonFahrenheit, scale.getCheckedRadioButtonId());
        ((CheckBox) dialog.findViewById(R.id.checkBoxShowWeather)).setChecked(true);
        // Ticking Show weather makes the activity ask for fine location permission.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        scale.check(R.id.radioButtonCelsius);

        // The troubleshoot button opens a second dialog whose OK starts the system Settings
        // screen, while the weather dialog stays usable behind it.
        dialog.findViewById(R.id.troubleshootButton).performClick();
        press(ShadowAlertDialog.getLatestAlertDialog(), BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_SETTINGS, started().getAction());

        // Only OK writes the settings, which then read back with weather shown and Celsius chosen;
        // reopening preselects Celsius.
        press(dialog, BUTTON_POSITIVE);
        WeatherSettings settings = new WeatherSettings(JavaJsonValuesHolderFactory.get(), stored(R.string.weather_settings_key));
        assertTrue(settings.isShowWeather());
        assertEquals(TemperatureScale.Celsius, settings.getTemperatureScale());
        assertEquals(R.id.radioButtonCelsius, ((RadioGroup) open(R.string.weather_settings_key)
                .findViewById(R.id.radioGroupTemperatureScale)).getCheckedRadioButtonId());
    }

    @Test
    public void speedDialogMapsSeekBarBothWays() {
        AlertDialog dialog = open(R.string.speed_settings_key);
        SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.seekBarSpeed);
        // With nothing stored, the bar starts at 50.
        assertEquals(50, seekBar.getProgress());
        seekBar.setProgress(75);
        press(dialog, BUTTON_POSITIVE);
        // Progress 75 is stored as speed 1.25, and reopening turns 1.25 back into 75, so the
        // mapping holds both ways.
        assertEquals(1.25f, new OldClockSpeedSettings(JavaJsonValuesHolderFactory.get(),
                stored(R.string.speed_settings_key)).getSpeed(), 1e-4);
        assertEquals(75, ((SeekBar) open(R.string.speed_settings_key).findViewById(R.id.seekBarSpeed)).getProgress());
    }

    @Test
    public void upgradeDialogShowsFeaturesAndBuyOpensMarket() {
        AlertDialog dialog = open(R.string.upgrade_key);
        assertEquals(activity.getString(R.string.full_version_features),
                ((TextView) dialog.findViewById(R.id.textViewFeatures)).getText().toString());
        // The notes and the price row are hidden in this dialog.
        assertEquals(View.GONE, dialog.findViewById(R.id.textViewNote1).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.textViewNote2).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.priceLayout).getVisibility());
        press(dialog, BUTTON_POSITIVE);
        assertEquals("market://details?id=com.vm.oldclockblackoplao", started().getDataString());
        // Buying only opens the market page; the upgrade key stays unwritten.
        assertFalse(prefs.contains(activity.getString(R.string.upgrade_key)));
    }
}
