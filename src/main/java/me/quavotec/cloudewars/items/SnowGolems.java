/*
 * Spawns team snow golems bought as a custom item and runs each one with its own per-tick task
 * until the golem dies or the round stops playing. Each golem is tagged in its persistent data
 * with an owner key and an "arena:team" key. The event listeners use only these tags to recognise
 * the golems and to find their team again, so they work without the task. The tick counter of each
 * task times retargeting and extra shots, and the listeners filter friendly fire, damage, drops
 * and targeting.
 */
package me.quavotec.cloudewars.items;

import com.l299l.newbedwars.arena.Arena;
import com.l299l.newbedwars.arena.GameStatus;
import com.l299l.newbedwars.arena.IArena;
import com.l299l.newbedwars.arena.team.Team;

import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.Sound;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Snowball;
import org.bukkit.entity.Snowman;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.EntityBlockFormEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityTargetLivingEntityEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;
import org.jspecify.annotations.Nullable;

/**
 * The {@value #ITEM_NAME} item: a snow golem of the buyer's team. Each spawned
 * golem gets one {@link GolemTask} that
 *
 * <ul>
 *   <li>targets the nearest enemy player in sight every
 *       {@value #RETARGET_TICKS} ticks,</li>
 *   <li>fires extra snowballs at that target, so that the golem throws about
 *       {@code snowballs-per-second} of them,</li>
 *   <li>brings the golem back to its owner or team spawn when it falls below
 *       the void height,</li>
 *   <li>and removes the golem once the round is no longer playing.</li>
 * </ul>
 *
 * The listeners keep golems from hurting or targeting their own team, apply
 * the configured knockback to enemies, and stop drops, snow trails and void,
 * melting and drowning damage.
 */
public final class SnowGolems implements Listener {

    /** Name of the custom item. */
    public static final String ITEM_NAME = "SnowGolem";

    /** Range in which a golem locks onto an enemy player (block distance). */
    private static final double TARGET_RANGE = 16.0;
    /** Range within which the task fires its extra shots. */
    private static final double SHOOT_RANGE = 10.0;
    /** Ticks between two reassignments of a golem's target. */
    private static final int RETARGET_TICKS = 10;

    private final JavaPlugin plugin;
    /**
     * Its presence alone marks an entity as one of these golems; the stored owner UUID is not read
     * back by the listeners.
     */
    private final NamespacedKey ownerKey;
    /**
     * Holds "arenaName:teamName" so that sameTeam can resolve the team from the entity alone.
     */
    private final NamespacedKey teamKey;
    /**
     * Factor applied to the golem's base movement speed at spawn.
     */
    private final double speedMultiplier;
    /**
     * Knockback strength given to enemies hit by a golem snowball; zero or less turns the extra
     * knockback off.
     */
    private final double knockback;
    /** Ticks between two extra shots, {@code 0} means no extra shots. */
    private final int extraShotTicks;

    public SnowGolems(JavaPlugin plugin, YamlConfiguration config) {
        this.plugin = plugin;
        this.ownerKey = new NamespacedKey(plugin, "snow_golem_owner");
        this.teamKey = new NamespacedKey(plugin, "snow_golem_team");
        this.speedMultiplier = config.getDouble("snow-golem.speed");
        this.knockback = config.getDouble("snow-golem.knockback");
        // One snowball per second is left to the golem's own attack, so only the rest are fired by
        // the task. Example: 3 per second gives 2 extra, every round(20 / 2) = 10 ticks. A value
        // of 1 or less gives 0, so there are no extra shots. A value of 50 rounds 20 / 49 down to
        // 0, which the max lifts to one shot every tick.
        int extraPerSecond = config.getInt("snow-golem.snowballs-per-second") - 1;
        this.extraShotTicks = extraPerSecond > 0
                ? Math.max(1, Math.round(20f / extraPerSecond))
                : 0;
    }

