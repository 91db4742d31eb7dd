/* Stand-in of the Paper API for this project: the common state of every entity (position, velocity, name, data). */
package standin;

import java.util.UUID;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.util.Vector;
import org.jetbrains.annotations.Nullable;

public abstract class StandInEntity implements Entity {
    protected final StandInServer server;
    private final UUID uuid;
    private Location location;
    private Vector velocity = new Vector();
    private boolean removed;
    protected boolean dead;
    private @Nullable Component customName;
    private final StandInDataContainer data = new StandInDataContainer();
    protected StandInEntity(StandInServer server, UUID uuid, Location location) {
        this.server = server;
        this.uuid = uuid;
        this.location = location.clone();
    }
    protected abstract String defaultName();
    @Override
    public UUID getUniqueId() {
        return uuid;
    }
    @Override
    public Location getLocation() {
        return location.clone();
    }
    @Override
    public World getWorld() {
        return location.getWorld();
    }
    @Override
    public double getX() {
        return location.getX();
    }
    @Override
    public double getY() {
        return location.getY();
    }
    @Override
    public double getZ() {
        return location.getZ();
    }
    @Override
    public float getYaw() {
        return location.getYaw();
    }
    @Override
    public boolean teleport(Location to) {
        if (isDead() || to.getWorld() == null)
            return false;
        location = to.clone();
        return true;
    }
    @Override
    public Vector getVelocity() {
        return velocity.clone();
    }
    @Override
    public void setVelocity(Vector velocity) {
        if (!Double.isFinite(velocity.getX()) || !Double.isFinite(velocity.getY()) || !Double.isFinite(velocity.getZ()))
            throw new IllegalArgumentException("Velocity is not finite: " + velocity);
        this.velocity = velocity.clone();
    }
    @Override
    public boolean isValid() {
        return !isDead();
    }
    public boolean isDead() {
        return dead || removed;
    }
    @Override
    public void remove() {
        removed = true;
        server.removeEntity(this);
    }
    @Override
    public @Nullable Component customName() {
        return customName;
    }
    @Override
    public void customName(@Nullable Component customName) {
        this.customName = customName;
    }
    @Override
    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }
    /** The custom name as plain text, else the entity type's name. */
    @Override
    public String getName() {
        return customName == null ? defaultName() : PlainTextComponentSerializer.plainText().serialize(customName);
    }
    @Override
    public void sendMessage(String message) {
        // entities other than players ignore messages
    }
    @Override
    public boolean hasPermission(String name) {
        // Always false in this stub, whatever the permission. In Paper, an entity checks
        // permissions through its permissible base, so a registered permission whose default is
        // true is granted.
        return false;
    }
    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + getName() + "}";
    }
}
