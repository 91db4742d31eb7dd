/*
 * A rectangle of block columns, bounds inclusive on both axes.
 */
package me.quavotec.cloudewars.mapmaker;

record Region(int minX, int maxX, int minZ, int maxZ) {

    boolean contains(int x, int z) {
        return x >= minX && x <= maxX && z >= minZ && z <= maxZ;
    }

    int width() {
        return maxX - minX + 1;
    }

    /** Width x depth: the number of columns in the region. */
    int columns() {
        return width() * (maxZ - minZ + 1);
    }
}
