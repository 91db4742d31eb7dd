/* Stand-in of the Paper API for this project: a player clicked with or without an item. */
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.Nullable;

public class PlayerInteractEvent extends PlayerEvent implements Cancellable {
    private final Action action;
    private final @Nullable ItemStack item;
    private final @Nullable Block clickedBlock;
    private final BlockFace blockFace;
    private boolean cancelled;
    public PlayerInteractEvent(Player who, Action action, @Nullable ItemStack item, @Nullable Block clickedBlock,
            BlockFace clickedFace) {
        super(who);
        this.action = action;
        this.item = item;
        this.clickedBlock = clickedBlock;
        this.blockFace = clickedFace;
    }
    public Action getAction() {
        return action;
    }
    public @Nullable ItemStack getItem() {
        return item;
    }
    public @Nullable Block getClickedBlock() {
        return clickedBlock;
    }
    public BlockFace getBlockFace() {
        return blockFace;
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
