/* Stand-in of the Paper API for this project: a world of blocks and entities. */
package org.bukkit;

import java.util.List;
import java.util.function.Consumer;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

public interface World {
    String getName();
    Block getBlockAt(int x, int y, int z);
    Block getBlockAt(Location location);
    int getMinHeight();
    int getHighestBlockYAt(int x, int z, HeightMap heightMap);
    Chunk getChunkAt(int x, int z);
    <T extends Entity> T spawn(Location location, Class<T> clazz, Consumer<? super T> function);
    List<Entity> getEntities();
    default void playSound(Location location, Sound sound, float volume, float pitch) {
    }
}
