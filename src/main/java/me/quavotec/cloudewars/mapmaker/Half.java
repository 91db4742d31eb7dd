/*
 * Names the four halves of the square map around the origin and gives each its block region.
 * Halves are matched to their opposite and parsed from the ids stored in the settings file.
 */
package me.quavotec.cloudewars.mapmaker;

import org.jspecify.annotations.Nullable;

/** One half of the map, seen from the origin. */
enum Half {

    SOUTH("south"),
    NORTH("north"),
    EAST("east"),
    WEST("west");

    private final String id;

    Half(String id) {
        this.id = id;
    }

    /** The half the origin cross assigns the position to, ties go to the z axis. */
    static Half of(int x, int z) {
        // Block centres are compared by adding 0.5. Example: (3, -4) ties at 3.5 and goes to
        // NORTH, while (5, 2) gives 2.5 < 5.5 and goes to EAST.
        if (Math.abs(z + 0.5) >= Math.abs(x + 0.5)) {
            return z >= 0 ? SOUTH : NORTH;
        }
        return x >= 0 ? EAST : WEST;
    }

    static @Nullable Half byId(String id) {
        for (Half half : values()) {
            // Matching ignores case, so "South" loads as SOUTH.
            if (half.id.equalsIgnoreCase(id)) {
                return half;
            }
        }
        return null;
    }

    String id() {
        return this.id;
    }

    /** Whether the halves lie on the z axis (true) or on the x axis (false). */
    boolean splitAtZ() {
        return this == SOUTH || this == NORTH;
    }

    Half opposite() {
        return switch (this) {
            case SOUTH -> NORTH;
            case NORTH -> SOUTH;
            case EAST -> WEST;
            case WEST -> EAST;
        };
    }

    /** The blocks of this half of a map of 2 x {@code size} blocks each way. */
    Region region(int size) {
        return switch (this) {
            // Example with size 4: SOUTH spans x -4 to 3 and z 0 to 3, half of the 8 × 8 map.
            case SOUTH -> new Region(-size, size - 1, 0, size - 1);
            case NORTH -> new Region(-size, size - 1, -size, -1);
            case EAST -> new Region(0, size - 1, -size, size - 1);
            case WEST -> new Region(-size, -1, -size, size - 1);
        };
    }

}