    /** Spawns a golem of the buyer's team at their location; false if they have no team. */
    public boolean spawn(Player owner, IArena arena) {
        Team team = arena.getTeam(owner);
        if (team == null) {
            return false;
        }
        // The consumer runs before the entity enters the world, so the name, tags and speed are
        // already in place when the listeners first see it.
        Snowman golem = owner.getWorld().spawn(owner.getLocation(), Snowman.class, spawned -> {
            // The team colour is prepended as a legacy section-sign code, which is why the legacy
            // serializer is used to build the name.
            spawned.customName(LegacyComponentSerializer.legacySection()
                    .deserialize(team.getColor() + team.getDisplayName() + " Snow Golem"));
            spawned.setCustomNameVisible(true);
            // Keeps the golem from despawning when no player is near, since only the task or death
            // may remove it.
            spawned.setRemoveWhenFarAway(false);
            spawned.getPersistentDataContainer().set(this.ownerKey,
                    PersistentDataType.STRING, owner.getUniqueId().toString());
            spawned.getPersistentDataContainer().set(this.teamKey,
                    PersistentDataType.STRING, arena.getArenaName() + ":" + team.getName());
            AttributeInstance speed = spawned.getAttribute(Attribute.MOVEMENT_SPEED);
            if (speed != null) {
                speed.setBaseValue(speed.getBaseValue() * this.speedMultiplier);
            }
        });
        // Starts one tick later and then runs every tick; the task owns the golem's life from here
        // on.
        new GolemTask(golem, arena, team, owner.getUniqueId()).runTaskTimer(this.plugin, 1L, 1L);
        return true;
    }

    /** Drives one golem for the lifetime of its round. */
    private final class GolemTask extends BukkitRunnable {

        private final Snowman golem;
        private final IArena arena;
        private final Team team;
        private final UUID ownerId;
        /**
         * Counts only ticks spent above the void; both the retarget and the shot timing are taken
         * modulo this counter.
         */
        private int ticks;

        GolemTask(Snowman golem, IArena arena, Team team, UUID ownerId) {
            this.golem = golem;
            this.arena = arena;
            this.team = team;
            this.ownerId = ownerId;
        }

        @Override
        public void run() {
            // The check comes first so that a dead golem or a round that is no longer playing ends
            // the task. Removing an already invalid golem does nothing harmful.
            if (!this.golem.isValid() || this.arena.status() != GameStatus.playing) {
                this.golem.remove();
                cancel();
                return;
            }
            Integer quickVoidY = this.arena.getQuickVoidY();
            // The arena's quick-void height wins; without one, the world's minimum height is the
            // limit.
            int voidY = quickVoidY != null ? quickVoidY : this.golem.getWorld().getMinHeight();
            if (this.golem.getLocation().getY() < voidY) {
                this.bringBack();
                // A golem that was brought back skips targeting and shooting that tick, and the
                // counter does not advance.
                return;
            }
            this.ticks++;
            if (this.ticks % RETARGET_TICKS == 0) {
                // A null result clears the target, so the golem stops attacking once no enemy is
                // in range or in sight.
                this.golem.setTarget(this.nearestEnemy());
            }
            if (extraShotTicks > 0 && this.ticks % extraShotTicks == 0) {
                this.shoot();
            }
        }

        /** Teleports the golem to its playing owner, else to the team spawn, else removes it. */
        private void bringBack() {
            Player owner = Bukkit.getPlayer(this.ownerId);
            // The owner is chosen only while still in the arena, in survival and in the golem's
            // world; otherwise the team spawn is used.
            Location to = owner != null
                    && this.arena.isPlayerInArena(owner)
                    && owner.getGameMode() == GameMode.SURVIVAL
                    && owner.getWorld().equals(this.golem.getWorld())
                    ? owner.getLocation()
                    : this.team.getTeamSpawn();
            if (to == null) {
                // Removal here lets the next run see an invalid golem and cancel the task.
                this.golem.remove();
                return;
            }
            // Clearing velocity and fall distance keeps the golem from carrying its fall speed
            // into the teleport or taking fall damage on landing.
            this.golem.setVelocity(new Vector());
            this.golem.setFallDistance(0F);
            this.golem.teleport(to);
        }

