/* Stand-in of the Paper API for this project: an entity in a world. */
package org.bukkit.entity;

import java.util.UUID;
import net.kyori.adventure.text.Component;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.persistence.PersistentDataHolder;
import org.bukkit.util.Vector;
import org.jetbrains.annotations.Nullable;

public interface Entity extends CommandSender, PersistentDataHolder {
    UUID getUniqueId();
    Location getLocation();
    World getWorld();
    double getX();
    double getY();
    double getZ();
    float getYaw();
    boolean teleport(Location location);
    Vector getVelocity();
    void setVelocity(Vector velocity);
    /**
     * This and setCustomNameVisible do nothing in this stub, while Paper applies the value to the
     * entity.
     */
    default void setFallDistance(float distance) {
    }
    boolean isValid();
    void remove();
    @Nullable Component customName();
    void customName(@Nullable Component customName);
    default void setCustomNameVisible(boolean flag) {
    }
}
