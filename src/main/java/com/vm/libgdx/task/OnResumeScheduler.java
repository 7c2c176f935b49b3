/*
 * Keeps jobs by id with their interval and last run time, and all map access holds the object's
 * lock. Tasks found through SchedulerTaskManager start on a new thread each time, outside that
 * lock.
 */
package com.vm.libgdx.task;

import com.vm.task.Scheduler;
import com.vm.task.SchedulerTask;
import com.vm.task.SchedulerTaskManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A scheduler without alarms: a job runs when scheduled, then on each onResume() once its interval
 * has passed. Tasks run on their own thread.
 */
public class OnResumeScheduler implements Scheduler {
    private static class Job {
        final Serializable params;
        final long intervalMillis;
        long lastRun;

        Job(Serializable params, long intervalMillis) {
            this.params = params;
            this.intervalMillis = intervalMillis;
        }
    }

    private final Map<String, Job> jobs = new HashMap<String, Job>();

    @Override
    public synchronized void schedule(String jobId, Serializable params, int intervalSeconds) {
        // The long multiply avoids int overflow for large intervals; 3600 s becomes 3600000 ms.
        // Scheduling an existing id replaces its job.
        Job job = new Job(params, intervalSeconds * 1000L);
        jobs.put(jobId, job);
        run(jobId, job);
    }

    public synchronized void onResume() {
        long now = System.currentTimeMillis();
        // Iterates over a copy because run can unschedule a job whose task is gone. With a 3600000
        // ms interval, a resume 30 minutes after the last run skips the job, and one at 61 minutes
        // runs it.
        for (Map.Entry<String, Job> entry : new HashMap<String, Job>(jobs).entrySet()) {
            if (now - entry.getValue().lastRun >= entry.getValue().intervalMillis) {
                run(entry.getKey(), entry.getValue());
            }
        }
    }

    private void run(String jobId, Job job) {
        // Stamped before the lookup, so the interval counts from the start of the run.
        job.lastRun = System.currentTimeMillis();
        SchedulerTask task = SchedulerTaskManager.get().getFirstTask(jobId, job.params);
        if (task == null) {
            unschedule(jobId);
        } else {
            executeOnce(task);
        }
    }

    @Override
    public synchronized void unschedule(String jobId) {
        jobs.remove(jobId);
    }

    @Override
    public void executeOnce(final SchedulerTask task) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                task.run();
            }
        }).start();
    }

    @Override
    public synchronized void stopAllTasks() {
        jobs.clear();
    }
}
