package org.bukkit.scheduler;

/** Stands in for the Bukkit API, so that the plugins build and run here: a task to schedule. */
public abstract class BukkitRunnable implements Runnable {
}
