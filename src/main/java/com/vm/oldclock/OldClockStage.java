/*
 * Builds the old-clock scene in its constructor and drives its motion each frame. Four pendants
 * are made, three holding clock widgets and one the stage's weather widget, each with a flare and
 * glass; decor9 is then added over them and a hidden group of dust motes over everything. Settings
 * calls push time zones, weather visibility and speed into these actors, and every animation
 * switch goes through updateAnimations to recompute dust visibility and swing. act moves the dust
 * by speed-scaled time and shifts the background from the camera position for parallax.
 */
package com.vm.oldclock;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.vm.clock.ClockSettings;
import com.vm.clock.ClocksSettings;
import com.vm.libgdx.GdxWallpaperStage;
import com.vm.libgdx.scene2d.PositionData;
import com.vm.libgdx.weather.WeatherWidget;
import com.vm.libgdx.weather.settings.WeatherSettings;
import com.vm.oldclock.model.OldClockWidget;
import com.vm.oldclock.model.Pendant;
import com.vm.oldclock.settings.OldClockSpeedSettings;

/**
 * Background, three clock pendants and a weather pendant hanging from decor9, and dust. Dust and
 * swing run only with all animations and their switch on.
 */
public class OldClockStage extends GdxWallpaperStage {

  private static final int CLOCKS = 3;
  private static final int DUST_COUNT = 20;

  private final float sceneWidth, sceneHeight;
  private final Image background;
  /**
   * Indexes 0 to 2 hold the clocks and index 3, CLOCKS, the weather pendant.
   */
  private final Pendant[] pendants = new Pendant[CLOCKS + 1];
  private final OldClockWidget[] clocks = new OldClockWidget[CLOCKS];
  private final Group dust = new Group();

  /**
   * swinging records the state last sent to the pendants, so swing or stopSwing is sent only when
   * it changes.
   */
  private boolean allAnimations, dustEnabled, swingEnabled, swinging;
  /**
   * Multiplies the dust time step; 1 until speed settings arrive.
   */
  private float speed = 1;

  public OldClockStage(Viewport viewport) {
    super(viewport);
    // Taken once from the stage, so every layout and wrap check uses the size at construction.
    sceneWidth = getWidth();
    sceneHeight = getHeight();

    background = createImageActor(getMainAtlas(), "background");
    background.setSize(sceneWidth, sceneHeight);
    addActor(background);

    // Left to right: the weather pendant, then the three clocks. Home and NY, pinned above the top,
    // hang higher than their neighbours, so all four fit a portrait view without touching.
    float top = sceneHeight + 1; // a chain ends a scaled unit below its pin
    for (int i = 0; i < CLOCKS; i++) {
      // For i = 0, 1, 2 the x fractions are 0.346, 0.457 and 0.568 of the width, and (i + 1) % 2
      // is 1, 0, 1, so the first and third pins sit 215 above top and the middle one at top.
      PositionData p = new PositionData(sceneWidth * (0.346f + 0.111f * i), top + 215 * ((i + 1) % 2));
      pendants[i] = createPendant(i, "clock", "chain", p, 0.55f);
      // All three clocks share the stage's weather font.
      clocks[i] = createOldClockWidget(getWeatherFont());
      pendants[i].addClock(clocks[i]);
    }
    // Pinned at 0.225 of the width, left of the clocks, at top, and scaled 0.6 against the clocks'
    // 0.55.
    pendants[CLOCKS] = createPendant(CLOCKS, "clock", "chain", new PositionData(sceneWidth * 0.225f, top), 0.6f);
    pendants[CLOCKS].addWeatherWidget(getWeatherWidget());
    // Pendants are added in index order, so the weather pendant draws above the clocks.
    for (Pendant pendant : pendants) {
      pendant.addGlass(getMainAtlas());
      addActor(pendant);
    }

    Actor decor9 = createDecor9();
    // Centred horizontally, flush with the top edge, and added after the pendants so it draws over
    // them.
    decor9.setPosition((sceneWidth - decor9.getWidth()) * 0.5f, sceneHeight - decor9.getHeight());
    addActor(decor9);

    for (int i = 0; i < DUST_COUNT; i++) {
      Image mote = createImageActor(getMainAtlas(), "dust");
      // MathUtils.random(x) returns a value from 0 to x, so each mote starts anywhere in the
      // scene.
      mote.setPosition(MathUtils.random(sceneWidth), MathUtils.random(sceneHeight));
      dust.addActor(mote);
    }
    // Stays hidden until updateAnimations turns dust on.
    dust.setVisible(false);
    addActor(dust);
  }

