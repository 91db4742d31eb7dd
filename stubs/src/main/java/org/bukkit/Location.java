/* Stand-in of the Paper API for this project: a position with rotation in a world. */
package org.bukkit;

import java.util.Objects;
import org.bukkit.block.Block;
import org.jetbrains.annotations.Nullable;

/**
 * Bukkit's Location keeps its world in a weak reference and has setters such as setX and setYaw;
 * this one holds the world directly and changes only through add.
 */
public class Location implements Cloneable {
    private @Nullable World world;
    private double x, y, z;
    private float yaw, pitch;
    public Location(@Nullable World world, double x, double y, double z) {
        this(world, x, y, z, 0F, 0F);
    }
    public Location(@Nullable World world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }
    public @Nullable World getWorld() {
        return world;
    }
    public double getX() {
        return x;
    }
    public double getY() {
        return y;
    }
    public double getZ() {
        return z;
    }
    public float getYaw() {
        return yaw;
    }
    public float getPitch() {
        return pitch;
    }
    public int getBlockX() {
        return (int) Math.floor(x);
    }
    public int getBlockY() {
        return (int) Math.floor(y);
    }
    public int getBlockZ() {
        return (int) Math.floor(z);
    }
    public Block getBlock() {
        return Objects.requireNonNull(world, "world").getBlockAt(this);
    }
    public Location add(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }
    public double distanceSquared(Location o) {
        if (world == null || o.world == null || world != o.world)
            throw new IllegalArgumentException("Cannot measure distance between different or null worlds");
        return (x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z);
    }
    @Override
    public Location clone() {
        return new Location(world, x, y, z, yaw, pitch);
    }
    @Override
    public boolean equals(Object o) {
        return o instanceof Location l && world == l.world && Double.compare(x, l.x) == 0 && Double.compare(y, l.y) == 0
                && Double.compare(z, l.z) == 0 && Float.compare(yaw, l.yaw) == 0 && Float.compare(pitch, l.pitch) == 0;
    }
    @Override
    public int hashCode() {
        return Objects.hash(world, x, y, z, yaw, pitch);
    }
    @Override
    public String toString() {
        return "Location{world=" + (world == null ? null : world.getName()) + ",x=" + x + ",y=" + y + ",z=" + z
                + ",yaw=" + yaw + ",pitch=" + pitch + "}";
    }
}
