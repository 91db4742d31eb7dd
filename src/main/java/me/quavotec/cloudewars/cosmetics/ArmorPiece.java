/*
 * Names the four armor pieces and maps their lowercase ids back to the constant, matching
 * case-insensitively.
 */
package me.quavotec.cloudewars.cosmetics;

import java.util.Locale;

import org.jspecify.annotations.Nullable;

public enum ArmorPiece {
    /**
     * Declared boots first, in the order of Bukkit's armor contents array, which decorate relies
     * on when it pairs an array index with a piece.
     */
    BOOTS,
    LEGGINGS,
    CHESTPLATE,
    HELMET;

    /** The lowercase id of this piece */
    public String id() {
        return name().toLowerCase(Locale.ROOT);
    }

    public static @Nullable ArmorPiece byId(String id) {
        for (ArmorPiece piece : values()) {
            if (piece.id().equalsIgnoreCase(id))
                return piece;
        }

        return null;
    }
}
