/* Stand-in of the Paper API for this project: block data of a door half. */
package org.bukkit.block.data.type;

import org.bukkit.block.data.Bisected;
import org.bukkit.block.data.Directional;

public interface Door extends Directional, Bisected {
}
