/* Stand-in of the Paper API for this project: an armor trim pattern (registry entry). */
package org.bukkit.inventory.meta.trim;

import org.bukkit.Keyed;

public interface TrimPattern extends Keyed {
}
