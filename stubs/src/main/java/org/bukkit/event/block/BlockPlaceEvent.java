/* Stand-in of the Paper API for this project: a player placed a block. */
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.ItemStack;

public class BlockPlaceEvent extends BlockEvent implements Cancellable {
    private boolean cancelled;
    private final ItemStack itemInHand;
    private final Player player;
    public BlockPlaceEvent(Block placedBlock, ItemStack itemInHand, Player thePlayer) {
        super(placedBlock);
        this.itemInHand = itemInHand;
        this.player = thePlayer;
    }
    public Player getPlayer() {
        return player;
    }
    public Block getBlockPlaced() {
        return block;
    }
    public ItemStack getItemInHand() {
        return itemInHand;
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
