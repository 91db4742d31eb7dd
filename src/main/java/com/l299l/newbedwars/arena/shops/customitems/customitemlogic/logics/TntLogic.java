/*
 * CustomLogic reporting TNT whose perform returns true for every call without using its player or
 * arena arguments; getType supplies the TNT tag.
 */
package com.l299l.newbedwars.arena.shops.customitems.customitemlogic.logics;

import com.l299l.newbedwars.arena.IArena;
import com.l299l.newbedwars.arena.shops.customitems.customitemlogic.CustomLogic;
import com.l299l.newbedwars.arena.shops.customitems.customitemlogic.LogicType;

import org.bukkit.entity.Player;

public class TntLogic implements CustomLogic {

    @Override
    public boolean perform(Player player, IArena arena) {
        return true;
    }

    @Override
    public LogicType getType() {
        return LogicType.TNT;
    }
}
