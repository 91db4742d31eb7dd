/* Stand-in of the Paper API for this project: a mirror (LEFT_RIGHT flips north/south, FRONT_BACK east/west). */
package org.bukkit.block.structure;

public enum Mirror {
    NONE, LEFT_RIGHT, FRONT_BACK
}
