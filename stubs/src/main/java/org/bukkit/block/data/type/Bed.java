/* Stand-in of the Paper API for this project: block data of a bed half. */
package org.bukkit.block.data.type;

import org.bukkit.block.data.Directional;

public interface Bed extends Directional {
    Part getPart();
    enum Part {
        HEAD, FOOT
    }
}
