/*
 * CustomLogic reporting LUCKY_BLOCK; perform ignores both the player and the arena and returns
 * true unconditionally, so getType is its only distinguishing behaviour.
 */
package com.l299l.newbedwars.arena.shops.customitems.customitemlogic.logics;

import com.l299l.newbedwars.arena.IArena;
import com.l299l.newbedwars.arena.shops.customitems.customitemlogic.CustomLogic;
import com.l299l.newbedwars.arena.shops.customitems.customitemlogic.LogicType;

import org.bukkit.entity.Player;

public class LuckyBlockLogic implements CustomLogic {
    @Override
    public boolean perform(Player player, IArena arena) {
        return true;
    }

    @Override
    public LogicType getType() {
        return LogicType.LUCKY_BLOCK;
    }
}