        /** Nearest valid enemy inside {@link #TARGET_RANGE}, null if there is none. */
        private @Nullable Player nearestEnemy() {
            Player nearest = null;
            // Squared distances avoid a square root. Starting at 16 × 16 = 256 means only players
            // strictly closer than 16 blocks qualify.
            double nearestDistance = TARGET_RANGE * TARGET_RANGE;
            for (Team other : this.arena.getTeams().values()) {
                if (other.equals(this.team)) {
                    continue;
                }
                for (Player enemy : other.getPlayers()) {
                    if (!this.canTarget(enemy)) {
                        continue;
                    }
                    double distance = enemy.getLocation().distanceSquared(this.golem.getLocation());
                    // Line of sight, the costlier check, is tested only for players closer than
                    // the best found so far. Example: enemies at squared distances 100 and 49 give
                    // the one at 49, if it is visible.
                    if (distance < nearestDistance && this.golem.hasLineOfSight(enemy)) {
                        nearest = enemy;
                        nearestDistance = distance;
                    }
                }
            }
            return nearest;
        }

        /**
         * Rules out offline players, other worlds, any game mode but survival, and the arena's
         * spectators. Both targeting and each extra shot apply it.
         */
        private boolean canTarget(Player enemy) {
            return enemy.isOnline()
                    && enemy.getWorld().equals(this.golem.getWorld())
                    && enemy.getGameMode() == GameMode.SURVIVAL
                    && !this.arena.getSpectators().contains(enemy);
        }

        /** A shot with a slight arc, only when the current target is in range and sight. */
        private void shoot() {
            // The target is re-checked at every shot, since it may have left range, sight or
            // survival since the last retarget.
            if (!(this.golem.getTarget() instanceof Player target)
                    || !this.canTarget(target)
                    || target.getLocation().distanceSquared(this.golem.getLocation()) > SHOOT_RANGE * SHOOT_RANGE
                    || !this.golem.hasLineOfSight(target)) {
                return;
            }
            Snowball snowball = this.golem.launchProjectile(Snowball.class);
            double horizontal = Math.sqrt(Math.pow(target.getX() - this.golem.getX(), 2)
                    + Math.pow(target.getZ() - this.golem.getZ(), 2));
            // The aim is 1.1 below the target's eye, raised by 0.2 per horizontal block to make up
            // for the snowball's drop. Example: a target 10 blocks away gets 2.0 added to the
            // vertical part.
            Vector velocity = new Vector(target.getX() - this.golem.getX(),
                    target.getEyeLocation().getY() - 1.1 - snowball.getY() + horizontal * 0.2,
                    target.getZ() - this.golem.getZ());
            // Normalizing before the multiply gives every shot the same speed of 1.6 whatever the
            // distance.
            snowball.setVelocity(velocity.normalize().multiply(1.6));
            // The pitch is 0.4 divided by a random value in [0.8, 1.2), so it lies between about
            // 0.33 and 0.5.
            this.golem.getWorld().playSound(this.golem.getLocation(), Sound.ENTITY_SNOW_GOLEM_SHOOT,
                    1F, 0.4F / (ThreadLocalRandom.current().nextFloat() * 0.4F + 0.8F));
        }
    }

    /** Snowballs of our golems pass through their own team and knock enemies back. */
    @EventHandler(ignoreCancelled = true)
    public void onSnowballHit(ProjectileHitEvent event) {
        // Covers both the golem's own snowballs and the task's extra ones, since both have the
        // golem as shooter.
        if (!(event.getEntity() instanceof Snowball snowball)
                || !(snowball.getShooter() instanceof Snowman golem)
                || !this.isOurs(golem)) {
            return;
        }
        if (!(event.getHitEntity() instanceof Player victim)) {
            return;
        }
        if (this.sameTeam(golem, victim)) {
            // Cancelling the hit lets the snowball fly on past a teammate instead of striking
            // them.
            event.setCancelled(true);
            return;
        }
        // Pushes the victim away from the snowball's flight with the configured
        // strength and plays the hurt animation and sound.
        if (this.knockback > 0 && victim.getGameMode() == GameMode.SURVIVAL) {
            Vector flight = snowball.getVelocity();
            victim.knockback(this.knockback, -flight.getX(), -flight.getZ());
            victim.setVelocity(victim.getVelocity());
            victim.playHurtAnimation(
                    (float) Math.toDegrees(Math.atan2(-flight.getZ(), -flight.getX())) - victim.getYaw() - 90F);
            victim.getWorld().playSound(victim.getLocation(), Sound.ENTITY_PLAYER_HURT, 1F, 1F);
        }
    }

