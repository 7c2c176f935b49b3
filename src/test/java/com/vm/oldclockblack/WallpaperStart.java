/*
 * Robolectric starts the launcher activity, the preference activity and the wallpaper service in
 * turn, and prints what each one shows. The service's weather requests go to a local
 * WorldWeatherServer. Its render thread is parked between frames through
 * ShadowAndroidLiveWallpaperService, so the stage is only read while that thread is stopped. A
 * simulated location fix is then fed in, one frame at a time, until the weather pendant's
 * temperature label fills.
 */
package com.vm.oldclockblack;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.vm.android.wallpaper.WallpaperLauncherActivity;
import com.vm.android.wallpaper.WallpaperPreferenceActivity;
import com.vm.libgdx.GdxWallpaper;
import com.vm.libgdx.clock.Clock;
import com.vm.libgdx.weather.WeatherWidget;
import com.vm.stub.weather.WorldWeatherServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: Robolectric hosts the app's three entry points, and each one's output is printed.
 * Run with mvn -q test -Dtest=WallpaperStart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidLiveWallpaperService.class)
public class WallpaperStart {

    @Test
    public void start() throws Exception {
        // setupActivity takes the activity through create, start and resume; the toast and next
        // started activity come from Robolectric's shadows and print as null when there are none.
        WallpaperLauncherActivity launcher = Robolectric.setupActivity(WallpaperLauncherActivity.class);
        System.out.println("Launcher toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("Launcher started: " + shadowOf(launcher).getNextStartedActivity());

        PreferenceScreen screen = Robolectric.setupActivity(WallpaperPreferenceActivity.class).getPreferenceScreen();
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            System.out.println("Setting: " + screen.getPreference(i).getTitle());
        }

        WorldWeatherServer server = new WorldWeatherServer();
        // start(0) binds any free port, and the property is set before the service is built.
        System.setProperty("wwo.url", "http://127.0.0.1:" + server.start(0));
        OldClockBlackWallpaper service = Robolectric.buildService(OldClockBlackWallpaper.class).create().get();
        // The permission is granted before onCreateApplication, so it is already held when the
        // application starts.
        shadowOf(service.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        service.onCreateApplication();
        // hold() posts to Gdx.app, so it needs the HeadlessApplication that the shadow's
        // initialize creates. frame() then lets one whole frame run, so the stage is set up before
        // it is read below.
        ShadowAndroidLiveWallpaperService.hold();
        ShadowAndroidLiveWallpaperService.frame();
        OldClockBlackStage stage = (OldClockBlackStage) ((GdxWallpaper) Gdx.app.getApplicationListener()).getStage();
        System.out.println("Wallpaper stage: " + stage.getClass().getSimpleName() + ", " + stage.getActors().size + " actors");
        for (int i = 0; i < 3; i++) {
            Clock clock = stage.getClock(i);
            // Rotations are negative degrees, at 6 per minute; a rotation of -90 gives 15, and a
            // full -360 gives 60, which % 60 turns into 0.
            int minutes = Math.round(-clock.getMinutesHand().getRotation() / 6) % 60;
            // At 30 degrees per hour, a rotation of -105 (3:30) gives 3.5, which floors to 3; the
            // 0.01 keeps a value a hair under a whole hour from dropping one. An hour of 0 prints
            // as 12.
            int hours = (int) Math.floor(-clock.getHoursHand().getRotation() / 30 + 0.01f) % 12;
            System.out.printf("Pendant %d: %s shows %d:%02d (%s)%n", i, stage.getClock(i).getLabelDecor().getText(),
                    hours == 0 ? 12 : hours, minutes, clock.getTimeZone().getID());
        }

        // Only the latitude is set, so the longitude keeps Location's default of 0.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(51.5);
        fix.setTime(System.currentTimeMillis());
        System.out.println("Location fix: " + fix.getLatitude() + ", " + fix.getLongitude());
        WeatherWidget widget = stage.getWeatherWidget();
        Label temperature = (Label) widget.getChildren().get(2);
        // Each round feeds the fix, idles the main looper so that callbacks posted there run, and
        // renders one frame. The stub LicenseChecker's refusal is posted to that looper too. After
        // 300 rounds with an empty label, the loop ends anyway and the blank text is printed.
        for (int i = 0; i < 300 && temperature.getText().length() == 0; i++) {
            shadowOf((LocationManager) service.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
            shadowOf(Looper.getMainLooper()).idle();
            ShadowAndroidLiveWallpaperService.frame();
        }
        StringBuilder texts = new StringBuilder("Weather pendant:");
        for (Actor actor : widget.getChildren()) {
            if (actor instanceof Label) {
                texts.append(" [").append(((Label) actor).getText()).append(']');
            }
        }
        System.out.println(texts);

        System.out.println("Licence check refused; stage now has " + stage.getActors().size + " actors");
        // exit() releases the parked thread so it can finish, and waits up to 30 s for it; only
        // then are the service and the server shut down.
        ShadowAndroidLiveWallpaperService.exit();
        service.onDestroy();
        server.stop();
    }
}
