/*
 * One item of the shop: what it gives, what it costs and the logic run when it is used.
 */
package com.l299l.newbedwars.arena.shops.customitems;

import com.l299l.newbedwars.arena.shops.customitems.customitemlogic.CustomLogic;
import com.l299l.newbedwars.arena.shops.customitems.customitemlogic.OnBuyEvent;

import org.bukkit.Material;

public record CustomItem(String name, Material material, int price, PriceType priceType, int amount,
                         CustomLogic logic, OnBuyEvent onBuy) {
}
