/* Stand-in of the Paper API for this project: a world of blocks and entities. */
package org.bukkit;

import java.util.List;
import java.util.function.Consumer;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public interface World {
    String getName();
    Block getBlockAt(int x, int y, int z);
    Block getBlockAt(Location location);
    int getMinHeight();
    int getMaxHeight();
    int getHighestBlockYAt(int x, int z, HeightMap heightMap);
    Chunk getChunkAt(int x, int z);
    <T extends Entity> T spawn(Location location, Class<T> clazz, Consumer<? super T> function);
    List<Entity> getEntities();
    List<Player> getPlayers();
    void playSound(Location location, Sound sound, float volume, float pitch);
    Location getSpawnLocation();
}
