/*
 * Pins down how a team snow golem behaves, using a golem spawned for red through
 * CloudeWars.snowGolems during a running round. Each test fires or triggers events itself and
 * checks what the plugin's handlers did: teammate and enemy hits, snowball hits, the choice of
 * target, void and fall damage, the return from below the world and the golem's drops.
 */
package com.l299l.newbedwars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.l299l.newbedwars.arena.IArena;

import java.util.ArrayList;
import java.util.List;

import me.quavotec.cloudewars.CloudeWars;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Snowball;
import org.bukkit.entity.Snowman;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

/** The rules the team snow golem rests on, for a golem of team red. */
class SnowGolemTest extends PluginTest {

    private IArena arena;
    private StandInPlayer red;
    private StandInPlayer blue;
    private Snowman golem;

    @BeforeEach
    void spawnGolem() {
        arena = readyArena("castle");
        startRound(arena, server.join("Alex"), server.join("Bob"));
        red = (StandInPlayer) arena.getTeam("red").getPlayers().get(0);
        blue = (StandInPlayer) arena.getTeam("blue").getPlayers().get(0);
        // spawn returns true when the golem was made; it is the only snowman in the world at this
        // point, so the first one found is it.
        assertTrue(CloudeWars.snowGolems().spawn(red, arena));
        golem = (Snowman) world.getEntities().stream().filter(Snowman.class::isInstance).findFirst().orElseThrow();
    }

    @Test
    void teammatesCannotHurtItOrBeHitButEnemiesAre() {
        // A teammate's hit leaves the golem at 4.0 health, and the enemy's hit takes it to 3.0.
        red.attack(golem);
        assertEquals(4.0, golem.getHealth());
        blue.attack(golem);
        assertEquals(3.0, golem.getHealth());

        // The golem launches the snowball, so the golem is its shooter; both hit events are built
        // by hand with no hit block or face.
        Snowball snowball = golem.launchProjectile(Snowball.class);
        snowball.setVelocity(new Vector(1, 0, 0));
        ProjectileHitEvent onTeammate = new ProjectileHitEvent(snowball, red, null, null);
        Bukkit.getPluginManager().callEvent(onTeammate);
        assertTrue(onTeammate.isCancelled());
        ProjectileHitEvent onEnemy = new ProjectileHitEvent(snowball, blue, null, null);
        Bukkit.getPluginManager().callEvent(onEnemy);
        // An uncancelled hit on an enemy also pushes them, so blue's velocity is no longer zero.
        assertFalse(onEnemy.isCancelled());
        assertNotEquals(new Vector(), blue.getVelocity());
    }

    @Test
    void itTargetsEnemyPlayersOnly() {
        // A second snowman with no team is refused as a target, and so is a red player, which
        // leaves the target null; only blue is accepted.
        Snowman other = world.spawn(golem.getLocation(), Snowman.class, spawned -> { });
        golem.setTarget(other);
        assertNull(golem.getTarget());
        golem.setTarget(red);
        assertNull(golem.getTarget());
        golem.setTarget(blue);
        assertEquals(blue, golem.getTarget());
    }

    @Test
    void itTakesNoVoidDamageComesBackFromTheVoidAndDropsNothing() {
        // Only void damage is cancelled; other causes, such as a fall, still hurt.
        EntityDamageEvent voidDamage = new EntityDamageEvent(golem, DamageCause.VOID, 4);
        Bukkit.getPluginManager().callEvent(voidDamage);
        assertTrue(voidDamage.isCancelled());
        EntityDamageEvent fall = new EntityDamageEvent(golem, DamageCause.FALL, 4);
        Bukkit.getPluginManager().callEvent(fall);
        assertFalse(fall.isCancelled());

        // At y -80 the golem is below the world, and on the next tick it is brought to red, the
        // player it was spawned for.
        golem.teleport(new Location(world, 0, -80, 0));
        server.tick(1);
        assertEquals(red.getLocation(), golem.getLocation());

        // The drop list must be mutable so the handler can empty it; the 3 snowballs and 5
        // experience are all removed.
        EntityDeathEvent death = new EntityDeathEvent(golem, new ArrayList<>(List.of(new ItemStack(Material.SNOWBALL, 3))), 5);
        Bukkit.getPluginManager().callEvent(death);
        assertTrue(death.getDrops().isEmpty());
        assertEquals(0, death.getDroppedExp());
    }
}
