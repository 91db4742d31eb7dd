/*
 * CustomLogic tagged POTION; its perform never reads the player or arena and always yields true,
 * so it differs from the other logics only through getType.
 */
package com.l299l.newbedwars.arena.shops.customitems.customitemlogic.logics;

import com.l299l.newbedwars.arena.IArena;
import com.l299l.newbedwars.arena.shops.customitems.customitemlogic.CustomLogic;
import com.l299l.newbedwars.arena.shops.customitems.customitemlogic.LogicType;

import org.bukkit.entity.Player;

public class PotionLogic implements CustomLogic {
    @Override
    public boolean perform(Player player, IArena arena) {
        return true;
    }

    @Override
    public LogicType getType() {
        return LogicType.POTION;
    }
}
