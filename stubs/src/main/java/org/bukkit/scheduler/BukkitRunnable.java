/* Stand-in of the Paper API for this project: a task that can schedule and cancel itself. */
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    private BukkitTask task;
    public synchronized boolean isCancelled() {
        checkScheduled();
        return task.isCancelled();
    }
    public synchronized void cancel() {
        checkScheduled();
        task.cancel();
    }
    public synchronized BukkitTask runTask(Plugin plugin) {
        checkNotYetScheduled();
        return task = Bukkit.getScheduler().runTask(plugin, (Runnable) this);
    }
    public synchronized BukkitTask runTaskLater(Plugin plugin, long delay) {
        checkNotYetScheduled();
        return task = Bukkit.getScheduler().runTaskLater(plugin, (Runnable) this, delay);
    }
    public synchronized BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        checkNotYetScheduled();
        return task = Bukkit.getScheduler().runTaskTimer(plugin, (Runnable) this, delay, period);
    }
    public synchronized int getTaskId() {
        checkScheduled();
        return task.getTaskId();
    }
    private void checkScheduled() {
        if (task == null)
            throw new IllegalStateException("Not scheduled yet");
    }
    private void checkNotYetScheduled() {
        if (task != null)
            throw new IllegalStateException("Already scheduled as " + task.getTaskId());
    }
}
