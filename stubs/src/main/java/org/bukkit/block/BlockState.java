/* Stand-in of the Paper API for this project: a block's data (and contents) detached from the world until update. */
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.block.data.BlockData;

public interface BlockState {
    int getX();
    int getY();
    int getZ();
    void setBlockData(BlockData data);
    /** A copy of this state bound to another location, carrying its contents. */
    BlockState copy(Location location);
    /** Writes the data and contents to the location; without force only while the block there has this type. */
    boolean update(boolean force, boolean applyPhysics);
}
