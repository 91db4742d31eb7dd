/*
 * Maps block positions and block states from the built part onto a copy. Positions use the block
 * grid whose centre is the corner between blocks -1 and 0, hence the -1 in every formula. Each
 * rule pairs its position change with the matching change to the block data, such as facing.
 */
package me.quavotec.cloudewars.mapmaker;

import me.quavotec.cloudewars.BlockPos;

import org.bukkit.block.data.BlockData;
import org.bukkit.block.structure.Mirror;
import org.bukkit.block.structure.StructureRotation;

/** How one position of the part maps onto a position of a copy. */
sealed interface CopyRule {

    BlockPos move(BlockPos pos);

    void change(BlockData block);

    /** A turn by {@code steps} quarter turns around the origin. */
    record Turn(int steps) implements CopyRule {

        private static final StructureRotation[] ROTATIONS = {
                StructureRotation.NONE,
                StructureRotation.CLOCKWISE_90,
                StructureRotation.CLOCKWISE_180,
                StructureRotation.COUNTERCLOCKWISE_90
        };

        @Override
        public BlockPos move(BlockPos pos) {
            int x = pos.x();
            int z = pos.z();
            // Each step maps (x, z) to (-z - 1, x), a clockwise quarter turn seen from above.
            // Example: (3, 5) → (-6, 3) → (-4, -6), so two steps give (-x - 1, -z - 1).
            for (int i = 0; i < this.steps; i++) {
                int nextX = -z - 1;
                z = x;
                x = nextX;
            }
            return new BlockPos(x, pos.y(), z);
        }

        @Override
        public void change(BlockData data) {
            // The index follows the step count, so the rotation of the block data matches the
            // position turn; 4 steps wrap to none.
            data.rotate(ROTATIONS[this.steps % 4]);
        }

    }

    /** A mirror of the z coordinate, swaps the map's south and north halves. */
    record MirrorZ() implements CopyRule {

        @Override
        public BlockPos move(BlockPos pos) {
            // Example: z 0 swaps with -1, and z 5 with -6.
            return new BlockPos(pos.x(), pos.y(), -pos.z() - 1);
        }

        @Override
        public void change(BlockData data) {
            data.mirror(Mirror.LEFT_RIGHT);
        }

    }

    /** A mirror of the x coordinate, swaps the map's east and west halves. */
    record MirrorX() implements CopyRule {

        @Override
        public BlockPos move(BlockPos pos) {
            // Example: x 0 swaps with -1, and x 3 with -4.
            return new BlockPos(-pos.x() - 1, pos.y(), pos.z());
        }

        @Override
        public void change(BlockData data) {
            data.mirror(Mirror.FRONT_BACK);
        }

    }

}
