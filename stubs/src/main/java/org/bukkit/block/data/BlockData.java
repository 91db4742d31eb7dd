/* Stand-in of the Paper API for this project: a block's material and states. */
package org.bukkit.block.data;

import org.bukkit.Material;
import org.bukkit.block.structure.Mirror;
import org.bukkit.block.structure.StructureRotation;

public interface BlockData extends Cloneable {
    Material getMaterial();
    String getAsString();
    BlockData clone();
    void rotate(StructureRotation rotation);
    void mirror(Mirror mirror);
}
