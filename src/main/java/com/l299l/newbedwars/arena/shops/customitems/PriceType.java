/*
 * The resource a shop price is paid in: the material taken from the buyer's inventory.
 */
package com.l299l.newbedwars.arena.shops.customitems;

import java.util.Locale;

import org.bukkit.Material;

public enum PriceType {
    IRON(Material.IRON_INGOT),
    GOLD(Material.GOLD_INGOT),
    DIAMOND(Material.DIAMOND),
    EMERALD(Material.EMERALD);

    private final Material material;

    PriceType(Material material) {
        this.material = material;
    }

    public Material getMaterial() {
        return material;
    }

    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
