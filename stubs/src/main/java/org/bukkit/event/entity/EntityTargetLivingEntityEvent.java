/* Stand-in of the Paper API for this project: an entity targets a living entity (or none). */
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.jetbrains.annotations.Nullable;

public class EntityTargetLivingEntityEvent extends EntityTargetEvent {
    public EntityTargetLivingEntityEvent(Entity entity, @Nullable LivingEntity target, TargetReason reason) {
        super(entity, target, reason);
    }
    @Override
    public @Nullable LivingEntity getTarget() {
        return (LivingEntity) super.getTarget();
    }
    /** Only a living entity or null is taken. */
    @Override
    public void setTarget(@Nullable Entity target) {
        if (target == null || target instanceof LivingEntity)
            super.setTarget(target);
    }
}
