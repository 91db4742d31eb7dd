/*
 * Runs as a repeating Bukkit task that walks the build region column by column. Each source column
 * is written into every target column its CopyRule maps it to, with the block data altered by that
 * rule's change. The column cursor and the change count persist between runs, so the task must be
 * scheduled repeatedly. It cancels itself and reports the count through done after the last
 * column.
 */
package me.quavotec.cloudewars.mapmaker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.IntConsumer;

import me.quavotec.cloudewars.BlockPos;
import me.quavotec.cloudewars.CloudeWars;

import org.bukkit.HeightMap;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Copies the build region onto every target region over several ticks: each tick works up to a
 * nanosecond budget, resuming at the column where it stopped. Per column, the source is read once for
 * all targets. Plain blocks are compared and set only when they differ (changed data cached per source
 * data and target); blocks holding a tile entity get their state copied to the target, with the
 * changed block data, per {@link Layout#copies()}. Above the source surface, target blocks are cleared
 * to air.
 */
final class SymmetryCopy extends BukkitRunnable {

    /** Time spent copying per tick. */
    private static final long NANOS_PER_TICK = 20_000_000;
    private static final BlockData AIR = Material.AIR.createBlockData();

    private final World world;
    private final Region build;
    private final List<CopyRule> copies;
    private final Player player; // receives the progress ticker; may log out mid-copy
    private final IntConsumer done; // called once with the number of changed blocks
    private final Set<BlockPos> blockEntities = new HashSet<>(); // build sources holding a tile entity
    private final List<Map<BlockData, BlockData>> changedData = new ArrayList<>(); // per target, source data -> changed data
    /**
     * Index of the next column to copy. It is kept between ticks so that each run resumes where
     * the last one stopped.
     */
    private int column;
    /**
     * Running total of target blocks written, handed to done at the end.
     */
    private int changed;

    SymmetryCopy(World world, Layout layout, Player player, IntConsumer done) {
        this.world = world;
        this.build = layout.build();
        this.copies = layout.copies();
        this.player = player;
        this.done = done;
        for (int index = 0; index < copies.size(); index++) {
            changedData.add(new HashMap<>());
        }
        // Shifting right by four gives chunk coordinates and rounds toward negative infinity, so x
        // = -1 lands in chunk -1, not chunk 0.
        int chunkMinX = build.minX() >> 4;
        int chunkMaxX = build.maxX() >> 4;
        int chunkMinZ = build.minZ() >> 4;
        int chunkMaxZ = build.maxZ() >> 4;
        // Collect the tile entities of the build region once.
        for (int chunkX = chunkMinX; chunkX <= chunkMaxX; chunkX++) {
            for (int chunkZ = chunkMinZ; chunkZ <= chunkMaxZ; chunkZ++) {
                for (BlockState state : world.getChunkAt(chunkX, chunkZ).getTileEntities(false)) {
                    // Only X and Z are tested, so a tile entity at any height in a build column is
                    // collected.
                    if (build.contains(state.getX(), state.getZ())) {
                        blockEntities.add(new BlockPos(state.getX(), state.getY(), state.getZ()));
                    }
                }
            }
        }
    }

    @Override
    public void run() {
        long deadline = System.nanoTime() + NANOS_PER_TICK;
        int columns = build.columns();
        // The deadline is checked only before each column, so a started column always finishes,
        // even past the budget.
        while (column < columns && System.nanoTime() < deadline) {
            // Columns are walked row by row: with width 60, column 125 is x = minX + 5, z = minZ +
            // 2.
            int x = build.minX() + column % build.width();
            int z = build.minZ() + column / build.width();
            copyColumn(x, z);
            column++;
        }
        if (column < columns) { // not done yet: show progress and continue next tick
            if (player.isOnline()) {
                // Casting to long keeps column * 100 from overflowing int on very large regions.
                CloudeWars.actionBar(player, "symmetry-progress",
                        "percent", String.valueOf((long) column * 100 / columns));
            }
            return;
        }
        // Cancelling before done runs keeps the task from running again once it has finished.
        cancel();
        done.accept(changed);
    }

    private void copyColumn(int x, int z) {
        List<BlockPos> onTarget = new ArrayList<>(copies.size());
        int minY = world.getMinHeight();
        int top = world.getHighestBlockYAt(x, z, HeightMap.WORLD_SURFACE);
        int clearTo = top;
        for (CopyRule copy : copies) {
            // Only the X and Z of the moved position are used (Y is passed as 0). Each target
            // block is read at the same height as its source.
            BlockPos position = copy.move(new BlockPos(x, 0, z));
            onTarget.add(position);
            // higher target columns are cleared up to their own surface
            clearTo = Math.max(clearTo, world.getHighestBlockYAt(position.x(), position.z(), HeightMap.WORLD_SURFACE));
        }
        for (int y = minY; y <= clearTo; y++) {
            Block source = world.getBlockAt(x, y, z);
            // Above the source surface the source is not read. Targets get the rule-changed form
            // of air, which clears their taller columns.
            BlockData data = y <= top ? source.getBlockData() : AIR;
            BlockState state = blockEntities.contains(new BlockPos(x, y, z)) ? source.getState() : null;
            for (int index = 0; index < copies.size(); index++) {
                Block target = world.getBlockAt(onTarget.get(index).x(), y, onTarget.get(index).z());
                BlockData copied = changed(data, index);
                // Tile-entity blocks are always rewritten and counted, because their contents are
                // never compared.
                if (state != null) {
                    BlockState copiedState = state.copy(target.getLocation());
                    copiedState.setBlockData(copied);
                    copiedState.update(true, false); // the copied state carries the block's own contents
                    changed++;
                } else if (!target.getBlockData().equals(copied)) {
                    target.setBlockData(copied, false); // no physics update
                    changed++;
                }
            }
        }
    }

    private BlockData changed(BlockData data, int index) {
        // Results are cached per target index, so each distinct source data is cloned and changed
        // once per rule. Cloning first leaves the map key itself unaltered.
        return changedData.get(index).computeIfAbsent(data, source -> {
            BlockData result = source.clone();
            copies.get(index).change(result);
            return result;
        });
    }
}
