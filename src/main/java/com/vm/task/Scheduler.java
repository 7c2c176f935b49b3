package com.vm.task;

import java.io.Serializable;

public interface Scheduler {
    /** Runs the job's first task (SchedulerTaskManager) now and then every intervalSeconds. */
    void schedule(String jobId, Serializable params, int intervalSeconds);

    void unschedule(String jobId);

    void executeOnce(SchedulerTask task);

    void stopAllTasks();
}
