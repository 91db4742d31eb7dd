/* Stand-in of the Paper API for this project: a block state; a container's state from Block.getState shares the block's live inventory. */
package standin;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Container;
import org.bukkit.block.data.BlockData;
import org.bukkit.inventory.Inventory;
import org.jetbrains.annotations.Nullable;

class StandInBlockState implements BlockState {
    private final StandInWorld world;
    private final int x, y, z;
    private BlockData data;
    final @Nullable StandInInventory inventory;
    private StandInBlockState(StandInWorld world, int x, int y, int z, BlockData data, @Nullable StandInInventory inventory) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.data = data.clone();
        this.inventory = inventory;
    }
    static StandInBlockState of(StandInWorld world, int x, int y, int z, BlockData data, @Nullable StandInInventory inventory) {
        return inventory == null ? new StandInBlockState(world, x, y, z, data, null) : new OfContainer(world, x, y, z, data, inventory);
    }
    @Override
    public int getX() {
        return x;
    }
    @Override
    public int getY() {
        return y;
    }
    @Override
    public int getZ() {
        return z;
    }
    @Override
    public void setBlockData(BlockData data) {
        this.data = data.clone();
    }
    @Override
    public BlockState copy(Location location) {
        StandInInventory contents = null;
        if (inventory != null) {
            contents = new StandInInventory(null, inventory.getSize(), inventory.getTitle());
            contents.copyFrom(inventory);
        }
        return of((StandInWorld) location.getWorld(), location.getBlockX(), location.getBlockY(), location.getBlockZ(), data, contents);
    }
    @Override
    public boolean update(boolean force, boolean applyPhysics) {
        if (!force && world.data(x, y, z).getMaterial() != data.getMaterial())
            return false;
        // applyPhysics is ignored, so no neighbour reacts to the write, unlike Paper when it is
        // true.
        world.set(x, y, z, data);
        StandInInventory live = inventory == null ? null : world.inventory(x, y, z);
        if (live != null && live != inventory)
            live.copyFrom(inventory);
        return true;
    }
    @Override
    public String toString() {
        return "BlockState{" + world.getName() + "," + x + "," + y + "," + z + "=" + data.getAsString() + "}";
    }
    static class OfContainer extends StandInBlockState implements Container {
        OfContainer(StandInWorld world, int x, int y, int z, BlockData data, StandInInventory inventory) {
            super(world, x, y, z, data, inventory);
        }
        @Override
        public Inventory getInventory() {
            return inventory;
        }
    }
}
