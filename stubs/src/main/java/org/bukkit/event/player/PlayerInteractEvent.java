/* Stand-in of the Paper API for this project: a player clicked with or without an item. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.Nullable;

public class PlayerInteractEvent extends PlayerEvent implements Cancellable {
    private final Action action;
    private final @Nullable ItemStack item;
    private boolean cancelled;
    public PlayerInteractEvent(Player who, Action action, @Nullable ItemStack item) {
        super(who);
        this.action = action;
        this.item = item;
    }
    public Action getAction() {
        return action;
    }
    public @Nullable ItemStack getItem() {
        return item;
    }
    @Override
    public boolean isCancelled() {
        return cancelled;
    }
    /**
     * This stub only flips a flag, unlike Bukkit, where cancelling sets both the block and the
     * item use results to DENY.
     */
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
