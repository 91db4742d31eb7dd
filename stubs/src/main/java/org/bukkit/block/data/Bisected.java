/* Stand-in of the Paper API for this project: block data of a two-block-high block. */
package org.bukkit.block.data;

public interface Bisected extends BlockData {
    Half getHalf();
    enum Half {
        TOP, BOTTOM
    }
}
