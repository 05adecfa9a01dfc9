package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/** Stands in for the Bukkit API, so that the plugins build and run here: it counts ticks and runs due tasks. */
public class BukkitScheduler {

    private final List<BukkitTask> tasks = new ArrayList<>();
    private long now;

    /** Runs task after delay ticks, then every period ticks, until it is cancelled. */
    public BukkitTask runTaskTimerAsynchronously(JavaPlugin plugin, Runnable task, long delay, long period) {
        BukkitTask scheduled = new BukkitTask(tasks.size() + 1, task, now + delay, period);
        tasks.add(scheduled);
        return scheduled;
    }

    public void cancelTask(int taskId) {
        tasks.get(taskId - 1).cancel();
    }

    public void tick() {
        now++;
        for (BukkitTask scheduled : new ArrayList<>(tasks)) {
            if (!scheduled.cancelled && scheduled.due <= now) {
                scheduled.due = now + scheduled.period;
                scheduled.task.run();
            }
        }
    }
}
