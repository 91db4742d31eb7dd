/* Stand-in of the Paper API for this project: health, eyes, attributes, knockback and attacks of living entities. */
package standin;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Snowball;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;
import org.jetbrains.annotations.Nullable;

public abstract class StandInLivingEntity extends StandInEntity implements LivingEntity {
    private final double maxHealth;
    private final double eyeHeight;
    protected double health;
    private final Map<Attribute, AttributeInstance> attributes = new EnumMap<>(Attribute.class);
    protected StandInLivingEntity(StandInServer server, UUID uuid, Location location, double maxHealth, double eyeHeight,
            double speed) {
        super(server, uuid, location);
        this.maxHealth = maxHealth;
        this.health = maxHealth;
        this.eyeHeight = eyeHeight;
        attributes.put(Attribute.MOVEMENT_SPEED, new Value(speed));
    }
    private static final class Value implements AttributeInstance {
        private double base;
        Value(double base) {
            this.base = base;
        }
        @Override
        public double getBaseValue() {
            return base;
        }
        @Override
        public void setBaseValue(double value) {
            base = value;
        }
    }
    protected double maxHealth() {
        return maxHealth;
    }
    @Override
    public Location getEyeLocation() {
        return getLocation().add(0, eyeHeight, 0);
    }
    @Override
    public boolean hasLineOfSight(Entity other) {
        if (other.getWorld() != getWorld())
            return false;
        Location from = getEyeLocation();
        Location to = other instanceof LivingEntity living ? living.getEyeLocation() : other.getLocation();
        double dx = to.getX() - from.getX(), dy = to.getY() - from.getY(), dz = to.getZ() - from.getZ();
        int steps = (int) Math.ceil(Math.sqrt(dx * dx + dy * dy + dz * dz) / 0.05); // samples every 0.05 blocks
        for (int i = 0; i <= steps; i++) {
            double t = steps == 0 ? 0 : (double) i / steps;
            Location at = from.clone().add(dx * t, dy * t, dz * t);
            // Any non-empty block blocks the line here. The game traces block collision shapes
            // instead, so blocks without collision, such as flowers or tall grass, do not block
            // sight there.
            if (!at.getBlock().isEmpty())
                return false;
        }
        return true;
    }
    @Override
    public @Nullable AttributeInstance getAttribute(Attribute attribute) {
        // Only MOVEMENT_SPEED is set here, so every other attribute gives null. Paper gives living
        // entities further attributes, such as max health.
        return attributes.get(attribute);
    }
    /** Half the old horizontal velocity minus the normalised direction times strength; y raised by strength, at most 0.4. */
    @Override
    public void knockback(double strength, double directionX, double directionZ) {
        if (strength <= 0)
            return;
        double length = Math.sqrt(directionX * directionX + directionZ * directionZ);
        double pushX = length == 0 ? 0 : directionX / length * strength;
        double pushZ = length == 0 ? 0 : directionZ / length * strength;
        Vector old = getVelocity();
        // Here the vertical part adds strength to the whole old y, and it does so even in the air.
        // The game halves the old y and lifts only entities on the ground. It also first scales
        // strength down by knockback resistance.
        setVelocity(new Vector(old.getX() / 2 - pushX, Math.min(0.4, old.getY() + strength), old.getZ() / 2 - pushZ));
    }
    /** Fires EntityDamageByEntityEvent (ENTITY_ATTACK, 1.0); unless cancelled a living target loses that much health. */
    public void attack(Entity target) {
        // The damage is fixed at 1.0 here, where Paper's attack uses the attacker's attack damage
        // and held item.
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(this, target, DamageCause.ENTITY_ATTACK, 1.0);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled() && target instanceof StandInLivingEntity living)
            living.damage(event.getDamage());
    }
    @Override
    public double getHealth() {
        return health;
    }
    void damage(double amount) {
        if (isDead())
            return;
        health = Math.max(0, health - amount);
        if (health == 0)
            die();
    }
    protected List<ItemStack> drops() {
        return new ArrayList<>();
    }
    /** Fires EntityDeathEvent with the drops, then the entity is dead and removed. */
    protected void die() {
        server.getPluginManager().callEvent(new EntityDeathEvent(this, drops(), 0));
        dead = true;
        remove();
    }
    /** Launches a Snowball from the eyes in the looking direction, with this entity as shooter. */
    @Override
    public <T extends Projectile> T launchProjectile(Class<? extends T> projectile) {
        // Any other projectile class throws here, where Paper launches many projectile kinds.
        if (projectile != Snowball.class)
            throw new IllegalArgumentException("Cannot launch " + projectile.getName());
        Location eye = getEyeLocation();
        double yaw = Math.toRadians(eye.getYaw()), pitch = Math.toRadians(eye.getPitch());
        Vector direction = new Vector(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
        Snowball ball = getWorld().spawn(eye, Snowball.class, spawned -> {
            spawned.setShooter(this);
            // The direction is exact here, where the game adds a small random spread to a thrown
            // snowball.
            spawned.setVelocity(direction.multiply(1.5));
        });
        return projectile.cast(ball);
    }
}
