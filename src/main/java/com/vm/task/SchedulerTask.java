/*
 * Work a Scheduler runs once, or as a job's first task.
 */
package com.vm.task;

public interface SchedulerTask {
    void run();
}
