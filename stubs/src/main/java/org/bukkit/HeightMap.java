/* Stand-in of the Paper API for this project: height map kinds (both count every non-air block here). */
package org.bukkit;

public enum HeightMap {
    WORLD_SURFACE, MOTION_BLOCKING
}
