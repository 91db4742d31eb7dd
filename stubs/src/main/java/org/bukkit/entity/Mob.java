/* Stand-in of the Paper API for this project: an entity with a target. */
package org.bukkit.entity;

import org.jetbrains.annotations.Nullable;

public interface Mob extends LivingEntity {
    /** Fires EntityTargetLivingEntityEvent; a cancelled event keeps the old target. */
    void setTarget(@Nullable LivingEntity target);
    @Nullable LivingEntity getTarget();
}
