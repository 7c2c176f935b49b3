/*
 * Connects the clock wallpaper to Android shared preferences and the Android wallpaper callbacks.
 * The constructor resolves one preference key per setting from resources, writes defaults for any
 * missing key, registers itself as a listener and then loads every setting once. Each later
 * preference change rebuilds only the matching settings object and passes it to the inherited
 * setter, which applies it if a stage exists. It also supplies the location and weather providers,
 * drives the weather scheduler from resume and dispose, and switches parallax between sensor input
 * and the home-screen offset.
 */
package com.vm.oldclock;

import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.badlogic.gdx.backends.android.AndroidWallpaperListener;
import com.vm.android.location.FusedLocationProvider;
import com.vm.clock.ClocksSettings;
import com.vm.libgdx.json.GdxJsonValuesHolderFactory;
import com.vm.libgdx.task.OnResumeScheduler;
import com.vm.libgdx.weather.settings.WeatherSettings;
import com.vm.location.LocationProvider;
import com.vm.network.JavaHttpDataProviderFactory;
import com.vm.oldclock.settings.OldClockSpeedSettings;
import com.vm.oldclockoplao.R;
import com.vm.settings.ParallaxSettings;
import com.vm.settings.SwitchSetting;
import com.vm.settings.ThemeSettings;
import com.vm.weather.WeatherProvider;
import com.vm.weather.WorldWeatherOnlineWeatherProvider;

