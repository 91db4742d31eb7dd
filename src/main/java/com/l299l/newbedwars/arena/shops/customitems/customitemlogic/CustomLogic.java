/*
 * Pairs an action run for a player in an arena with the LogicType that identifies it.
 */
package com.l299l.newbedwars.arena.shops.customitems.customitemlogic;

import com.l299l.newbedwars.arena.IArena;

import org.bukkit.entity.Player;

public interface CustomLogic {
    boolean perform(Player player, IArena arena);
    LogicType getType();
}
