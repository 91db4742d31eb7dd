/*
 * The resources a generator can produce.
 */
package com.l299l.newbedwars.arena.generators;

public enum GeneratorType {
    IRON,
    GOLD,
    DIAMOND,
    EMERALD
}
