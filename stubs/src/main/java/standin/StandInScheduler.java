/* Stand-in of the Paper API for this project: tasks run only when the host advances ticks. */
package standin;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import org.bukkit.plugin.IllegalPluginAccessException;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

final class StandInScheduler implements BukkitScheduler {
    private final Map<Integer, Task> pending = new LinkedHashMap<>();
    private int nextId = 1;
    private long tick;
    private final class Task implements BukkitTask {
        private final int id;
        private final Plugin owner;
        private final Runnable runnable;
        private final long period; // 0: runs once
        private long nextRun;
        private boolean cancelled;
        Task(Plugin owner, Runnable runnable, long delay, long period) {
            this.id = nextId++;
            this.owner = owner;
            this.runnable = runnable;
            this.period = period;
            this.nextRun = tick + Math.max(1, delay);
        }
        @Override
        public int getTaskId() {
            return id;
        }
        @Override
        public void cancel() {
            cancelled = true;
            pending.remove(id);
        }
    }
    private BukkitTask schedule(Plugin plugin, Runnable runnable, long delay, long period) {
        if (!plugin.isEnabled())
            throw new IllegalPluginAccessException("Plugin attempted to register task while disabled");
        Task task = new Task(plugin, runnable, delay, period);
        pending.put(task.id, task);
        return task;
    }
    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return schedule(plugin, task, 0, 0);
    }
    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, delay, 0);
    }
    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        // A negative period also repeats every tick here, unlike Paper, where a negative period
        // makes the task run only once.
        return schedule(plugin, task, delay, Math.max(1, period));
    }
    void cancelTasks(Plugin plugin) {
        List.copyOf(pending.values()).stream().filter(t -> t.owner == plugin).forEach(Task::cancel);
    }
    /** Advances one tick and runs the tasks due; tasks scheduled meanwhile wait for their own tick. */
    void tick() {
        tick++;
        List<Task> due = pending.values().stream().filter(t -> t.nextRun <= tick)
                .sorted(Comparator.comparingLong((Task t) -> t.nextRun).thenComparingInt(t -> t.id)).toList();
        for (Task task : due) {
            if (task.cancelled)
                continue;
            try {
                task.runnable.run();
            } catch (Throwable e) {
                task.owner.getLogger().log(Level.WARNING, "Task #" + task.id + " for " + task.owner.getName() + " generated an exception", e);
            }
            if (task.period > 0 && !task.cancelled)
                task.nextRun = tick + task.period;
            else
                pending.remove(task.id);
        }
    }
}