public class OldClockAndroid extends OldClock implements
    AndroidWallpaperListener, SharedPreferences.OnSharedPreferenceChangeListener {

  /**
   * Created lazily by createWeatherProvider; resumed in resume and stopped in dispose, both of
   * which skip it while it is null.
   */
  private OnResumeScheduler scheduler;
  private OldClockWallpaper wallpaper;
  private Handler handler;

  private final String SETTINGS_KEY_THEME;
  private final String SETTINGS_KEY_CLOCKS;
  private final String SETTINGS_KEY_SPEED;
  private final String SETTINGS_KEY_WEATHER;
  private final String SETTINGS_KEY_DUST;
  private final String SETTINGS_KEY_SWING;
  private final String SETTINGS_KEY_SCROLL;
  private final String SETTINGS_KEY_PARALLAX;

  public OldClockAndroid(OldClockWallpaper wallpaper, Handler handler) {
    this.wallpaper = wallpaper;
    this.handler = handler;

    SETTINGS_KEY_THEME = wallpaper.getString(R.string.theme_settings_key);
    SETTINGS_KEY_CLOCKS = wallpaper.getString(R.string.clocks_settings_key);
    SETTINGS_KEY_SPEED = wallpaper.getString(R.string.speed_settings_key);
    SETTINGS_KEY_WEATHER = wallpaper.getString(R.string.weather_settings_key);
    SETTINGS_KEY_DUST = wallpaper.getString(R.string.dust_settings_key);
    SETTINGS_KEY_SWING = wallpaper.getString(R.string.swing_settings_key);
    // The scroll and parallax keys come from the shared library's resources, not this app's.
    SETTINGS_KEY_SCROLL = wallpaper.getString(com.vm.android.R.string.scroll_setting_key);
    SETTINGS_KEY_PARALLAX = wallpaper.getString(com.vm.android.R.string.parallax_setting_key);

    // Defaults must be written before the full load so that each read below finds a value; the
    // trailing null-key call loads all eight settings at once.
    SharedPreferences prefs = getPreferences();
    initDefaultPreferences(prefs);
    prefs.registerOnSharedPreferenceChangeListener(this);
    onSharedPreferenceChanged(prefs, null);
  }

  @Override
  protected LocationProvider createLocationProvider() {
    return new FusedLocationProvider(wallpaper);
  }

  @Override
  protected WeatherProvider createWeatherProvider() {
    // Reused if already present, so repeated calls share one scheduler.
    if (scheduler == null) {
      scheduler = new OnResumeScheduler();
    }
    return new WorldWeatherOnlineWeatherProvider(true, scheduler, GdxJsonValuesHolderFactory.get(),
        JavaHttpDataProviderFactory.get());
  }

  @Override
  public void dispose() {
    // The listener is removed first so no preference change is handled while the wallpaper is torn
    // down.
    getPreferences().unregisterOnSharedPreferenceChangeListener(this);
    if (scheduler != null) {
      scheduler.stopAllTasks();
    }
    super.dispose();
  }

  @Override
  public void resume() {
    super.resume();
    if (scheduler != null) {
      scheduler.onResume();
    }
  }

  @Override
  public void offsetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset,
      int yPixelOffset) {
    // Only the horizontal offset is forwarded; the other five values are ignored.
    setXOffset(xOffset);
  }

  @Override
  public void previewStateChange(boolean isPreview) {
  }

  @Override
  public void iconDropped(int x, int y) {
  }

  private SharedPreferences getPreferences() {
    return PreferenceManager.getDefaultSharedPreferences(wallpaper);
  }

  protected void initDefaultPreferences(SharedPreferences prefs) {
    // Only absent keys are written, so user choices are never overwritten; each commit writes
    // synchronously.
    if (!prefs.contains(SETTINGS_KEY_THEME)) {
      prefs.edit().putString(SETTINGS_KEY_THEME, new ThemeSettings(getJsonFactory(), wallpaper.getDefaultTheme())
          .toStringValue()).commit();
    }
    if (!prefs.contains(SETTINGS_KEY_CLOCKS)) {
      // The OldClock getters build their lazy defaults here, such as the Home, London and NY
      // clocks, and also keep them in fields until the constructor's full load replaces them.
      prefs.edit().putString(SETTINGS_KEY_CLOCKS, getClocksSettings().toStringValue()).commit();
    }
    if (!prefs.contains(SETTINGS_KEY_SPEED)) {
      prefs.edit().putString(SETTINGS_KEY_SPEED, getSpeedSettings().toStringValue()).commit();
    }
    if (!prefs.contains(SETTINGS_KEY_WEATHER)) {
      prefs.edit().putString(SETTINGS_KEY_WEATHER, getWeatherSettings().toStringValue()).commit();
    }
    if (!prefs.contains(SETTINGS_KEY_DUST)) {
      prefs.edit().putString(SETTINGS_KEY_DUST, getDustSettings().toStringValue()).commit();
    }
    if (!prefs.contains(SETTINGS_KEY_SWING)) {
      prefs.edit().putString(SETTINGS_KEY_SWING, getSwingSettings().toStringValue()).commit();
    }
    if (!prefs.contains(SETTINGS_KEY_SCROLL)) {
      prefs.edit().putString(SETTINGS_KEY_SCROLL, new SwitchSetting(getJsonFactory(), true).toStringValue()).commit();
    }
    if (!prefs.contains(SETTINGS_KEY_PARALLAX)) {
      // Parallax defaults to on only in the full version.
      prefs.edit().putString(SETTINGS_KEY_PARALLAX, new ParallaxSettings(getJsonFactory(), wallpaper.isFullVersion()).toStringValue()).commit();
    }
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String preference) {
    // A null key means reload everything, as the constructor does; otherwise only the setting
    // whose key matches is rebuilt.
    if (preference == null || SETTINGS_KEY_THEME.equals(preference)) {
      setThemeSettings(new ThemeSettings(getJsonFactory(), sharedPreferences.getString(SETTINGS_KEY_THEME, null)));
    }
    if (preference == null || SETTINGS_KEY_CLOCKS.equals(preference)) {
      setClocksSettings(new ClocksSettings(getJsonFactory(), sharedPreferences.getString(SETTINGS_KEY_CLOCKS, null)));
    }
    if (preference == null || SETTINGS_KEY_SPEED.equals(preference)) {
      setSpeedSettings(new OldClockSpeedSettings(getJsonFactory(), sharedPreferences.getString(SETTINGS_KEY_SPEED, null)));
    }
    if (preference == null || SETTINGS_KEY_WEATHER.equals(preference)) {
      setWeatherSettings(new WeatherSettings(getJsonFactory(), sharedPreferences.getString(SETTINGS_KEY_WEATHER, null)));
    }
    if (preference == null || SETTINGS_KEY_DUST.equals(preference)) {
      setDustSettings(new SwitchSetting(getJsonFactory(), sharedPreferences.getString(SETTINGS_KEY_DUST, null)));
    }
    if (preference == null || SETTINGS_KEY_SWING.equals(preference)) {
      setSwingSettings(new SwitchSetting(getJsonFactory(), sharedPreferences.getString(SETTINGS_KEY_SWING, null)));
    }
    if (preference == null || SETTINGS_KEY_SCROLL.equals(preference)) {
      setScrollSettings(new SwitchSetting(getJsonFactory(), sharedPreferences.getString(SETTINGS_KEY_SCROLL, null)));
    }
    if (preference == null || SETTINGS_KEY_PARALLAX.equals(preference)) {
      // Outside the full version the stored value is ignored and parallax is forced off.
      setParallaxSettings(wallpaper.isFullVersion() ?
          new ParallaxSettings(getJsonFactory(), sharedPreferences.getString(SETTINGS_KEY_PARALLAX, null)):
          new ParallaxSettings(getJsonFactory(), false));
    }
  }

  public void onNotLicensed() {
    // The stage may not exist yet, so clearing is skipped in that case.
    if (getStage() != null) {
      getStage().clear();
    }
  }

  @Override
  public void applyParallaxSettings() {
    super.applyParallaxSettings();
    ParallaxSettings parallaxSettings = getParallaxSettings();
    // With parallax on and the sensor chosen, the sensor drives the camera and offset-driven
    // parallax is off; in every other case, including parallax switched off, the sensor stops and
    // offset-driven parallax is turned back on.
    if (parallaxSettings.isSwitchedOn() && parallaxSettings.isUseSensor()) {
      wallpaper.startListeningSensor();
      getCameraController().setParallaxOnOffsetChange(false);
    } else {
      wallpaper.stopListeningSensor();
      getCameraController().setParallaxOnOffsetChange(true);
    }
  }

}
