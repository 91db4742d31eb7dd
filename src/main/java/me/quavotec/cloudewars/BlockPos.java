/*
 * An absolute block position. Its text form "x,y,z" is the key TeamBlockMarks writes to YAML, and
 * parse reads that form back.
 */
package me.quavotec.cloudewars;

import org.bukkit.block.Block;
import org.jspecify.annotations.Nullable;

public record BlockPos(int x, int y, int z) {

    public static BlockPos of(Block block) {
        return new BlockPos(block.getX(), block.getY(), block.getZ());
    }

    /** The position written as "x,y,z", or null for text that is not three integers */
    public static @Nullable BlockPos parse(String text) {
        String[] parts = text.split(",", -1);
        if (parts.length != 3)
            return null;

        try {
            return new BlockPos(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return x + "," + y + "," + z;
    }
}
