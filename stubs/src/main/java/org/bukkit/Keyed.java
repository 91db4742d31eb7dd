/* Stand-in of the Paper API for this project: something identified by a namespaced key. */
package org.bukkit;

public interface Keyed {
    NamespacedKey getKey();
}
