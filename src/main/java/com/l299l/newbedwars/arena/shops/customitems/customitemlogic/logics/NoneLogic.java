/*
 * CustomLogic for the NONE tag: perform leaves the player and arena untouched and always returns
 * true, and getType reports NONE.
 */
package com.l299l.newbedwars.arena.shops.customitems.customitemlogic.logics;

import com.l299l.newbedwars.arena.IArena;
import com.l299l.newbedwars.arena.shops.customitems.customitemlogic.CustomLogic;
import com.l299l.newbedwars.arena.shops.customitems.customitemlogic.LogicType;

import org.bukkit.entity.Player;

public class NoneLogic implements CustomLogic {
    @Override
    public boolean perform(Player player, IArena arena) {
        return true;
    }

    @Override
    public LogicType getType() {
        return LogicType.NONE;
    }
}