    /** Players of the golem's own team can't hurt it, neither directly nor by projectiles. */
    @EventHandler(ignoreCancelled = true)
    public void onDamageByEntity(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof Snowman golem) || !this.isOurs(golem)) {
            return;
        }
        // Projectiles count as their shooting player; damage from mobs or other entities is not
        // filtered here.
        Player attacker = attacker(event.getDamager());
        if (attacker != null && this.sameTeam(golem, attacker)) {
            event.setCancelled(true);
        }
    }

    /** Our golems take no void, melting or drowning damage. */
    @EventHandler(ignoreCancelled = true)
    public void onDamage(EntityDamageEvent event) {
        if (!(event.getEntity() instanceof Snowman golem) || !this.isOurs(golem)) {
            return;
        }
        // The task teleports golems that fall below the void height, so void damage is cancelled
        // rather than letting them die. Melting and drowning would otherwise kill snow golems in
        // warm places or water.
        switch (event.getCause()) {
            case VOID:
            case MELTING:
            case DROWNING:
                event.setCancelled(true);
                break;
            default:
                break;
        }
    }

    @EventHandler
    public void onDeath(EntityDeathEvent event) {
        // Clears the loot and experience that the golem's death would otherwise drop.
        if (event.getEntity() instanceof Snowman golem && this.isOurs(golem)) {
            event.getDrops().clear();
            event.setDroppedExp(0);
        }
    }

    /** Our golems leave no snow trail. */
    @EventHandler(ignoreCancelled = true)
    public void onSnowTrail(EntityBlockFormEvent event) {
        if (event.getEntity() instanceof Snowman golem && this.isOurs(golem)) {
            event.setCancelled(true);
        }
    }

    /** Their only legal aggro: a player of another team. */
    @EventHandler(ignoreCancelled = true)
    public void onTarget(EntityTargetLivingEntityEvent event) {
        // A null target means the golem is dropping its target; that is always allowed.
        if (!(event.getEntity() instanceof Snowman golem) || !this.isOurs(golem) || event.getTarget() == null) {
            return;
        }
        // Any non-player target, such as a mob, is refused just like a teammate.
        if (!(event.getTarget() instanceof Player target) || this.sameTeam(golem, target)) {
            event.setCancelled(true);
        }
    }

    private boolean isOurs(Entity entity) {
        return entity.getPersistentDataContainer().has(this.ownerKey, PersistentDataType.STRING);
    }

    /**
     * Example: the tag "arena1:red" splits at the first colon into arena "arena1" and team "red".
     * An arena name therefore cannot hold a colon, while a team name can.
     */
    private boolean sameTeam(Snowman golem, Player player) {
        String key = golem.getPersistentDataContainer().get(this.teamKey, PersistentDataType.STRING);
        int colon = key == null ? -1 : key.indexOf(':');
        IArena arena = colon < 0 ? null : Arena.arenaByName.get(key.substring(0, colon));
        Team golemTeam = arena == null ? null : arena.getTeam(key.substring(colon + 1));
        // An unreadable tag, an unknown arena or an unknown team counts as the same team. Such a
        // golem then cannot hit or target any player, and players cannot hurt it.
        return golemTeam == null || golemTeam.equals(arena.getTeam(player));
    }

    /**
     * Resolves a direct player hit or a projectile that a player shot; any other damager gives
     * null.
     */
    private static @Nullable Player attacker(Entity damager) {
        if (damager instanceof Player player) {
            return player;
        }
        if (damager instanceof Projectile projectile && projectile.getShooter() instanceof Player shooter) {
            return shooter;
        }
        return null;
    }

}
