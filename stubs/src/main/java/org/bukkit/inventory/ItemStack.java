/* Stand-in of the Paper API for this project: a stack of items with optional meta. */
package org.bukkit.inventory;

import java.util.Objects;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.jetbrains.annotations.Nullable;
import standin.StandInItemMeta;

public class ItemStack implements Cloneable {
    private final Material type;
    private int amount;
    private StandInItemMeta meta; // null when the item has no (or only empty) meta
    public ItemStack(Material type) {
        this(type, 1);
    }
    public ItemStack(Material type, int amount) {
        this.type = Objects.requireNonNull(type);
        this.amount = amount;
    }
    public Material getType() {
        return type;
    }
    public int getAmount() {
        return amount;
    }
    public void setAmount(int amount) {
        this.amount = amount;
    }
    public int getMaxStackSize() {
        return type.getMaxStackSize();
    }
    /** A copy of the meta; null for air. */
    public @Nullable ItemMeta getItemMeta() {
        if (type.isAir()) return null;
        return meta != null ? meta.clone() : StandInItemMeta.of(type);
    }
    public boolean setItemMeta(@Nullable ItemMeta itemMeta) {
        if (itemMeta == null) {
            meta = null;
            return true;
        }
        if (type.isAir() || !(itemMeta instanceof StandInItemMeta m) || m.getClass() != StandInItemMeta.of(type).getClass()) return false;
        meta = m.isEmpty() ? null : m.clone();
        return true;
    }
    /** Same type and meta; the amount may differ. */
    public boolean isSimilar(@Nullable ItemStack other) {
        return other != null && type == other.type && Objects.equals(meta, other.meta);
    }
    @Override
    public ItemStack clone() {
        try {
            ItemStack copy = (ItemStack) super.clone();
            copy.meta = meta == null ? null : meta.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
    @Override
    public boolean equals(Object o) {
        return o instanceof ItemStack i && amount == i.amount && isSimilar(i);
    }
    @Override
    public int hashCode() {
        return (type.hashCode() * 31 + amount) * 31 + Objects.hashCode(meta);
    }
    @Override
    public String toString() {
        // Shows only the meta's display name, while Bukkit prints the whole meta.
        return "ItemStack{" + type + " x " + amount + (meta == null ? "" : ", " + meta.getDisplayName()) + "}";
    }
}
