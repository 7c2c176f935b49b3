/*
 * Robolectric tests that start OldClockBlackWallpaper under a shadow live wallpaper service and
 * inspect its libGDX stage: clock hands against the real time in three zones, theme and visibility
 * changes arriving through SharedPreferences, weather from a local WorldWeatherServer, camera
 * movement from simulated gravity events, and what the limited version turns off. start must run
 * before any stage helper, because it creates the service, adds the gravity sensor, grants fine
 * location and fetches the stage; stop tears the service down after each test that started one.
 */
package com.vm.oldclockblack;

import static com.vm.oldclockblack.ShadowAndroidLiveWallpaperService.exit;
import static com.vm.oldclockblack.ShadowAndroidLiveWallpaperService.frame;
import static com.vm.oldclockblack.ShadowAndroidLiveWallpaperService.hold;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.vm.clock.ClocksSettings;
import com.vm.json.JavaJsonValuesHolderFactory;
import com.vm.json.JsonValuesHolderFactory;
import com.vm.libgdx.weather.settings.WeatherSettings;
import com.vm.location.GeoLocation;
import com.vm.oldclock.OldClockAndroid;
import com.vm.oldclock.model.OldClockWidget;
import com.vm.oldclock.settings.OldClockSpeedSettings;
import com.vm.oldclockblack.model.FutureWeatherWidget;
import com.vm.oldclockblack.model.OldClockBlackWeatherWidget;
import com.vm.oldclockoplao.R;
import com.vm.settings.SwitchSetting;
import com.vm.settings.ThemeSettings;
import com.vm.stub.weather.WorldWeatherServer;
import com.vm.task.SchedulerTaskManager;
import com.vm.weather.model.TemperatureScale;
import com.vm.weather.model.WeatherData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidLiveWallpaperService.class)
public class OldClockBlackWallpaperTest {
    private final JsonValuesHolderFactory json = JavaJsonValuesHolderFactory.get();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    /**
     * A gravity sensor for the shadow SensorManager to report; start adds it before the
     * application is created.
     */
    private final Sensor gravity = ShadowSensor.newInstance(Sensor.TYPE_GRAVITY);
    private OldClockBlackWallpaper service;
    private OldClockAndroid listener;
    private OldClockBlackStage stage;
    private ShadowSensorManager sensors;

    /** Outside the full version. */
    public static class LimitedWallpaper extends OldClockBlackWallpaper {
        @Override
        public boolean isFullVersion() {
            return false;
        }
    }

