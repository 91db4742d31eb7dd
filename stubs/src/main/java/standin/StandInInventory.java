/* Stand-in of the Paper API for this project: an inventory of a fixed number of slots holding item stacks. */
package standin;

import java.util.HashMap;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.Nullable;

public class StandInInventory implements Inventory {
    private final @Nullable InventoryHolder holder;
    private final String title;
    private final ItemStack[] slots;
    public StandInInventory(@Nullable InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.title = title;
        this.slots = new ItemStack[size];
    }
    /** The title (legacy text) views of this inventory show. */
    public String getTitle() {
        return title;
    }
    /** The slots addItem, removeItem and containsAtLeast use: 0 until this. */
    int storageSize() {
        return slots.length;
    }
    public int getSize() {
        return slots.length;
    }
    @Override
    public @Nullable ItemStack getItem(int index) {
        ItemStack item = slots[index];
        if (item != null && (item.getType().isAir() || item.getAmount() <= 0))
            slots[index] = item = null; // emptied through the returned stack
        return item;
    }
    @Override
    public void setItem(int index, @Nullable ItemStack item) {
        slots[index] = item == null || item.getType().isAir() || item.getAmount() <= 0 ? null : item.clone();
    }
    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            ItemStack item = items[i];
            if (item == null)
                throw new IllegalArgumentException("Item cannot be null");
            int rest = item.getAmount();
            int max = Math.max(1, item.getMaxStackSize());
            for (int slot = 0; slot < storageSize() && rest > 0; slot++) {
                ItemStack in = getItem(slot);
                if (in != null && in.isSimilar(item) && in.getAmount() < max) {
                    int moved = Math.min(rest, max - in.getAmount());
                    in.setAmount(in.getAmount() + moved);
                    rest -= moved;
                }
            }
            for (int slot = 0; slot < storageSize() && rest > 0; slot++) {
                if (getItem(slot) == null) {
                    ItemStack put = item.clone();
                    put.setAmount(Math.min(rest, max));
                    slots[slot] = put;
                    rest -= put.getAmount();
                }
            }
            if (rest > 0)
                leftover.put(i, withAmount(item, rest));
        }
        return leftover;
    }
    @Override
    public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            ItemStack item = items[i];
            if (item == null)
                throw new IllegalArgumentException("Item cannot be null");
            int rest = item.getAmount();
            for (int slot = 0; slot < storageSize() && rest > 0; slot++) {
                ItemStack in = getItem(slot);
                if (in != null && in.isSimilar(item)) {
                    int taken = Math.min(rest, in.getAmount());
                    in.setAmount(in.getAmount() - taken);
                    rest -= taken;
                    getItem(slot);
                }
            }
            if (rest > 0)
                leftover.put(i, withAmount(item, rest));
        }
        return leftover;
    }
    public @Nullable ItemStack[] getContents() {
        ItemStack[] contents = new ItemStack[slots.length];
        for (int i = 0; i < slots.length; i++)
            contents[i] = getItem(i);
        return contents;
    }
    @Override
    public boolean containsAtLeast(@Nullable ItemStack item, int amount) {
        if (item == null)
            return false;
        int found = 0;
        for (int slot = 0; slot < storageSize(); slot++) {
            ItemStack in = getItem(slot);
            if (in != null && in.isSimilar(item))
                found += in.getAmount();
        }
        return found >= amount;
    }
    @Override
    public @Nullable InventoryHolder getHolder() {
        return holder;
    }
    /** Replaces the contents with copies of the other inventory's stacks. */
    void copyFrom(StandInInventory other) {
        for (int i = 0; i < slots.length; i++)
            setItem(i, i < other.slots.length ? other.getItem(i) : null);
    }
    private static ItemStack withAmount(ItemStack item, int amount) {
        ItemStack copy = item.clone();
        copy.setAmount(amount);
        return copy;
    }
}
