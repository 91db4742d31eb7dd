/* Stand-in of the Paper API for this project: a 16x16 column of a world. */
package org.bukkit;

import org.bukkit.block.BlockState;

public interface Chunk {
    /** States of the blocks in this chunk that hold a tile entity. */
    BlockState[] getTileEntities(boolean useSnapshot);
}
