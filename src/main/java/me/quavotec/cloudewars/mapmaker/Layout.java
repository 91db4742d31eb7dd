/*
 * Builds the regions and copy rules of a quarter or half symmetry for a square map of 2 × size
 * blocks each way around the origin. BuildSymmetry marks the rest regions and moves team marks
 * through the copies list.
 */
package me.quavotec.cloudewars.mapmaker;

import java.util.List;

/**
 * Everything one symmetry must know about the map's layout.
 *
 * @param map the whole map
 * @param build the part the player builds into
 * @param rest the other parts, which get the marker block
 * @param copies the copy rule from {@code build} onto each of the other parts
 */
record Layout(String name, Region map, Region build, List<Region> rest, List<CopyRule> copies) {

    static Layout quarters(int size, Quarter build) {
        // The i-th copy turns the built quarter by i + 1 quarter turns, and that index also fixes
        // the team offset given to its marks.
        return new Layout(build.id() + " quarter", map(size), build.region(size),
                List.of(build.clockwise(1).region(size),
                        build.clockwise(2).region(size),
                        build.clockwise(3).region(size)),
                List.of(new CopyRule.Turn(1),
                        new CopyRule.Turn(2),
                        new CopyRule.Turn(3)
                ));
    }

    static Layout halves(int size, Half build, boolean mirror) {
        // A mirror flips across the axis between the two halves, z for south and north and x for
        // east and west. A central half is turned half a turn around the origin instead.
        CopyRule copy = mirror
                ? (build.splitAtZ() ? new CopyRule.MirrorZ() : new CopyRule.MirrorX())
                : new CopyRule.Turn(2);
        return new Layout(build.id() + " half", map(size), build.region(size),
                List.of(build.opposite().region(size)), List.of(copy));
    }

    private static Region map(int size) {
        // Example: size 4 spans x and z from -4 to 3.
        return new Region(-size, size - 1, -size, size - 1);
    }

}
