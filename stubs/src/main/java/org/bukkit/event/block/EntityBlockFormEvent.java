/* Stand-in of the Paper API for this project: an entity forms a block (e.g. a snow golem's snow trail). */
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

public class EntityBlockFormEvent extends BlockEvent implements Cancellable {
    private final Entity entity;
    private boolean cancelled;
    public EntityBlockFormEvent(Entity entity, Block block) {
        super(block);
        this.entity = entity;
    }
    public Entity getEntity() {
        return entity;
    }
    @Override
    public boolean isCancelled() {
        return cancelled;
    }
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
