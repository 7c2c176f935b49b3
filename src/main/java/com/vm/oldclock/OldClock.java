/*
 * Holds the wallpaper's settings objects and pushes them into the stage. Each setting has a setter
 * that stores the value and applies it at once only if a stage exists, a getter that lazily builds
 * a default, and an apply method that hands it to the stage or the wallpaper base. create()
 * applies most settings after the base class sets up, and the purchase state decides between full
 * and limited animations. The stage comes from an injected creator or a plain OldClockStage.
 */
package com.vm.oldclock;

import com.badlogic.gdx.utils.viewport.Viewport;
import com.vm.clock.ClockUtil;
import com.vm.clock.ClocksSettings;
import com.vm.common.Log;
import com.vm.libgdx.GdxWallpaperStage;
import com.vm.libgdx.weather.GdxWeatherWallpaper;
import com.vm.libgdx.weather.settings.WeatherSettings;
import com.vm.oldclock.settings.OldClockSpeedSettings;
import com.vm.settings.ParallaxSettings;
import com.vm.settings.SwitchSetting;
import com.vm.settings.ThemeSettings;

public abstract class OldClock extends GdxWeatherWallpaper implements OldClockConst {

  private final static String TAG = "OldClock";

  /**
   * Null until createStage runs; every apply method dereferences it, which is why the setters
   * check it first.
   */
  private OldClockStage stage;

  private ThemeSettings themeSettings;
  private ClocksSettings clocksSettings;
  private OldClockSpeedSettings speedSettings;
  private WeatherSettings weatherSettings;
  private SwitchSetting scrollSetting;
  private SwitchSetting dustSettings;
  private SwitchSetting swingSettings;
  private ParallaxSettings parallaxSetting;

  private OldClockStageCreator stageCreator;

  public void setStageCreator(OldClockStageCreator stageCreator) {
    this.stageCreator = stageCreator;
  }

  /**
   * The prototype width and height are both 1920, and getScale returns 0.5; all three go to the
   * base class.
   */
  @Override
  protected float getPrototypeWidth() {
    return 1920.0F;
  }

  @Override
  protected float getPrototypeHeight() {
    return 1920.0F;
  }

  @Override
  protected float getScale() {
    return 0.5F;
  }

  @Override
  protected GdxWallpaperStage createStage(Viewport viewport) {
    // An injected creator takes precedence over the default stage, so setStageCreator must be
    // called before the stage is created to take effect.
    this.stage = stageCreator != null ? stageCreator.create(viewport) : new OldClockStage(viewport);
    return stage;
  }

  @Override
  public void create() {
    // The apply calls below dereference stage, so they rely on createStage having run by the time
    // super.create() returns.
    super.create();
    // Speed and weather settings are not applied here.
    applyClocksSettings();
    applyDustSettings();
    applySwingSettings();
    applyScrollSettings();
    applyParallaxSettings();
  }

  /**
   * The full tier is tied entirely to the weather purchase.
   */
  private boolean isFullPurchased() {
    return isWeatherPurchased();
  }

  @Override
  protected boolean setPurchasedState(boolean purchasedState) {
    // Logging and the change callback run only when the base class reports an actual change.
    boolean changed = super.setPurchasedState(purchasedState);
    if (changed) {
      Log.i(TAG, "purchased state changed: " + purchasedState);
      onPurchasedStateChanged();
    }
    return changed;
  }

  @Override
  protected void applyPurchasedState() {
    // Both branches pass the current speed settings, so the animation tier always starts with the
    // configured speeds.
    if (isFullPurchased()) {
      stage.enableAllAnimations(getSpeedSettings());
    } else {
      stage.enableLimitedAnimations(getSpeedSettings());
    }
    // The stage's animations are set before the base class applies its own purchase handling.
    super.applyPurchasedState();
  }

  @Override protected boolean isShowWeather() {
    return getWeatherSettings().isShowWeather();
  }

  public void setThemeSettings(ThemeSettings themeSettings) {
    this.themeSettings = themeSettings;
    // Both clocks and weather are rendered with the theme, so a theme change reapplies both.
    if (stage != null) {
      applyClocksSettings();
      applyWeatherSettings();
    }
  }

  protected ThemeSettings getThemeSettings() {
    if (themeSettings == null) {
      themeSettings = new ThemeSettings(getJsonFactory(), 2);
    }
    return themeSettings;
  }

  public void setClocksSettings(ClocksSettings clocksSettings) {
    this.clocksSettings = clocksSettings;
    if (stage != null) {
      applyClocksSettings();
    }
  }

