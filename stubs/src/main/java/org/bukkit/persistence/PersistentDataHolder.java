/* Stand-in of the Paper API for this project: something that carries a persistent data container. */
package org.bukkit.persistence;

public interface PersistentDataHolder {
    PersistentDataContainer getPersistentDataContainer();
}
