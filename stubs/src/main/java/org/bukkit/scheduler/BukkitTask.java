/* Stand-in of the Paper API for this project: a scheduled task. */
package org.bukkit.scheduler;


public interface BukkitTask {
    int getTaskId();
    void cancel();
}