  protected ClocksSettings getClocksSettings() {
    if (clocksSettings == null) {
      clocksSettings = new ClocksSettings(getJsonFactory());
      // Default slots 0, 1 and 2 are made visible as Home, London at GMT+0 and NY at GMT-5, the
      // last two with DST.
      clocksSettings.getSetting(0).setLabel("Home").setVisible(true);
      clocksSettings.getSetting(1).setTimeZoneInfo(ClockUtil.getTimeZoneInfo("GMT+0:0 DST")).setLabel("London").setVisible(true);
      clocksSettings.getSetting(2).setTimeZoneInfo(ClockUtil.getTimeZoneInfo("GMT-5:0 DST")).setLabel("NY").setVisible(true);
    }
    return clocksSettings;
  }

  private void applyClocksSettings() {
    stage.setClocksSettings(getClocksSettings(), getThemeSettings().getTheme());
  }

  public void setSpeedSettings(OldClockSpeedSettings speedSettings) {
    this.speedSettings = speedSettings;
    if (stage != null) {
      applySpeedSettings();
    }
  }

  protected OldClockSpeedSettings getSpeedSettings() {
    if (speedSettings == null) {
      speedSettings = new OldClockSpeedSettings(getJsonFactory());
    }
    return speedSettings;
  }

  private void applySpeedSettings() {
    stage.setSpeedSettings(getSpeedSettings());
  }

  public void setWeatherSettings(WeatherSettings weatherSettings) {
    this.weatherSettings = weatherSettings;
    if (stage != null) {
      applyWeatherSettings();
    }
  }

  protected WeatherSettings getWeatherSettings() {
    if (weatherSettings == null) {
      weatherSettings = new WeatherSettings(getJsonFactory());
      // Weather is shown by default.
      weatherSettings.setShowWeather(true);
    }
    return weatherSettings;
  }

  @Override
  protected void applyWeatherSettings() {
    WeatherSettings weatherSettings = getWeatherSettings();
    stage.applyWeatherSettings(weatherSettings, getThemeSettings().getTheme());
    // Retrieval follows the show flag, so hiding weather also stops fetching it.
    if (weatherSettings.isShowWeather()) {
      startRetrieveWeather();
    } else {
      stopRetrieveWeather();
    }
  }

  public void setScrollSettings(SwitchSetting scrollSettings) {
    this.scrollSetting = scrollSettings;
    if (stage != null) {
      applyScrollSettings();
    }
  }

  public void setDustSettings(SwitchSetting dustSettings) {
    this.dustSettings = dustSettings;
    if (stage != null) {
      applyDustSettings();
    }
  }

  public SwitchSetting getDustSettings() {
    if (dustSettings == null) {
      dustSettings = new SwitchSetting(getJsonFactory(), false);
    }
    return dustSettings;
  }

  public void applyDustSettings() {
    stage.setDustEnabled(getDustSettings().isSwitchedOn());
  }

  public void setSwingSettings(SwitchSetting swingSettings) {
    this.swingSettings = swingSettings;
    if (stage != null) {
      applySwingSettings();
    }
  }

  public SwitchSetting getSwingSettings() {
    if (swingSettings == null) {
      swingSettings = new SwitchSetting(getJsonFactory(), false);
    }
    return swingSettings;
  }

  public void applySwingSettings() {
    stage.setSwingEnabled(getSwingSettings().isSwitchedOn());
  }

  /**
   * Unlike the other switches there is no getter; the default is on, and the value goes to the
   * base class's setScroll rather than to the stage.
   */
  private void applyScrollSettings() {
    if (scrollSetting==null) {
      scrollSetting = new SwitchSetting(getJsonFactory(), true);
    }
    setScroll(scrollSetting.isSwitchedOn());
  }

  public void setParallaxSettings(ParallaxSettings parallaxSetting) {
    this.parallaxSetting = parallaxSetting;
    if (stage != null) {
      applyParallaxSettings();
    }
  }

  public ParallaxSettings getParallaxSettings() {
    if (parallaxSetting == null) {
      parallaxSetting = new ParallaxSettings(getJsonFactory(), true);
    }
    return parallaxSetting;
  }

  public void applyParallaxSettings() {
    // Parallax is switched on both the wallpaper base and the stage, keeping the two in step.
    setParallaxEnabled(getParallaxSettings().isSwitchedOn());
    stage.setParallaxEnabled(getParallaxSettings().isSwitchedOn());
  }

}
