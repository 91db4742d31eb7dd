/*
 * Enumerates the tags a CustomLogic reports from getType, one constant per kind of logic.
 */
package com.l299l.newbedwars.arena.shops.customitems.customitemlogic;

public enum LogicType {
    NONE,
    TNT,
    FIREBALL,
    BRIDGE_EGG,
    LUCKY_BLOCK,
    POTION,
    BLAST_PROTECTION,
    IRON_GOLEM,
    SILVERFISH,
    PORTABLE_TOWER,
    SNOW_GOLEM
}
