/*
 * Backs a custom shop item whose purchase spawns a team snow golem. It hands the buyer and arena
 * to the shared SnowGolems instance and reports whether a golem was spawned.
 */
package me.quavotec.cloudewars.items;

import com.l299l.newbedwars.arena.IArena;
import com.l299l.newbedwars.arena.shops.customitems.customitemlogic.CustomLogic;
import com.l299l.newbedwars.arena.shops.customitems.customitemlogic.LogicType;

import me.quavotec.cloudewars.CloudeWars;

import org.bukkit.entity.Player;

/**
 * Custom item logic {@code SNOW_GOLEM}: spawns a snow golem of the player's
 * team through {@link SnowGolems}.
 */
public final class SnowGolemLogic implements CustomLogic {

    @Override
    public boolean perform(Player player, IArena arena) {
        SnowGolems snowGolems = CloudeWars.snowGolems();
        // Returns false when no SnowGolems instance is available or when the buyer has no team in
        // the arena, so no golem exists.
        return snowGolems != null && snowGolems.spawn(player, arena);
    }

    @Override
    public LogicType getType() {
        return LogicType.SNOW_GOLEM;
    }

}