    private void start(Class<? extends OldClockBlackWallpaper> type) throws Exception {
        service = Robolectric.buildService(type).create().get();
        sensors = shadowOf((SensorManager) service.getSystemService(Context.SENSOR_SERVICE));
        // The sensor and the fine location grant are put in place before onCreateApplication, so
        // they already exist when the application starts.
        sensors.addSensor(gravity);
        shadowOf(service.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        service.onCreateApplication();
        hold();
        // The Gdx application listener is the OldClockAndroid whose stage all later checks read.
        listener = (OldClockAndroid) Gdx.app.getApplicationListener();
        stage = (OldClockBlackStage) listener.getStage();
        // Gives the scene a 1080 x 1920 portrait surface before any frame is drawn.
        listener.resize(1080, 1920);
    }

    @After
    public void stop() throws Exception {
        // Only a test that called start has a service to shut down.
        if (service != null) {
            exit();
            service.onDestroy();
        }
    }

    private void put(int keyId, String value) {
        // commit writes synchronously, and the assertions that follow a put expect the scene to
        // have reacted already.
        prefs.edit().putString(RuntimeEnvironment.getApplication().getString(keyId), value).commit();
    }

    /**
     * True when the group has a visible Image drawing the atlas region of that name; the casts
     * assume each Image drawable is a TextureRegionDrawable over an AtlasRegion.
     */
    private static boolean shown(Group group, String region) {
        for (Actor actor : group.getChildren()) {
            if (actor instanceof Image && actor.isVisible() && ((Image) actor).getDrawable() != null && region.equals(
                    ((TextureAtlas.AtlasRegion) ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion()).name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Labels in child order; in the weather widget, index 0 is the temperature, 1 the date, 2 a
     * second temperature, 3 humidity and 4 wind speed, as the weather test asserts.
     */
    private static List<Label> labels(Group group) {
        List<Label> labels = new ArrayList<Label>();
        for (Actor actor : group.getChildren()) {
            if (actor instanceof Label) {
                labels.add((Label) actor);
            }
        }
        return labels;
    }

    private static void assertAngle(float expected, float actual) {
        // Folds the difference into [-180, 180) so whole turns don't count: expected -350 and
        // actual 10 differ by -360, and (0 + 540) % 360 - 180 gives 0; the tolerance is one
        // degree.
        assertEquals(0, ((expected - actual) % 360 + 540) % 360 - 180, 1);
    }

    private Group dust() {
        // The dust group is the stage's last actor, and libGDX Array.peek returns the last item.
        return (Group) stage.getActors().peek();
    }

    @Test
    public void serviceStartsSceneBehindLicenceThatRefuses() throws Exception {
        start(OldClockBlackWallpaper.class);
        // Seven actors exist at first; once pending main-looper work runs, the stage is empty.
        assertEquals(7, stage.getActors().size);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, stage.getActors().size);
    }

    @Test
    public void sceneShowsThreeZonesWithLabelsAndWeatherPendant() throws Exception {
        start(OldClockBlackWallpaper.class);
        frame();
        String[] labels = {"Home", "London", "NY"};
        // The first clock follows the device's default zone.
        String[] zones = {TimeZone.getDefault().getID(), "Europe/London", "America/New_York"};
        for (int i = 0; i < 3; i++) {
            OldClockWidget clock = stage.getClock(i);
            assertEquals(labels[i], clock.getLabelDecor().getText().toString());
            Calendar now = Calendar.getInstance(TimeZone.getTimeZone(zones[i]));
            // Hands turn clockwise as negative rotation: at 3:30 the hours hand sits at -(3 + 0.5)
            // * 30 = -105 and the minutes hand at -(30 + 0) * 6 = -180.
            assertAngle(-(now.get(Calendar.HOUR) + now.get(Calendar.MINUTE) / 60f) * 30, clock.getHoursHand().getRotation());
            assertAngle(-(now.get(Calendar.MINUTE) + now.get(Calendar.SECOND) / 60f) * 6, clock.getMinutesHand().getRotation());
            assertTrue(shown(clock.getParent(), "glass"));
            // Shown clocks have glass and no cover; hidden ones get a cover, as the next test
            // shows.
            assertFalse(shown(clock.getParent(), "cover"));
        }
        assertTrue(stage.getWeatherWidget() instanceof OldClockBlackWeatherWidget);
        assertTrue(stage.getWeatherWidget().isVisible());
        assertTrue(shown(stage.getWeatherWidget().getParent(), "glass"));
        // The default scene draws white labels.
        assertEquals(Color.WHITE, stage.getClock(0).getLabelDecor().getStyle().fontColor);
    }

    @Test
    public void changedPreferencesReachRunningScene() throws Exception {
        start(OldClockBlackWallpaper.class);
        put(R.string.theme_settings_key, new ThemeSettings(json, 1).toStringValue());
        // Edits the stored clocks, or the defaults when none are stored, changing only the first
        // label and the third clock's visibility.
        ClocksSettings clocks = new ClocksSettings(json, prefs.getString(service.getString(R.string.clocks_settings_key), null));
        clocks.getSetting(0).setLabel("Tokyo");
        clocks.getSetting(2).setVisible(false);
        put(R.string.clocks_settings_key, clocks.toStringValue());
        OldClockSpeedSettings speed = new OldClockSpeedSettings(json);
        speed.setSpeed(2);
        put(R.string.speed_settings_key, speed.toStringValue());
        put(R.string.dust_settings_key, new SwitchSetting(json, true).toStringValue());
        put(R.string.swing_settings_key, new SwitchSetting(json, true).toStringValue());
        // Default WeatherSettings hide the weather, so the widget is covered.
        put(R.string.weather_settings_key, new WeatherSettings(json).toStringValue());

        assertEquals("Tokyo", stage.getClock(0).getLabelDecor().getText().toString());
        // Theme 1 turns the labels black.
        assertEquals(Color.BLACK, stage.getClock(0).getLabelDecor().getStyle().fontColor);
        assertEquals(Color.BLACK, labels(stage.getWeatherWidget()).get(0).getStyle().fontColor);
        assertFalse(stage.getClock(2).isVisible());
        assertTrue(shown(stage.getClock(2).getParent(), "cover"));
        assertFalse(stage.getWeatherWidget().isVisible());
        assertTrue(shown(stage.getWeatherWidget().getParent(), "cover"));
        // Swing on gives the second clock's parent running actions.
        assertTrue(stage.getClock(1).getParent().hasActions());
        assertTrue(dust().isVisible());
        Actor mote = dust().getChildren().first();
        // Moving one mote to 0, 0 and acting for 0.5 s at speed 2 must carry it 8 units right.
        mote.setPosition(0, 0);
        stage.act(0.5f);
        assertEquals(8, mote.getX(), 0.01f);
    }

    @Test
    public void weatherOfTheFixReachesWidgetInChosenScale() throws Exception {
        WorldWeatherServer server = new WorldWeatherServer();
        // Port 0 lets the server pick a free port, and wwo.url points the provider's base URL at
        // it.
        System.setProperty("wwo.url", "http://127.0.0.1:" + server.start(0));
        try {
            start(OldClockBlackWallpaper.class);
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setTime(System.currentTimeMillis());
            List<Label> labels = labels(stage.getWeatherWidget());
            // Retrieval runs off the test thread, so fixes, main-looper idles and frames repeat,
            // up to 300 rounds, until the temperature label fills.
            for (int i = 0; i < 300 && labels.get(0).getText().length() == 0; i++) {
                // The fix keeps Location's default coordinates, 0, 0.
                shadowOf((LocationManager) service.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
                shadowOf(Looper.getMainLooper()).idle();
                frame();
            }
            // at 0,0 the stand-in gives 31°C at noon
            assertEquals("88°", labels.get(0).getText().toString());
            assertEquals(new SimpleDateFormat("EEE d MMM", Locale.ENGLISH).format(new Date()), labels.get(1).getText().toString());
            assertTrue(labels.get(2).getText().toString().matches("-?\\d+°"));
            assertTrue(labels.get(3).getText().toString().matches("\\d+%"));
            assertTrue(labels.get(4).getText().toString().matches("\\d+ m/s"));
            float arrow = stage.getWeatherWidget().getChildren().peek().getRotation();
            assertTrue(arrow <= -180 && arrow > -540);

            WeatherSettings celsius = new WeatherSettings(json);
            celsius.setShowWeather(true);
            celsius.setTemperatureScale(TemperatureScale.Celsius);
            put(R.string.weather_settings_key, celsius.toStringValue());
            // Storing Celsius changes the same label to 31° at once.
            assertEquals("31°", labels.get(0).getText().toString());
        } finally {
            // finally stops the server and drops wwo.url so later tests use the normal base URL.
            server.stop();
            System.clearProperty("wwo.url");
        }
    }

    /**
     * Sends a gravity reading tilted by the given degrees in the x-z plane, x = g sin a and z = g
     * cos a; 10° gives about 1.70 and 9.66.
     */
    private void tilt(double degrees) {
        float g = SensorManager.GRAVITY_EARTH;
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(gravity).setValues(new float[] {
                (float) (g * Math.sin(Math.toRadians(degrees))), 0, (float) (g * Math.cos(Math.toRadians(degrees)))}).build());
    }

    private void assertCameraX(float x) throws Exception {
        // A frame is drawn first so the camera reflects the latest events; 0.1 units of slack are
        // allowed.
        frame();
        assertEquals(x, stage.getCamera().position.x, 0.1f);
    }

    @Test
    public void sensorMovesCameraWithParallaxAndOffsetsWithScroll() throws Exception {
        start(OldClockBlackWallpaper.class);
        assertEquals(1, sensors.getListeners().size());
        tilt(0);
        tilt(10);
        // Going from 0° to 10° moves the camera 12 units left of 480.
        assertCameraX(480 - 12);
        tilt(170);
        // the jump from 170° to -170° comes from atan2 wrapping and is dropped
        tilt(-170);
        assertCameraX(480 - 40);
        // With parallax on, a 0.25 scroll offset leaves the camera where the sensor put it.
        listener.offsetChange(0, 0, 0.25f, 0, 0, 0);
        assertCameraX(480 - 40);

        put(com.vm.android.R.string.parallax_setting_key, new SwitchSetting(json, false).toStringValue());
        // Parallax off unregisters the sensor listener and the camera jumps to 270, now driven by
        // the 0.25 scroll offset; scroll off then centres it at 480.
        assertTrue(sensors.getListeners().isEmpty());
        assertCameraX(480 - 210);
        put(com.vm.android.R.string.scroll_setting_key, new SwitchSetting(json, false).toStringValue());
        assertCameraX(480);
    }

    @Test
    public void limitedVersionRunsNoAnimationsWeatherOrParallax() throws Exception {
        // Written before start, so the limited version sees them switched on from the outset.
        put(R.string.dust_settings_key, new SwitchSetting(json, true).toStringValue());
        put(R.string.swing_settings_key, new SwitchSetting(json, true).toStringValue());
        put(com.vm.android.R.string.parallax_setting_key, new SwitchSetting(json, true).toStringValue());
        start(LimitedWallpaper.class);
        assertFalse(dust().isVisible());
        assertFalse(stage.getClock(0).getParent().hasActions());
        assertTrue(sensors.getListeners().isEmpty());
        // No task is registered under the weather provider's job id.
        assertNull(SchedulerTaskManager.get().getFirstTask("world_weather_online", null));
    }

    @Test
    public void futureWidgetShowsItsDayAndBackgroundOnlyWithTheme2() throws Exception {
        start(OldClockBlackWallpaper.class);
        // Index 1 picks the second day of the list: 20°C, shown as 20 * 9 / 5 + 32 = 68°.
        FutureWeatherWidget future = new FutureWeatherWidget(1, stage.getMainAtlas(), stage.getSmoothShader(), stage.getWeatherFont());
        future.setWeather(Arrays.asList(new WeatherData(new Date(), 10, 9, 50, 2, 90, "sunny"),
                new WeatherData(new Date(), 20, 19, 50, 2, 90, "rain")), new GeoLocation(0, 0));
        assertEquals("68°", labels(future).get(0).getText().toString());
        future.setTheme(2);
        // Theme 2 gives the first child a background drawable, and theme 1 clears it.
        assertNotNull(((Image) future.getChildren().first()).getDrawable());
        future.setTheme(1);
        assertNull(((Image) future.getChildren().first()).getDrawable());
    }
}
