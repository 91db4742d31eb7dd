/* Stand-in of the Paper API for this project: the meta of armor pieces, which can carry a trim. */
package org.bukkit.inventory.meta;

import org.bukkit.inventory.meta.trim.ArmorTrim;
import org.jetbrains.annotations.Nullable;

public interface ArmorMeta extends ItemMeta {
    void setTrim(@Nullable ArmorTrim trim);
    @Nullable ArmorTrim getTrim();
}
