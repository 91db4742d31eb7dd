/* Stand-in of the Paper API for this project: a read-only registry of keyed values. */
package org.bukkit;

import org.jetbrains.annotations.Nullable;

public interface Registry<T extends Keyed> extends Iterable<T> {
    @Nullable T get(NamespacedKey key);
}
