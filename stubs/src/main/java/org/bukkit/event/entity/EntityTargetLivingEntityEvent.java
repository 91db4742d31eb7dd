/* Stand-in of the Paper API for this project: an entity targets a living entity (or none). */
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;
import org.jetbrains.annotations.Nullable;

public class EntityTargetLivingEntityEvent extends EntityEvent implements Cancellable {
    private final @Nullable LivingEntity target;
    private boolean cancelled;
    public EntityTargetLivingEntityEvent(Entity entity, @Nullable LivingEntity target) {
        super(entity);
        this.target = target;
    }
    public @Nullable LivingEntity getTarget() {
        return target;
    }
    @Override
    public boolean isCancelled() {
        return cancelled;
    }
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
