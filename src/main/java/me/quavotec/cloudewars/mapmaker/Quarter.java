/*
 * Maps a position relative to the map centre to one of four quarters, by the signs of its X and Z,
 * and gives each quarter's square as a Region. The constant order also serves as the clockwise
 * turn order that clockwise walks through.
 */
package me.quavotec.cloudewars.mapmaker;

import org.jspecify.annotations.Nullable;

/**
 * One quarter of the map, as a compass direction: {@code SOUTH_EAST} sits toward +X/+Z (south = world +Z,
 * east = world +X). Each quarter knows the signs of its X and Z coordinates.
 */
enum Quarter {
    SOUTH_EAST("south-east",  1,  1),
    SOUTH_WEST("south-west", -1,  1),
    NORTH_WEST("north-west", -1, -1),
    NORTH_EAST("north-east",  1, -1);

    private final String id;
    private final int signX;
    private final int signZ;

    Quarter(String id, int signX, int signZ) {
        this.id = id;
        this.signX = signX;
        this.signZ = signZ;
    }

    /** The quarter a relative position is in (a column on an axis counts as south/east). */
    static Quarter of(int xRel, int zRel) {
        // Zero counts as positive on both axes, so (0, -5) gives NORTH_EAST and (0, 0) gives
        // SOUTH_EAST.
        return xRel >= 0 ? (zRel >= 0 ? SOUTH_EAST : NORTH_EAST)
                         : (zRel >= 0 ? SOUTH_WEST : NORTH_WEST);
    }

    /**
     * Matches ids ignoring case and returns null when no constant matches.
     */
    static @Nullable Quarter byId(String id) {
        for (Quarter quarter : values()) {
            if (quarter.id.equalsIgnoreCase(id)) {
                return quarter;
            }
        }
        return null;
    }

    String id() {
        return id;
    }

    /** This quarter advanced {@code steps} 90° turns clockwise: south-east → south-west → north-west → north-east. */
    Quarter clockwise(int steps) {
        // Depends on declaration order: NORTH_EAST (ordinal 3) plus one step gives 4 % 4 = 0,
        // which wraps to SOUTH_EAST.
        return values()[(ordinal() + steps) % 4];
    }

    /** This quarter's square, {@code levelSize} wide, as a relative region. */
    Region region(int levelSize) {
        // Negative sides end at -1 so that the quarters never share a row. With levelSize 60,
        // SOUTH_EAST spans 0..59 on both axes and NORTH_WEST spans -60..-1.
        return new Region(
                signX > 0 ? 0 : -levelSize, signX > 0 ? levelSize - 1 : -1,
                signZ > 0 ? 0 : -levelSize, signZ > 0 ? levelSize - 1 : -1);
    }
}
