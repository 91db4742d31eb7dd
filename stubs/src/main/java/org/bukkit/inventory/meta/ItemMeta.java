/* Stand-in of the Paper API for this project: an item's name, lore and custom data. */
package org.bukkit.inventory.meta;

import java.util.List;
import net.kyori.adventure.text.Component;
import org.bukkit.persistence.PersistentDataHolder;
import org.jetbrains.annotations.Nullable;

public interface ItemMeta extends Cloneable, PersistentDataHolder {
    void setDisplayName(@Nullable String name);
    @Nullable Component customName();
    void customName(@Nullable Component customName);
    @Nullable List<String> getLore();
    void setLore(@Nullable List<String> lore);
}
