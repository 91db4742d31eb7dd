/*
 * CustomLogic tagged BLAST_PROTECTION whose perform returns true for any player and arena without
 * reading either, so only getType tells it apart from the other logics.
 */
package com.l299l.newbedwars.arena.shops.customitems.customitemlogic.logics;

import com.l299l.newbedwars.arena.IArena;
import com.l299l.newbedwars.arena.shops.customitems.customitemlogic.CustomLogic;
import com.l299l.newbedwars.arena.shops.customitems.customitemlogic.LogicType;

import org.bukkit.entity.Player;

public class BlastProtLogic implements CustomLogic {
    @Override
    public boolean perform(Player player, IArena arena) {
        return true;
    }

    @Override
    public LogicType getType() {
        return LogicType.BLAST_PROTECTION;
    }
}
