/*
 * Runs recurring jobs through AlarmManager broadcasts that come back to this app. schedule stores
 * each job's params in scheduledParams under its id, registers one AlarmReceiver the first time,
 * and sets a repeating alarm whose PendingIntent carries the id. Each broadcast looks the id up,
 * asks SchedulerTaskManager for a task and runs it, or unschedules the job when none is returned.
 * unschedule removes the params and cancels the alarm, while stopAllTasks only unregisters the
 * receiver; executeOnce runs a task on a new thread instead.
 */
package com.vm.android.task;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.vm.common.Log;
import com.vm.task.Scheduler;
import com.vm.task.SchedulerTask;
import com.vm.task.SchedulerTaskManager;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AndroidScheduler implements Scheduler {

    private static final String SCHEDULER_ACTION = "scheduler_action";
    private static final String JOB_ID = "job_id";
    private static final String TASK_PARAMS = "task_params";

    private class AlarmReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String jobId = intent.getStringExtra(JOB_ID);
            // Ids missing from scheduledParams are ignored, such as a broadcast already queued
            // when unschedule removed the id.
            if (jobId != null && scheduledParams.containsKey(jobId)) {
                Serializable params = scheduledParams.get(jobId);
                // Params come from the map rather than the intent extra, so the values from the
                // latest schedule call are used.
                SchedulerTask task = SchedulerTaskManager.get().getFirstTask(jobId, params);
                if (task != null) {
                    task.run();
                } else {
                    // no task left for this job, so stop the alarm
                    unschedule(jobId);
                }
            }
        }

    }

    private static final String TAG = "Scheduler";

    private Context context;
    private AlarmReceiver alarmReceiver;
    private final Map<String, Serializable> scheduledParams =
            Collections.synchronizedMap(new HashMap<String, Serializable>());

    public AndroidScheduler(Context context) {
        this.context = context;
    }

    private Intent createIntent(String jobId, Serializable params) {
        Intent intent = new Intent(SCHEDULER_ACTION);
        // Restricting the package keeps the broadcast inside this app.
        intent.setPackage(context.getPackageName());
        intent.putExtra(JOB_ID, jobId);
        intent.putExtra(TASK_PARAMS, params);

        return intent;

    }

    @Override
    public void schedule(String jobId, Serializable params, int intervalSeconds) {

        // One receiver serves every job; stopAllTasks sets it back to null, so the next schedule
        // call registers it again.
        if (alarmReceiver == null) {
            alarmReceiver = new AlarmReceiver();
            context.registerReceiver(alarmReceiver, new IntentFilter(SCHEDULER_ACTION));
        }

        scheduledParams.put(jobId, params);

        Intent intent = createIntent(jobId, params);

        // FLAG_CANCEL_CURRENT drops any matching earlier PendingIntent, so the alarm carries the
        // new extras. The job id's hash as request code keeps other jobs' PendingIntents apart.
        PendingIntent recurringRetrieve = PendingIntent.getBroadcast(context,
                jobId.hashCode(), intent, PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The first run fires immediately, and RTC does not wake a sleeping device. The cast comes
        // before the multiply to avoid int overflow: 3,000,000 seconds is 3,000,000,000 ms, past
        // int's 2,147,483,647.
        alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis(),
                (long) intervalSeconds * 1000, recurringRetrieve);

    }

    @Override
    public void unschedule(String jobId) {

        Log.i(TAG, "stop scheduled retrieve");

        scheduledParams.remove(jobId);

        // Null params are enough here because PendingIntent matching ignores extras, so the same
        // action, package and request code find the alarm that schedule set.
        Intent intent = createIntent(jobId, null);

        // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so an id that was
        // never scheduled cancels nothing.
        PendingIntent recurringRetrieve = PendingIntent.getBroadcast(context,
                jobId.hashCode(), intent, PendingIntent.FLAG_NO_CREATE);
        if (recurringRetrieve != null) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(recurringRetrieve);
        }

    }

    @Override
    public void executeOnce(final SchedulerTask task) {
        (new Thread(new Runnable() {
            @Override
            public void run() {
                task.run();

            }
        })).start();

    }

    @Override
    public void stopAllTasks() {
        // The null check makes repeated calls harmless, since unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        if (alarmReceiver != null) {
            context.unregisterReceiver(alarmReceiver);
            alarmReceiver = null;
        }

    }
}
