/* Stand-in of the Paper API for this project: a handle on one block position of a StandInWorld. */
package standin;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.data.BlockData;

final class StandInBlock implements Block {
    private final StandInWorld world;
    private final int x, y, z;
    StandInBlock(StandInWorld world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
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
    public Location getLocation() {
        return new Location(world, x, y, z);
    }
    @Override
    public Material getType() {
        return world.data(x, y, z).getMaterial();
    }
    @Override
    public void setType(Material type) {
        setType(type, true);
    }
    @Override
    public void setType(Material type, boolean applyPhysics) {
        // applyPhysics is ignored, so neither overload updates neighbours; in Paper a true value
        // lets adjacent blocks react to the change.
        world.set(x, y, z, type.createBlockData());
    }
    @Override
    public BlockData getBlockData() {
        return world.data(x, y, z);
    }
    @Override
    public void setBlockData(BlockData data) {
        setBlockData(data, true);
    }
    @Override
    public void setBlockData(BlockData data, boolean applyPhysics) {
        // Here too no physics runs whatever applyPhysics says, unlike Paper.
        world.set(x, y, z, data);
    }
    @Override
    public Block getRelative(BlockFace face) {
        return getRelative(face.getModX(), face.getModY(), face.getModZ());
    }
    @Override
    public Block getRelative(int modX, int modY, int modZ) {
        return world.getBlockAt(x + modX, y + modY, z + modZ);
    }
    @Override
    public boolean isEmpty() {
        return getType().isAir();
    }
    @Override
    public BlockState getState() {
        return StandInBlockState.of(world, x, y, z, world.data(x, y, z), world.inventory(x, y, z));
    }
    @Override
    public boolean equals(Object o) {
        return o instanceof StandInBlock b && b.world == world && b.x == x && b.y == y && b.z == z;
    }
    @Override
    public int hashCode() {
        return ((world.hashCode() * 31 + x) * 31 + y) * 31 + z;
    }
    @Override
    public String toString() {
        return "Block{" + world.getName() + "," + x + "," + y + "," + z + "=" + getBlockData().getAsString() + "}";
    }
}
