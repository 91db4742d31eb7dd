/* Stand-in of the Paper API for this project: a turn around the vertical axis. */
package org.bukkit.block.structure;

public enum StructureRotation {
    NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90
}
