/* Stand-in of the Paper API for this project: a projectile with its shooter. */
package org.bukkit.entity;

import org.bukkit.projectiles.ProjectileSource;
import org.jetbrains.annotations.Nullable;

public interface Projectile extends Entity {
    @Nullable ProjectileSource getShooter();
    void setShooter(@Nullable ProjectileSource source);
}