  protected Actor createDecor9() {
    return createImageActor(getMainAtlas(), "decor9");
  }

  /** Scaled around the top of its chain, with flares; the caller adds its content, then glass. */
  protected Pendant createPendant(int index, String clockTextureName, String chainTextureName,
      PositionData p, float scale) {
    Pendant pendant = new Pendant(getMainAtlas(), clockTextureName, chainTextureName);
    pendant.setScale(scale);
    pendant.addFlare(getMainAtlas());
    pendant.pinTo(p.x, p.y);
    return pendant;
  }

  protected OldClockWidget createOldClockWidget(BitmapFont font) {
    return new OldClockWidget(getMainAtlas(), this, font, getSmoothShader());
  }

  public OldClockWidget getClock(int index) {
    return clocks[index];
  }

  /**
   * clocksSettings must provide settings for indexes 0 to 2; each clock pendant's open state
   * follows its clock's visibility.
   */
  public void setClocksSettings(ClocksSettings clocksSettings, int theme) {
    for (int i = 0; i < CLOCKS; i++) {
      ClockSettings settings = clocksSettings.getSetting(i);
      clocks[i].setClockSettings(settings, theme);
      pendants[i].setOpen(settings.isVisible());
    }
  }

  /**
   * The widget gets the settings first and redraws the current day in the new scale; its
   * visibility and the weather pendant's open state both follow isShowWeather.
   */
  public void applyWeatherSettings(WeatherSettings weatherSettings, int theme) {
    WeatherWidget weatherWidget = getWeatherWidget();
    weatherWidget.setWeatherSettings(weatherSettings);
    weatherWidget.setTheme(theme);
    weatherWidget.setVisible(weatherSettings.isShowWeather());
    pendants[CLOCKS].setOpen(weatherSettings.isShowWeather());
  }

  public void setSpeedSettings(OldClockSpeedSettings speedSettings) {
    speed = speedSettings.getSpeed();
  }

  /**
   * The speed is stored in both modes, but dust moves only while all animations are on.
   */
  public void enableAllAnimations(OldClockSpeedSettings speedSettings) {
    allAnimations = true;
    setSpeedSettings(speedSettings);
    updateAnimations();
  }

  public void enableLimitedAnimations(OldClockSpeedSettings speedSettings) {
    allAnimations = false;
    setSpeedSettings(speedSettings);
    updateAnimations();
  }

  public void setDustEnabled(boolean dustEnabled) {
    this.dustEnabled = dustEnabled;
    updateAnimations();
  }

  public void setSwingEnabled(boolean swingEnabled) {
    this.swingEnabled = swingEnabled;
    updateAnimations();
  }

  /**
   * Dust shows only with all animations and its switch on, and swing likewise needs all animations
   * and its own switch.
   */
  private void updateAnimations() {
    dust.setVisible(allAnimations && dustEnabled);
    boolean swing = allAnimations && swingEnabled;
    // Comparing against swinging means repeated calls in the same state neither restart nor
    // re-stop the pendants.
    if (swing != swinging) {
      swinging = swing;
      for (Pendant pendant : pendants) {
        if (swing) {
          pendant.swing();
        } else {
          pendant.stopSwing();
        }
      }
    }
  }

  @Override
  public void act(float delta) {
    super.act(delta);
    // Speed scales the time step: with speed 1.5 and delta 0.02 a mote moves 0.24 right and 0.45
    // up.
    if (dust.isVisible()) {
      moveDust(delta * speed);
    }
    // With parallax the background moves half as far as the camera, so it looks further away.
    Vector3 camera = getCamera().position;
    float depth = isParallaxEnabled() ? 0.5f : 0;
    // With the camera 100 units right of the scene's centre and parallax on, the background moves
    // 50 right; with depth 0 it stays at the origin.
    background.setPosition((camera.x - sceneWidth * 0.5f) * depth, (camera.y - sceneHeight * 0.5f) * depth);
  }

  /** Motes drift up and right and come back in at the bottom. */
  private void moveDust(float delta) {
    for (Actor mote : dust.getChildren()) {
      // 8 units right and 15 up per unit of scaled time.
      mote.moveBy(8 * delta, 15 * delta);
      // A mote past the top or right edge restarts at a random x just below the bottom, its top
      // edge at y = 0 so it is fully out of view.
      if (mote.getY() > sceneHeight || mote.getX() > sceneWidth) {
        mote.setPosition(MathUtils.random(sceneWidth), -mote.getHeight());
      }
    }
  }

}
