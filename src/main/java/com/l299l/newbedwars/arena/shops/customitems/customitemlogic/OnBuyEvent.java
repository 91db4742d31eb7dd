/*
 * What happens when a custom item is bought.
 */
package com.l299l.newbedwars.arena.shops.customitems.customitemlogic;

public enum OnBuyEvent {
    /** The bought item goes into the buyer's inventory */
    GIVE_ITEM
}
