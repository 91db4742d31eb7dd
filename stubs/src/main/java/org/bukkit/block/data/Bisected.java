/* Stand-in of the Paper API for this project: block data of a two-block-high block. */
package org.bukkit.block.data;

public interface Bisected extends BlockData {
    Half getHalf();
    void setHalf(Half half);
    enum Half {
        TOP, BOTTOM
    }
}
