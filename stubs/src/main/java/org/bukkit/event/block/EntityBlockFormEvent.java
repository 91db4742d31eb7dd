/* Stand-in of the Paper API for this project: an entity forms a block (e.g. a snow golem's snow trail). */
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

public class EntityBlockFormEvent extends BlockEvent implements Cancellable {
    private final Entity entity;
    private final BlockState newState;
    private boolean cancelled;
    public EntityBlockFormEvent(Entity entity, Block block, BlockState blockstate) {
        super(block);
        this.entity = entity;
        this.newState = blockstate;
    }
    public Entity getEntity() {
        return entity;
    }
    public BlockState getNewState() {
        return newState;
    }
    @Override
    public boolean isCancelled() {
        return cancelled;
    }
    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
