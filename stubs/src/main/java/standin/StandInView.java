/* Stand-in of the Paper API for this project: an open view: a top inventory above the player's own. */
package standin;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.jetbrains.annotations.Nullable;

final class StandInView implements InventoryView {
    private final StandInPlayer player;
    private final StandInInventory top;
    private final boolean crafting; // the player's own view: raw 0-4 crafting, 5-8 armor, 9-35 storage, 36-44 hotbar
    StandInView(StandInPlayer player, StandInInventory top, boolean crafting) {
        this.player = player;
        this.top = top;
        this.crafting = crafting;
    }
    @Override
    public Inventory getTopInventory() {
        return top;
    }
    @Override
    public HumanEntity getPlayer() {
        return player;
    }
    @Override
    public String getTitle() {
        return top.getTitle();
    }
    @Override
    public @Nullable Inventory getInventory(int rawSlot) {
        if (rawSlot < 0)
            return null;
        if (rawSlot < top.getSize())
            return top;
        // Raw slot 45 gives null in this stub, unlike Paper, where it is the player's off-hand
        // slot in the player's own view.
        return rawSlot < (crafting ? 45 : top.getSize() + 36) ? player.getInventory() : null;
    }
    @Override
    public int convertSlot(int rawSlot) {
        if (rawSlot < top.getSize() || getInventory(rawSlot) == null)
            return rawSlot;
        if (crafting)
            return rawSlot < 9 ? 44 - rawSlot : rawSlot < 36 ? rawSlot : rawSlot - 36;
        int slot = rawSlot - top.getSize();
        return slot < 27 ? slot + 9 : slot - 27;
    }
}
