/* Stand-in of the Paper API for this project: an entity with health, eyes and attributes. */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.projectiles.ProjectileSource;
import org.jetbrains.annotations.Nullable;

public interface LivingEntity extends Entity, ProjectileSource {
    Location getEyeLocation();
    /** Whether no non-air block lies on the line from this entity's eyes to the other's. */
    boolean hasLineOfSight(Entity other);
    @Nullable AttributeInstance getAttribute(Attribute attribute);
    default void setRemoveWhenFarAway(boolean remove) {
    }
    void knockback(double strength, double directionX, double directionZ);
    default void playHurtAnimation(float yaw) {
    }
    double getHealth();
}
