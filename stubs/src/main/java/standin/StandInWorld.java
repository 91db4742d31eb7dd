/* Stand-in of the Paper API for this project: a world keeping its blocks (air where nothing was set), container contents and entities. */
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;
import org.bukkit.Chunk;
import org.bukkit.HeightMap;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Snowball;
import org.bukkit.entity.Snowman;
import org.bukkit.inventory.InventoryHolder;
import org.jetbrains.annotations.Nullable;

public final class StandInWorld implements World {
    private record Pos(int x, int y, int z) {
    }
    private static final int MIN_Y = -64, MAX_Y = 320;
    private final StandInServer server;
    private final String name;
    private final Map<Pos, BlockData> blocks = new HashMap<>(); // no entry = AIR
    private final Map<Pos, StandInInventory> contents = new HashMap<>();
    StandInWorld(StandInServer server, String name) {
        this.server = server;
        this.name = name;
    }
    @Override
    public String getName() {
        return name;
    }
    @Override
    public Block getBlockAt(int x, int y, int z) {
        return new StandInBlock(this, x, y, z);
    }
    @Override
    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }
    @Override
    public int getMinHeight() {
        return MIN_Y;
    }
    @Override
    public int getHighestBlockYAt(int x, int z, HeightMap heightMap) {
        // The height map argument is ignored and any non-air block counts, unlike Paper, where
        // each HeightMap type counts different blocks.
        for (int y = MAX_Y - 1; y >= MIN_Y; y--) {
            BlockData data = blocks.get(new Pos(x, y, z));
            if (data != null && !data.getMaterial().isAir())
                return y;
        }
        return MIN_Y - 1;
    }
    @Override
    public Chunk getChunkAt(int chunkX, int chunkZ) {
        return useSnapshot -> blocks.entrySet().stream()
                .filter(e -> e.getKey().x() >> 4 == chunkX && e.getKey().z() >> 4 == chunkZ && isTile(e.getValue().getMaterial()))
                .map(Map.Entry::getKey)
                .sorted(Comparator.comparingInt(Pos::y).thenComparingInt(Pos::z).thenComparingInt(Pos::x))
                .map(p -> getBlockAt(p.x(), p.y(), p.z()).getState())
                .toArray(BlockState[]::new);
    }
    /** Spawns a Snowman or Snowball; the function runs before the entity is added to the world. */
    @Override
    public <T extends Entity> T spawn(Location location, Class<T> clazz, Consumer<? super T> function) {
        Location at = new Location(this, location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
        StandInEntity entity;
        // Any class other than these two throws here, unlike Paper, which can spawn every
        // spawnable entity type.
        if (clazz == Snowman.class)
            entity = new StandInSnowman(server, at);
        else if (clazz == Snowball.class)
            entity = new StandInSnowball(server, at);
        else
            throw new IllegalArgumentException("Cannot spawn an entity for " + clazz.getName());
        T spawned = clazz.cast(entity);
        if (function != null)
            function.accept(spawned);
        // No spawn event is fired here, unlike Paper, which fires CreatureSpawnEvent for a spawned
        // snow golem.
        server.addEntity(entity);
        return spawned;
    }
    @Override
    public List<Entity> getEntities() {
        return new ArrayList<>(server.entities().stream().filter(e -> e.getWorld() == this).toList());
    }
    public Location getSpawnLocation() {
        // This is a fixed point, unlike Paper, where a world's spawn can be moved with
        // setSpawnLocation.
        return new Location(this, 0.5, 64, 0.5);
    }
    BlockData data(int x, int y, int z) {
        BlockData data = blocks.get(new Pos(x, y, z));
        return data != null ? data.clone() : Material.AIR.createBlockData();
    }
    /** Sets a block (ignored outside the height range); a change of material drops its contents. */
    void set(int x, int y, int z, BlockData data) {
        if (y < MIN_Y || y >= MAX_Y)
            return;
        Pos pos = new Pos(x, y, z);
        BlockData old = blocks.get(pos);
        if ((old == null ? Material.AIR : old.getMaterial()) != data.getMaterial())
            contents.remove(pos);
        if (data.getMaterial() == Material.AIR)
            blocks.remove(pos);
        else
            blocks.put(pos, data.clone());
    }
    /** The live contents of a container block, null for other blocks. */
    @Nullable StandInInventory inventory(int x, int y, int z) {
        Material type = data(x, y, z).getMaterial();
        int size = containerSize(type);
        return size == 0 ? null : contents.computeIfAbsent(new Pos(x, y, z), p -> new StandInInventory(null, size, title(type)) {
            @Override
            public InventoryHolder getHolder() {
                return (InventoryHolder) getBlockAt(x, y, z).getState();
            }
        });
    }
    static int containerSize(Material type) {
        String name = type.name();
        return switch (name) {
            case "CHEST", "TRAPPED_CHEST", "BARREL" -> 27;
            case "HOPPER" -> 5;
            case "DISPENSER", "DROPPER" -> 9;
            case "FURNACE" -> 3;
            // Smokers, blast furnaces and brewing stands count as no container here, unlike Paper,
            // where they hold 3, 3 and 5 items.
            default -> name.endsWith("SHULKER_BOX") ? 27 : 0;
        };
    }
    static boolean isTile(Material type) {
        return containerSize(type) > 0 || type.name().endsWith("_SIGN") || type.name().endsWith("_BANNER");
    }
    private static String title(Material type) {
        StringBuilder title = new StringBuilder();
        for (String word : type.name().toLowerCase(Locale.ROOT).split("_"))
            title.append(title.isEmpty() ? "" : " ").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        return title.toString();
    }
}
