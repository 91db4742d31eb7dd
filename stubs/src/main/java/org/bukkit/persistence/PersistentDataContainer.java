/* Stand-in of the Paper API for this project: custom values stored on an item or entity by key. */
package org.bukkit.persistence;

import org.bukkit.NamespacedKey;
import org.jetbrains.annotations.Nullable;

public interface PersistentDataContainer {
    <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value);
    <P, C> @Nullable C get(NamespacedKey key, PersistentDataType<P, C> type);
    <P, C> boolean has(NamespacedKey key, PersistentDataType<P, C> type);
}
