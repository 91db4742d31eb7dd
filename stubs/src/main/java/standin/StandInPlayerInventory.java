/* Stand-in of the Paper API for this project: a player's inventory: storage 0-35 (held slot 0), armor 36 boots .. 39 helmet. */
package standin;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.jetbrains.annotations.Nullable;

public final class StandInPlayerInventory extends StandInInventory implements PlayerInventory {
    StandInPlayerInventory(HumanEntity holder) {
        super(holder, 40, "Inventory");
    }
    @Override
    int storageSize() {
        return 36;
    }
    @Override
    public @Nullable ItemStack[] getArmorContents() {
        return new ItemStack[] {getItem(36), getItem(37), getItem(38), getItem(39)};
    }
    @Override
    public void setArmorContents(@Nullable ItemStack[] items) {
        if (items.length > 4)
            throw new IllegalArgumentException("Expected at most 4 armor items, got " + items.length);
        for (int i = 0; i < 4; i++)
            setItem(36 + i, i < items.length ? items[i] : null);
    }
    public void setItemInMainHand(@Nullable ItemStack item) {
        // This always writes slot 0, unlike Paper, which sets whichever hotbar slot the player
        // currently holds.
        setItem(0, item);
    }
}
