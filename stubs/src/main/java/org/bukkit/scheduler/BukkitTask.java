package org.bukkit.scheduler;

/** Stands in for the Bukkit API, so that the plugins build and run here: a scheduled repeating task. */
public class BukkitTask {

    private final int taskId;
    final Runnable task;
    final long period;
    long due;
    boolean cancelled;

    BukkitTask(int taskId, Runnable task, long due, long period) {
        this.taskId = taskId;
        this.task = task;
        this.due = due;
        this.period = period;
    }

    public int getTaskId() {
        return taskId;
    }

    public void cancel() {
        cancelled = true;
    }
}
