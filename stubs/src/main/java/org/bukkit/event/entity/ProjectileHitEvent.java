/* Stand-in of the Paper API for this project: a projectile hit an entity or a block. */
package org.bukkit.event.entity;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Projectile;
import org.bukkit.event.Cancellable;
import org.jetbrains.annotations.Nullable;

public class ProjectileHitEvent extends EntityEvent implements Cancellable {
    private final @Nullable Entity hitEntity;
    private boolean cancelled;
    /**
     * The hit block and face are ignored here, while Paper keeps them for getHitBlock and
     * getHitBlockFace.
     */
    public ProjectileHitEvent(Projectile projectile, @Nullable Entity hitEntity, @Nullable Block hitBlock,
            @Nullable BlockFace hitFace) {
        super(projectile);
        this.hitEntity = hitEntity;
    }
    @Override
    public Projectile getEntity() {
        return (Projectile) entity;
    }
    public @Nullable Entity getHitEntity() {
        return hitEntity;
    }
    @Override
    public boolean isCancelled() {
        return cancelled;
    }
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
