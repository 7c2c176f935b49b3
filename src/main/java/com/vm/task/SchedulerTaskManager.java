package com.vm.task;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The tasks of each job id, in registration order; schedulers run a job's first task.
 */
public class SchedulerTaskManager {
    private static final SchedulerTaskManager INSTANCE = new SchedulerTaskManager();

    private final Map<String, List<SchedulerTask>> tasks = new HashMap<String, List<SchedulerTask>>();

    public static SchedulerTaskManager get() {
        return INSTANCE;
    }

    public synchronized void register(String jobId, SchedulerTask task) {
        if (!tasks.containsKey(jobId)) {
            tasks.put(jobId, new ArrayList<SchedulerTask>());
        }
        if (!tasks.get(jobId).contains(task)) {
            tasks.get(jobId).add(task);
        }
    }

    public synchronized void unregister(String jobId, SchedulerTask task) {
        List<SchedulerTask> jobTasks = tasks.get(jobId);
        if (jobTasks != null && jobTasks.remove(task) && jobTasks.isEmpty()) {
            tasks.remove(jobId);
        }
    }

    /**
     * The job's first task, or null when none is left. The tasks keep their own state, so the
     * params the job was scheduled with are not needed by them.
     */
    public synchronized SchedulerTask getFirstTask(String jobId, Serializable params) {
        List<SchedulerTask> jobTasks = tasks.get(jobId);
        return jobTasks == null ? null : jobTasks.get(0);
    }
}
