/* Stand-in of the Paper API for this project: an entity changes its target. */
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.jetbrains.annotations.Nullable;

public class EntityTargetEvent extends EntityEvent implements Cancellable {
    private @Nullable Entity target;
    private final TargetReason reason;
    private boolean cancelled;
    public EntityTargetEvent(Entity entity, @Nullable Entity target, TargetReason reason) {
        super(entity);
        this.target = target;
        this.reason = reason;
    }
    public @Nullable Entity getTarget() {
        return target;
    }
    public void setTarget(@Nullable Entity target) {
        this.target = target;
    }
    public TargetReason getReason() {
        return reason;
    }
    @Override
    public boolean isCancelled() {
        return cancelled;
    }
    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
    public enum TargetReason {
        CUSTOM
    }
}
