/*
 * Robolectric checks of the Android scheduler and location provider. The first test drives
 * AndroidScheduler through the shadow AlarmManager: a fired alarm runs the job's first task on the
 * main looper, a fired alarm with no task left leaves no alarm scheduled, and executeOnce uses
 * another thread. The second test feeds simulated GPS fixes to FusedLocationProvider and counts
 * what reaches its listener before and after the coarse location grant.
 */
package com.vm.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.vm.android.location.FusedLocationProvider;
import com.vm.android.task.AndroidScheduler;
import com.vm.location.GeoLocation;
import com.vm.location.LocationProvider;
import com.vm.task.SchedulerTask;
import com.vm.task.SchedulerTaskManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AndroidServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Records the thread of each run so a test can tell main-looper runs from worker runs; add
     * throws once its 4 slots are full.
     */
    private final BlockingQueue<Thread> runs = new ArrayBlockingQueue<Thread>(4);
    private final SchedulerTask task = new SchedulerTask() {
        @Override
        public void run() {
            runs.add(Thread.currentThread());
        }
    };

    /**
     * Runs every pending main-looper message, so work posted by alarms or location updates
     * finishes before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void schedulerRunsFirstTaskOnAlarmAndStopsWhenNoneIsLeft() throws Exception {
        AndroidScheduler scheduler = new AndroidScheduler(app);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
        SchedulerTaskManager.get().register("job", task);
        scheduler.schedule("job", null, 3600);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // 3600 seconds become a 3,600,000 ms repeat interval.
        assertEquals(3600000L, alarm.getIntervalMs());
        alarm.operation.send();
        idle();
        // The alarm path runs the task on the test's own thread, the one that drives the main
        // looper.
        assertEquals(Thread.currentThread(), runs.poll());
        scheduler.schedule("other", null, 60);
        scheduler.unschedule("other");

        SchedulerTaskManager.get().unregister("job", task);
        alarm.operation.send();
        idle();
        // With the job's task list gone, the alarm runs nothing and no alarm stays scheduled.
        assertTrue(runs.isEmpty());
        assertNull(alarms.getNextScheduledAlarm());

        scheduler.executeOnce(task);
        // Waits up to five seconds, and the run must come from a thread other than the test's.
        assertNotSame(Thread.currentThread(), runs.poll(5, TimeUnit.SECONDS));
        scheduler.stopAllTasks();
    }

    @Test
    public void locationGivesOneFixPerRequestAndNoneWithoutPermission() {
        FusedLocationProvider provider = new FusedLocationProvider(app);
        final List<GeoLocation> fixes = new ArrayList<GeoLocation>();
        provider.addListener(new LocationProvider.Listener() {
            @Override
            public void onLocationAvailable(GeoLocation location) {
                fixes.add(location);
            }
        });
        // Without any location permission there is no fix, and simulated locations never reach the
        // listener.
        assertNull(provider.get(false));
        simulate(10, 20);
        assertTrue(fixes.isEmpty());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        assertNull(provider.get(false));
        simulate(10, 20);
        simulate(30, 40);
        // After the grant, two simulated fixes give one callback, and the provider then reports
        // the first of them (longitude 20), not the later 30, 40.
        assertEquals(1, fixes.size());
        assertEquals(20, provider.get(false).getLongitude(), 0);

        // After get(true), the next simulated fix is delivered as the second callback.
        provider.get(true);
        simulate(30, 40);
        assertEquals(30, fixes.get(1).getLatitude(), 0);
    }

    private void simulate(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(location);
        idle();
    }
}
