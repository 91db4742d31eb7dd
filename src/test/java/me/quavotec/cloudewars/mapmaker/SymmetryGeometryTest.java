/*
 * Tests the map maker's symmetry geometry on a square map around the origin. Quarter and Half pick
 * the part an x,z column lies in and give that part's Region for a radius, Layout names the part
 * being built and pairs each CopyRule with the other part it fills, and each CopyRule moves
 * positions and turns or mirrors block data to match. The helper walks every column of the built
 * part through each copy and requires it to land in the matching remaining region at unchanged
 * height.
 */
package me.quavotec.cloudewars.mapmaker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import me.quavotec.cloudewars.BlockPos;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Directional;
import org.junit.jupiter.api.Test;

class SymmetryGeometryTest {

    @Test
    void quartersAndHalvesOfPositions() {
        // Zero counts as south and east, so the origin is in SOUTH_EAST, while -1 on both axes is
        // already north-west.
        assertEquals(Quarter.SOUTH_EAST, Quarter.of(0, 0));
        assertEquals(Quarter.NORTH_EAST, Quarter.of(0, -5));
        assertEquals(Quarter.NORTH_WEST, Quarter.of(-1, -1));
        assertEquals(Quarter.SOUTH_EAST, Quarter.NORTH_EAST.clockwise(1));
        // The id is matched with the capitals as given here and a hyphen between the directions;
        // an unknown id gives null.
        assertEquals(Quarter.NORTH_WEST, Quarter.byId("North-West"));
        assertNull(Quarter.byId("middle"));
        // Region reads as minX, maxX, minZ, maxZ, and radius r spans -r to r-1: radius 60 gives
        // -60..-1 on both axes for the north-west quarter.
        assertEquals(new Region(-60, -1, -60, -1), Quarter.NORTH_WEST.region(60));
        assertEquals(Half.NORTH, Half.of(3, -4));
        assertEquals(Half.EAST, Half.of(5, 2));
        // A half is a full-width rectangle: SOUTH at radius 4 is x -4..3, z 0..3, and the opposite
        // of EAST, WEST, is x -4..-1 over all z.
        assertEquals(new Region(-4, 3, 0, 3), Half.SOUTH.region(4));
        assertEquals(new Region(-4, -1, -4, 3), Half.EAST.opposite().region(4));
    }

    /** Every position of the built part lands in the other part its copy belongs to. */
    private static void assertCopiesLandInTheRest(Layout layout) {
        Region build = layout.build();
        // copies() and rest() are parallel lists, so copy i must carry the build region into rest
        // region i.
        for (int i = 0; i < layout.copies().size(); i++) {
            for (int x = build.minX(); x <= build.maxX(); x++) {
                for (int z = build.minZ(); z <= build.maxZ(); z++) {
                    // Any height works here; checking that y stays 64 shows the copy rules only
                    // move x and z.
                    BlockPos moved = layout.copies().get(i).move(new BlockPos(x, 64, z));
                    assertTrue(layout.rest().get(i).contains(moved.x(), moved.z()), layout.name() + " " + x + "," + z);
                    assertEquals(64, moved.y());
                }
            }
        }
    }

    @Test
    void layoutsCopyTheBuiltPartOntoEachOtherPart() {
        Layout quarters = Layout.quarters(4, Quarter.SOUTH_WEST);
        assertEquals("south-west quarter", quarters.name());
        assertEquals(new Region(-4, 3, -4, 3), quarters.map());
        // Radius 4 makes the south-west quarter 4 by 4, so 16 columns.
        assertEquals(16, quarters.build().columns());
        assertCopiesLandInTheRest(quarters);
        // Turn(1) maps (x, z) to (-z-1, x), so (3, 5) becomes (-6, 3); Turn(2) maps it to (-x-1,
        // -z-1), giving (-4, -6). The -1 turns about the map centre at -0.5, -0.5, since columns
        // run from -r to r-1.
        assertEquals(new BlockPos(-6, 1, 3), new CopyRule.Turn(1).move(new BlockPos(3, 1, 5)));
        assertEquals(new BlockPos(-4, 1, -6), new CopyRule.Turn(2).move(new BlockPos(3, 1, 5)));

        for (Half half : Half.values()) {
            assertCopiesLandInTheRest(Layout.halves(4, half, true));
            assertCopiesLandInTheRest(Layout.halves(4, half, false));
        }
        // With the flag true the north and west halves are copied by a mirror across z or x; with
        // it false the east half is copied by a half turn.
        assertInstanceOf(CopyRule.MirrorZ.class, Layout.halves(4, Half.NORTH, true).copies().get(0));
        assertInstanceOf(CopyRule.MirrorX.class, Layout.halves(4, Half.WEST, true).copies().get(0));
        assertEquals(List.of(new CopyRule.Turn(2)), Layout.halves(4, Half.EAST, false).copies());
    }

    private static BlockFace changed(CopyRule rule, BlockFace facing) {
        // Oak stairs are used because their data is Directional, so both casts hold; change works
        // on the data in place, which is why the facing is read back from the same object.
        BlockData data = Material.OAK_STAIRS.createBlockData();
        ((Directional) data).setFacing(facing);
        rule.change(data);
        return ((Directional) data).getFacing();
    }

    @Test
    void copyRulesTurnAndMirrorTheBlockStates() {
        // Turn(n) rotates the facing n quarter turns clockwise: NORTH goes to EAST, SOUTH and
        // WEST.
        assertEquals(BlockFace.EAST, changed(new CopyRule.Turn(1), BlockFace.NORTH));
        assertEquals(BlockFace.SOUTH, changed(new CopyRule.Turn(2), BlockFace.NORTH));
        assertEquals(BlockFace.WEST, changed(new CopyRule.Turn(3), BlockFace.NORTH));
        // MirrorZ flips only north and south, leaving EAST as it is, while MirrorX flips east and
        // west.
        assertEquals(BlockFace.SOUTH, changed(new CopyRule.MirrorZ(), BlockFace.NORTH));
        assertEquals(BlockFace.EAST, changed(new CopyRule.MirrorZ(), BlockFace.EAST));
        assertEquals(BlockFace.WEST, changed(new CopyRule.MirrorX(), BlockFace.EAST));
    }
}
