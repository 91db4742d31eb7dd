/* Stand-in of the Paper API for this project: one block position of a world. */
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.data.BlockData;

public interface Block {
    int getX();
    int getY();
    int getZ();
    Location getLocation();
    Material getType();
    void setType(Material type);
    void setType(Material type, boolean applyPhysics);
    /** A copy of the block's data. */
    BlockData getBlockData();
    void setBlockData(BlockData data);
    void setBlockData(BlockData data, boolean applyPhysics);
    Block getRelative(BlockFace face);
    Block getRelative(int modX, int modY, int modZ);
    /** Whether the block is air. */
    boolean isEmpty();
    BlockState getState();
}
