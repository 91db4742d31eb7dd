/* Stand-in of the Paper API for this project: keys of the registries, each holding its vanilla entries. */
package io.papermc.paper.registry;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;
import org.bukkit.Registry;
import org.bukkit.inventory.meta.trim.TrimMaterial;
import org.bukkit.inventory.meta.trim.TrimPattern;

/**
 * Unlike Paper, whose registries come from the running server and can hold data-pack entries, each
 * key here carries a fixed list of vanilla names, iterated in the order given.
 */
public final class RegistryKey<T extends Keyed> {
    public static final RegistryKey<TrimPattern> TRIM_PATTERN = new RegistryKey<TrimPattern>(k -> () -> k,
            "sentry", "dune", "coast", "wild", "ward", "eye", "vex", "tide", "snout", "rib", "spire", "wayfinder",
            "shaper", "silence", "raiser", "host", "flow", "bolt");
    public static final RegistryKey<TrimMaterial> TRIM_MATERIAL = new RegistryKey<TrimMaterial>(k -> () -> k,
            "quartz", "iron", "netherite", "redstone", "copper", "gold", "emerald", "diamond", "lapis", "amethyst", "resin");
    final Registry<T> registry; // read by RegistryAccess
    private RegistryKey(Function<NamespacedKey, T> entry, String... names) {
        Map<NamespacedKey, T> entries = new LinkedHashMap<>();
        for (String name : names) {
            NamespacedKey key = NamespacedKey.minecraft(name);
            entries.put(key, entry.apply(key));
        }
        registry = new Registry<>() {
            @Override
            public T get(NamespacedKey key) {
                return entries.get(key);
            }
            @Override
            public Iterator<T> iterator() {
                return Collections.unmodifiableCollection(entries.values()).iterator();
            }
        };
    }
}
